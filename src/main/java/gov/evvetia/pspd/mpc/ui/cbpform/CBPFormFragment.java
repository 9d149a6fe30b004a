/*
 * Collects the travelers, port and terminal for a new CBP form on behalf of the hosting
 * CBPFormActivity, whose current trip it reads and changes directly. The port and terminal fields
 * each open a full-screen SearchListDialogFragment, with this fragment as the target. The dialog's
 * choice comes back through listItemSelected, which uses currentFieldName to tell which field
 * asked. Choosing a port clears the terminal and kiosk ID. Choosing a terminal stores the kiosk ID
 * on the trip. The proceed button is enabled only when the trip has selected travelers and a kiosk
 * ID, and it opens SecurityNotification with the trip.
 */
package gov.evvetia.pspd.mpc.ui.cbpform;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.models.Traveler;
import gov.evvetia.pspd.mpc.ui.cbpform.adapters.CBPFormTravelerAdapter;
import gov.evvetia.pspd.mpc.ui.misc.SearchListDialogFragment;
import gov.evvetia.pspd.mpc.ui.misc.interfaces.SearchListActionInterface;
import gov.evvetia.pspd.mpc.ui.more.SecurityNotification;
import gov.evvetia.pspd.mpc.ui.traveler.ManageTravelersActivity;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;
import gov.evvetia.pspd.mpc.viewmodels.KioskViewModel;
import gov.evvetia.pspd.mpc.viewmodels.KioskViewModelFactory;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class CBPFormFragment extends Fragment implements SearchListActionInterface {

    /**
     * Entry mode "A" loads the airport list in displayPortSelector; any other value loads the
     * seaport list. onCreateView replaces this default with the parent activity's mode.
     */
    private String entryMode = "A";

    private CBPFormActivity parentActivity;

    private TextInputLayout spinnerTerminal;
    private TextInputEditText editTextTerminal;
    private TextInputLayout spinnerPort;
    private TextInputEditText editTextPort;

    /**
     * Holds the string form of the resource ID of the selector opened last, so listItemSelected
     * knows which field the picked item belongs to. It stays null until a selector opens, and
     * while it is null listItemSelected ignores every item.
     */
    private String currentFieldName;
    /**
     * Used as the dialog target inside the anonymous Runnable in displayPortSelector, where this
     * refers to the Runnable rather than the fragment.
     */
    private Fragment currentFragment;

    private KioskViewModel kioskViewModel;

    private RecyclerView listPhotoView;
    private ArrayList<Traveler> travelerList;
    private CBPFormTravelerAdapter travelerAdapter;

    private LinearLayout layoutSelectTravelInfo;
    private TextView textSelectTravelInfo;
    private MaterialButton buttonProceed;

    public CBPFormFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_cbp_form, container, false);

        currentFragment = this;

        TextView tv_title = requireActivity().findViewById(R.id.toolbar_title);
        tv_title.setText(R.string.new_cbp_form);

        KioskViewModelFactory factory = InjectorUtils.provideKioskViewModelFactory(requireActivity().getApplication());
        // The view model is scoped to this fragment, so it lasts only as long as this fragment
        // does.
        kioskViewModel = new ViewModelProvider(this, factory).get(KioskViewModel.class);

        // The cast requires the host to be CBPFormActivity. travelerList becomes a reference to
        // the activity trip's own list, so changes on either side are seen by both.
        parentActivity = (CBPFormActivity)requireActivity();
        entryMode = parentActivity.entryMode;
        travelerList = parentActivity.currentTrip.travelerList;
        // The adapter must exist before setupLayout, which attaches it to the RecyclerView.
        travelerAdapter = new CBPFormTravelerAdapter(this, travelerList);

        setupLayout(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the list from the parent's current trip and builds a new adapter, so a trip or
        // list replaced while another screen was open, such as ManageTravelersActivity, is shown.
        if(travelerAdapter != null) {
            travelerList = parentActivity.currentTrip.travelerList;
            travelerAdapter = new CBPFormTravelerAdapter(this, travelerList);
            listPhotoView.setAdapter(travelerAdapter);
            travelerAdapter.notifyDataSetChanged();
        }

        Editable editablePort = editTextPort.getText();
        // Once a port is chosen, the port field stays enabled and the terminal field's state is
        // left unchanged.
        if (editablePort != null && !editTextPort.getText().toString().isEmpty()) {
            editTextPort.setEnabled(true);
        } else {
            // With no port chosen, the port field is usable only if the trip has selected
            // travelers. If none are selected, the travel-info block drops to half opacity and its
            // header switches to the disabled color.
            editTextPort.setEnabled(hasSelectedTravelers());
            layoutSelectTravelInfo.setAlpha(editTextPort.isEnabled() ? 1.0f : 0.5f);
            int mainColor = getResources().getColor(R.color.colorPrimary, requireContext().getTheme());
            int disabledColor = getResources().getColor(R.color.colorDisabled, requireContext().getTheme());
            textSelectTravelInfo.setTextColor(editTextPort.isEnabled() ? mainColor : disabledColor);

            // The terminal field is enabled only when the port field is enabled and the terminal
            // field already holds text.
            editTextTerminal.setEnabled(editTextPort.isEnabled() && editTextTerminal.getText() != null && !editTextTerminal.getText().toString().isEmpty());
            // The terminal layout is dimmed only when the port field is usable and the terminal
            // field is not. When both are disabled it stays at full opacity.
            spinnerTerminal.setAlpha(!editTextTerminal.isEnabled() && editTextPort.isEnabled() ? 0.5f : 1.0f);
        }

        setProceedButtonState();

        UtilityFunctions.hideKeyboard(this);
    }

    private void setupLayout(View view) {
        listPhotoView = view.findViewById(R.id.list_selected_travelers);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(parentActivity, LinearLayoutManager.HORIZONTAL, false);
        listPhotoView.setLayoutManager(layoutManager);
        listPhotoView.setAdapter(travelerAdapter);

        layoutSelectTravelInfo = view.findViewById(R.id.layout_select_travel_info);
        textSelectTravelInfo = view.findViewById(R.id.text_header_2);

        editTextPort = view.findViewById(R.id.edit_text_port);
        editTextPort.setOnClickListener(v -> displayPortSelector());
        spinnerPort = view.findViewById(R.id.spinner_port);
        // Focus on the surrounding layout opens the same selector as a click on the field, so
        // either way of reaching the field shows the list.
        spinnerPort.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // Select spinner port
                displayPortSelector();
            }
        });

        editTextTerminal = view.findViewById(R.id.edit_text_terminal);
        editTextTerminal.setOnClickListener(v -> displayTerminalSelector());
        spinnerTerminal = view.findViewById(R.id.spinner_terminal);
        spinnerTerminal.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {

                displayTerminalSelector();
            }
        });

            buttonProceed = view.findViewById(R.id.button_proceed);
            buttonProceed.setOnClickListener(v -> handleProceedClicked());
            // Setting the state here means the button starts disabled unless the trip already has
            // both travelers and a kiosk ID.
            setProceedButtonState();
    }

    private void handleProceedClicked() {

        Intent securityNotificationIntent = new Intent(requireActivity(), SecurityNotification.class);
        securityNotificationIntent.putExtra(
                "CURRENT_TRIP", parentActivity.currentTrip);
        startActivity(securityNotificationIntent);
    }

    @SuppressLint("RestrictedApi")
    private void displayPortSelector() {
        // The field marker is set before the list is fetched, so the dialog's callback is routed
        // to the port branch of listItemSelected.
        currentFieldName = String.valueOf(R.id.spinner_port);

        ArrayList<String> portList = entryMode.equals("A") ?
                kioskViewModel.getAirPortNames() : kioskViewModel.getSeaPortNames();

        // runOnUiThread runs the block at once when called on the main thread, and otherwise posts
        // it there.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FragmentManager fm = getParentFragmentManager();
                SearchListDialogFragment searchPortDialogFragment = SearchListDialogFragment.newInstance("Search Port", portList);
                searchPortDialogFragment.setTargetFragment(currentFragment, 100);
                searchPortDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
                searchPortDialogFragment.show(fm, SearchListDialogFragment.TAG);
            }
        });
    }

    @SuppressLint("RestrictedApi")
    private void displayTerminalSelector() {
        // The marker is set even when one of the early returns below then stops the method without
        // opening a dialog.
        currentFieldName = String.valueOf(R.id.spinner_terminal);

        if (editTextPort.getText() == null || editTextPort.getText().toString().isEmpty()) {
            return;
        }

        String stringEditTextPort = editTextPort.getText().toString();
        int dashIndex = stringEditTextPort.indexOf('-');
        // The method returns unless the port text contains a dash after its first character.
        if (dashIndex <= 0) {
            return;
        }

        // The port key is the text before the first dash. For example, "P1 - North" gives "P1",
        // which is passed with the entry mode to fetch that port's terminals.
        String selectedPort = editTextPort.getText().toString().substring(0, dashIndex).trim();

        ArrayList<String> terminalList = kioskViewModel.getTerminalNames(selectedPort, entryMode);

        requireActivity().runOnUiThread(() -> {
            FragmentManager fm = getParentFragmentManager();
            SearchListDialogFragment searchTerminalDialogFragment = SearchListDialogFragment.newInstance("Search Terminal", terminalList);
            searchTerminalDialogFragment.setTargetFragment(currentFragment, 100);
            searchTerminalDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
            searchTerminalDialogFragment.show(fm, SearchListDialogFragment.TAG);
        });
    }

    public void handleAddTravelerClicked() {
        Intent manageTravelersIntent = new Intent(parentActivity, ManageTravelersActivity.class);
        manageTravelersIntent.putExtra("CURRENT_TRIP", parentActivity.currentTrip);
        // The activity is started through the parent, so its result goes to CBPFormActivity with
        // REQ_CODE_MANAGE_TRAVELER. This fragment's onResume then reloads the traveler list.
        parentActivity.startActivityForResult(manageTravelersIntent, Constants.REQ_CODE_MANAGE_TRAVELER);
    }

    private boolean hasSelectedTravelers() {
        // Travelers count as selected when the trip's ID list has at least one entry.
        return !parentActivity.currentTrip.travelerIDList.isEmpty();
    }

    private boolean hasKioskId() {
        return parentActivity.currentTrip.kioskID != null && !parentActivity.currentTrip.kioskID.isEmpty();
    }

    private void setProceedButtonState() {
        buttonProceed.setEnabled(hasSelectedTravelers() && hasKioskId());
    }

    @Override
    public void listItemSelected(String selectedItem) {
        if (currentFieldName != null) {
            if (currentFieldName.equals(String.valueOf(R.id.spinner_port))) {
                // Keeps the text after the first dash. For example, "P1 - North" becomes "North".
                // An item with no dash is kept whole, because indexOf returns -1 and the substring
                // starts at 0.
                @SuppressWarnings("ConstantConditions") String selectedPort =
                        selectedItem.substring(selectedItem.indexOf('-') + 1).trim();
                editTextPort.setText(Editable.Factory.getInstance().newEditable(selectedPort));

                // A new port invalidates any earlier terminal, so the terminal text and the trip's
                // kiosk ID are both cleared. This disables proceed until a terminal is picked
                // again.
                if (editTextTerminal.getText() != null) {
                    editTextTerminal.getText().clear();
                }

                editTextTerminal.setEnabled(true);
                spinnerTerminal.setAlpha(1.0f);

                parentActivity.currentTrip.kioskID = null;

                setProceedButtonState();

            } else if (currentFieldName.equals(String.valueOf(R.id.spinner_terminal))) {
                // Terminal items must contain a dash; the kiosk ID is the text before the first
                // one. For example, "K7 - T2 - Main Hall" gives kiosk "K7" and, after two cuts,
                // terminal text "Main Hall".
                String selectedKiosk = selectedItem.substring(0, selectedItem.indexOf('-')).trim();
                @SuppressWarnings("ConstantConditions") String selectedTerminal =
                        selectedItem.substring(selectedItem.indexOf('-') + 1).trim();
                selectedTerminal = selectedTerminal.substring(selectedTerminal.indexOf('-') + 1).trim();
                editTextTerminal.setText(Editable.Factory.getInstance().newEditable(selectedTerminal));

                // This value is what hasKioskId checks, so storing it can enable the proceed
                // button.
                parentActivity.currentTrip.kioskID = selectedKiosk;

                setProceedButtonState();
            }
        }

    }
}
