/*
 * Shows a placeholder screen with a single button that sends the user to the trip tab. The click
 * sets MainActivity's selected menu item and then calls its tab switch. The field must be assigned
 * before the switch call, which reads it.
 */
package gov.evvetia.pspd.mpc.ui.receipt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.MainActivity;

public class NoDeclarationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_no_declaration, container, false);
        setupLayout(view);
        return view;
    }

    private void setupLayout(View view) {

        // Start new trip form button
        MaterialButton buttonNewForm = view.findViewById(R.id.button_start);
        // The handler casts the host activity to MainActivity, so this fragment only works when
        // hosted by that activity.
        buttonNewForm.setOnClickListener(v -> handleNewFormClicked());
    }

    private void handleNewFormClicked() {
        // Switch to nav trip tab
        ((MainActivity) requireActivity()).currentSelectedMenuItem = R.id.menu_nav_trip;
        ((MainActivity) requireActivity()).switchBottomNavigationTab();
    }
}
