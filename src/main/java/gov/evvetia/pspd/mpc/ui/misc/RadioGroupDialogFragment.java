/*
 * Shows a dialog listing strings as radio buttons under a title and reports a tap on any of them
 * to the parent fragment. The two-argument constructor stores the items and title in the arguments
 * bundle, and onCreateDialog reads them back, so the no-argument constructor can rebuild the same
 * dialog after recreation. The parent must be a DocumentFormFragment, since the click handler
 * casts to it and calls onListSelected with the tapped button's text.
 */
package gov.evvetia.pspd.mpc.ui.misc;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.traveler.DocumentFormFragment;

public class RadioGroupDialogFragment extends DialogFragment {
    /**
     * Built fresh in each onCreateDialog call; it holds the title view first and then one button
     * per item.
     */
    private RadioGroup radioGroup;

    public RadioGroupDialogFragment(String[] items, String title) {
        Bundle args = new Bundle();
        args.putStringArray("items", items);
        args.putString("title", title);
        setArguments(args);
    }

    /**
     * Used when the fragment manager recreates the dialog; items and title come back from the
     * arguments.
     */
    public RadioGroupDialogFragment() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String[] items = requireArguments().getStringArray("items");
        String title = requireArguments().getString("title");
        // requireArguments throws if no arguments were set, so the dialog has to come from the
        // two-argument constructor or from a recreation of it.
        radioGroup = new RadioGroup(requireContext());

        // Create a TextView for the section title
        TextView titleView = new TextView(requireContext());
        titleView.setTextSize(20);
        titleView.setText(title);
        titleView.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary)); // Set text color
        titleView.setPadding(20, 20, 20, 20); // Add padding
        // The title is placed inside the RadioGroup itself rather than in the dialog's title area,
        // so it is laid out together with the buttons.
        radioGroup.addView(titleView); // Add section title to the RadioGroup

        // Add RadioButtons below the section title
        for (String item : items) {
            RadioButton radioButton = new RadioButton(requireContext());
            radioButton.setText(item);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(20, 20, 20, 20);
            radioButton.setLayoutParams(layoutParams);
            // The selection is delivered on click, not through a checked-change listener, so
            // tapping the button that is already checked still reports it; nothing here dismisses
            // the dialog.
            radioButton.setOnClickListener(view -> ((DocumentFormFragment) requireParentFragment()).onListSelected(radioButton.getText().toString()));
            radioGroup.addView(radioButton);
        }

        return new AlertDialog.Builder(requireContext())
                .setView(radioGroup)
                .create();
    }
}
