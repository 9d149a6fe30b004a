package gov.evvetia.pspd.mpc.ui.cbpform;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.KioskInfo;
import gov.evvetia.pspd.mpc.models.EntryMode;
import gov.evvetia.pspd.mpc.models.Trip;
import gov.evvetia.pspd.mpc.ui.misc.KioskSearchDialogFragment;
import gov.evvetia.pspd.mpc.ui.misc.SearchListDialogFragment;
import gov.evvetia.pspd.mpc.ui.misc.interfaces.SearchListActionInterface;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.utilities.LocationService;
import gov.evvetia.pspd.mpc.utilities.TripHolder;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;
import gov.evvetia.pspd.mpc.utilities.managers.FeaturesManager;
import gov.evvetia.pspd.mpc.viewmodels.KioskViewModel;
import gov.evvetia.pspd.mpc.viewmodels.KioskViewModelFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Screen for choosing mode of entry, port and terminal. Port and terminal dialogs target this
 * fragment and report the pick through listItemSelected, which uses currentFieldName to tell which
 * field asked.
 */
public class SelectCBPPortFragment extends Fragment implements SearchListActionInterface {

    private static final String TAG = "SelectCBPPortFragment";

    private KioskViewModel kioskViewModel;
    private CBPFormActivity parentActivity;
    private KioskInfo kiosk;
    private ArrayList<String> terminalList = new ArrayList<>();
    private ArrayList<KioskInfo> portList = new ArrayList<>();
    private ArrayList<KioskInfo> nearbyPorts;
    private TextInputEditText editTextTerminal;
    private TextInputEditText editTextPort;
    private TextInputLayout spinnerTerminal;
    private TextInputLayout spinnerPort;
    private TextInputEditText editModeOfEntry;
    /**
     * Set by setClearPorts and handled on the next onResume, so the fields are cleared only once
     * the view is showing again.
     */
    private boolean clearPorts = false;
    /**
     * Index order must match the switch in showMoESelectionDialog: 0 not selected, 1 airplane, 2
     * cruise ship, 3 pedestrian (only when the PED feature is on).
     */
    private String [] moe = new String[3];
    private EntryMode entryMode = EntryMode.NONE;
    private LinearLayout locationSection;
    private ImageView imageHeader;

    private LocationService locationService;
    /**
     * Holds String.valueOf of the resource id of the field whose dialog was last opened. It
     * decides whether the callback item is cast to KioskInfo or String.
     */
    private String currentFieldName;

    public SelectCBPPortFragment() {
        // Requires empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_select_cbp_port, container, false);

        KioskViewModelFactory factory = InjectorUtils.provideKioskViewModelFactory(requireActivity().getApplication());
        kioskViewModel = new ViewModelProvider(this, factory).get(KioskViewModel.class);

        parentActivity = (CBPFormActivity) requireActivity();
        // Dialogs use currentFragment as their target fragment, so it must point here before any
        // dialog opens.
        parentActivity.currentFragment = this;

        // Update the toolbar
        TextView title = requireActivity().<TextView>findViewById(R.id.toolbar_title);
        title.setText(R.string.location);

        locationService = LocationService.getInstance(getContext());

        setupLayout(view);

        // check location status
        checkLocationStatus();

        return view;
    }

    private void setupLayout(View view) {
        // header image, adjusted later for the mode of entry
        imageHeader = view.findViewById(R.id.image_header);

        // set onclick listener for Port field
        editTextPort = view.findViewById(R.id.edit_text_port);
        editTextPort.setOnClickListener(v->{
            checkClosestPort();
        });
        spinnerPort = view.findViewById(R.id.spinner_port);
        spinnerPort.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                checkClosestPort();
            }
        });

        // set onClick listener for Terminal field
        editTextTerminal = view.findViewById(R.id.edit_text_terminal);
        editTextTerminal.setOnClickListener(v->{
            displayTerminalSelector();
        });
        spinnerTerminal = view.findViewById(R.id.spinner_terminal);
        spinnerTerminal.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                displayTerminalSelector();
            }
        });

        // Show terminal picker if a kiosk is already set
        if (hasKioskId()) {
            spinnerTerminal.setVisibility(View.VISIBLE);
        }

        // Set mode of entry, load when pressed
        editModeOfEntry = view.findViewById(R.id.edit_text_moe);

        // The array is replaced before entries 0 to 2 are filled, because the new array starts
        // empty. Pedestrian must stay at index 3 to match case 3 of the entry-mode switch.
        if (FeaturesManager.getInstance().isFeatureOn(FeaturesManager.Feature.PED)) {
            moe = new String[4];
            moe[3] = getString(R.string.pedestrian);
        }
        moe[0] = getString(R.string.not_selected);
        moe[1] = getString(R.string.airplane);
        moe[2] = getString(R.string.cruise_ship);

        locationSection = view.findViewById(R.id.location_section);

        editModeOfEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show selector
                showMoESelectionDialog();
            }
        });

        // init sorted list of ports, if station names are valid, sort by station, else, sort lexically
        portList = kioskViewModel.getAllKioskInfoSanitized();
        // displayName ordering is used only for a non-empty list where anyCityNull is false;
        // otherwise the friendly port name is the sort key.
        if (!portList.isEmpty() && !UtilityFunctions.anyCityNull(portList)) {
            portList.sort(Comparator.comparing(kiosk -> kiosk.displayName));
        } else {
            portList.sort(Comparator.comparing(KioskInfo::getFriendlyPortName));
        }

        // if trip already exists with kiosk, restore port and terminal names
        if (TripHolder.getInstance().getKioskInfo() != null) {
            // restore the port name
            editTextPort.setText(TripHolder.getInstance().getKioskInfo().portName);

            // restore the terminal
            editTextTerminal.setText(TripHolder.getInstance().getKioskInfo().terminalName);

            // reset the clear ports flag
            clearPorts = false;
        }

        // set proceed button state
        setProceedButtonState();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing here rather than in setClearPorts means the views already exist when it runs.
        if(clearPorts) {
            clearFields();
            clearPorts = false;
        }

        // With zero or one terminal the picker is hidden. A single terminal is applied directly,
        // with the kiosk ID taken as the text before the first '-'.
        if (terminalList.size() >1) {
            editTextTerminal.setEnabled(true);
            spinnerTerminal.setVisibility(View.VISIBLE);
        } else {
            editTextTerminal.setEnabled(false);
            spinnerTerminal.setVisibility(View.INVISIBLE);

            // take first kiosk, there is only one
            if (!terminalList.isEmpty()) {
                int indexOfFirst = terminalList.get(0).indexOf('-');
                String kioskID = terminalList.get(0).substring(0,indexOfFirst).trim();
                parentActivity.currentTrip.kioskID = kioskID;
            }
        }

        // set proceed button state
        setProceedButtonState();
        UtilityFunctions.hideKeyboard(this);
        showLocationSection();
    }

    /**
     * Response to list modal selection action, call back through SearchListDialogFragment or KioskSearchDialogFragment
     * @param selectedItem the selected item object from the list
     */
    @Override
    public void listItemSelected(Object selectedItem) {
        if (currentFieldName != null) {
            // Ids are compared as strings because currentFieldName stores String.valueOf(R.id...).
            if (currentFieldName.equals(String.valueOf(R.id.spinner_port))) {
                setPortSelected((KioskInfo)selectedItem);
            } else if (currentFieldName.equals(String.valueOf(R.id.spinner_terminal))) {
                // Entries look like "101 - Port - Terminal A", which gives kioskID "101" and
                // terminalName "Terminal A". With no second '-', indexOfSecond is -1 and the whole
                // remainder "Port" becomes the name.
                String terminalId = (String)selectedItem;
                int indexOfFirst = terminalId.indexOf('-');
                String kioskID = terminalId.substring(0,indexOfFirst).trim();
                String sansKioskID = terminalId.substring(indexOfFirst+1).trim();
                int indexOfSecond = sansKioskID.indexOf('-');
                String terminalName = sansKioskID.substring(indexOfSecond+1).trim();

                editTextTerminal.setText(Editable.Factory.getInstance().newEditable(terminalName));
                parentActivity.currentTrip.kioskID = kioskID;

                // A Trip is created if none exists, so the kioskID write below has an object to
                // set.
                if(TripHolder.getInstance().getTrip() == null) {
                    TripHolder.getInstance().setTrip(new Trip());
                }

                TripHolder.getInstance().getTrip().kioskID = kioskID;
                // The KioskInfo is reloaded by the terminal's kiosk ID, so TripHolder now holds
                // the terminal's kiosk rather than the port-level one set in setPortSelected.
                KioskInfo kioskInfo = kioskViewModel.getKioskByID(TripHolder.getInstance().getTrip().kioskID);
                TripHolder.getInstance().setKioskInfo(kioskInfo);
                // After this, the activity's currentTrip and TripHolder's trip are the same
                // object. The earlier write to currentTrip.kioskID went to the previous object.
                parentActivity.currentTrip = TripHolder.getInstance().getTrip();

                setProceedButtonState();
            }
        }
    }

    /*
     * find the terminal names for the selected kiosk's port, set terminalList to the list
     */
    private void getTerminalList() {

        // If the kiosk doesn't exist or if the kiosk's port code is empty, exit
        if (kiosk == null || kiosk.portCode.isEmpty()) {
            // On this early return terminalList is emptied.
            terminalList = new ArrayList<>();
            return;
        }

        terminalList = kioskViewModel.getTerminalNames(kiosk.portCode, kiosk.portType);

    }

    /*
     * When port field pressed, open a new Dialog to select the port
     */
    private void displayPortSelector() {
        // Put the ports into a Materials Dialogue Modal
        currentFieldName = String.valueOf(R.id.spinner_port);

        ArrayList<KioskInfo> allKioskInfoSanitized = kioskViewModel.getAllKioskInfoSanitized();
        // init sorted list of ports, if station names are valid, sort by station, else, sort lexically
        if (!allKioskInfoSanitized.isEmpty() && !UtilityFunctions.anyCityNull(allKioskInfoSanitized)) {
            allKioskInfoSanitized.sort(Comparator.comparing(kiosk -> kiosk.displayName));
        } else {
            allKioskInfoSanitized.sort(Comparator.comparing(KioskInfo::getFriendlyPortName));
        }

        requireActivity().runOnUiThread(() -> {
            // Preparing the list-data for the select port dialog
            FragmentManager fm = getParentFragmentManager();

            // make copy of listport and remove nearest ports
            ArrayList<KioskInfo> portOptionList = new ArrayList<>(allKioskInfoSanitized);
            // Nearby ports are taken out of the option list because the dialog gets them
            // separately through setNearestPorts. removeAll matches by KioskInfo.equals. The full
            // list passed below still contains them.
            if (nearbyPorts != null && !nearbyPorts.isEmpty()) {
                portOptionList.removeAll(nearbyPorts);
            }

            // Display the select port dialog
            KioskSearchDialogFragment kioskSearchDialogFragment = KioskSearchDialogFragment.newInstance(getString(R.string.select_a_port), portOptionList, true);
            // set the nearest ports list
            kioskSearchDialogFragment.setNearestPorts(nearbyPorts);

            // set the full, sorted list
            kioskSearchDialogFragment.setFullList(allKioskInfoSanitized);

            // send the entry mode to the search dialog for search ranking
            kioskSearchDialogFragment.setModeOfEntry(entryMode);

            kioskSearchDialogFragment.setTargetFragment(parentActivity.currentFragment, 100);
            kioskSearchDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
            kioskSearchDialogFragment.show(fm, SearchListDialogFragment.TAG);
        });
    }

    /*
     * When terminal field pressed, open a new Dialog to select the terminal
     */
    private void displayTerminalSelector() {
        // Put the terminals into a Materials Dialogue Modal
        currentFieldName = String.valueOf(R.id.spinner_terminal);
        // With one or no terminal no dialog opens, but currentFieldName has already been switched
        // to the terminal field.
        if (terminalList.size() > 1) {
            requireActivity().runOnUiThread(() -> {
                // Preparing the list-data
                FragmentManager fm = getParentFragmentManager();

                // Display the dialog
                SearchListDialogFragment searchListDialogFragment = SearchListDialogFragment.newInstance(getString(R.string.select_a_terminal), terminalList);

                searchListDialogFragment.setTargetFragment(parentActivity.currentFragment, 100);
                searchListDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
                searchListDialogFragment.show(fm, SearchListDialogFragment.TAG);
            });
        }
    }

    /**
     * Only null is checked, so an empty kioskID still counts as present. After a mode change kiosk
     * is null, which keeps this false.
     */
    private boolean hasKioskId() {
        return kiosk != null
                && TripHolder.getInstance().getTrip() != null
                && TripHolder.getInstance().getTrip().kioskID != null;
    }

    private void setProceedButtonState() {
        parentActivity.buttonProceed.setEnabled(hasKioskId());
    }

    public void setClearPorts() {
        clearPorts = true;
    }

    /**
     * Only the fields and cached lists are cleared. Callers reset kiosk and TripHolder themselves.
     */
    private void clearFields() {
        // clear the entered port and terminal data on screen

        // set text to ""
        if (editTextPort != null) {
            editTextPort.setText("");
        }

        // set text to ""
        if (editTextTerminal != null) {
            editTextTerminal.setText("");
        }


        if (terminalList != null) {
            terminalList = new ArrayList<>();
        }

        // Reset so the next port dialog does not offer ports found before the fields were cleared.
        nearbyPorts = new ArrayList<>();
    }

    /**
     * Check that location services are enabled, send permissionResult
     */
    private void checkLocationStatus() {
        requestLocationPermissions(getActivity());
    }

    /**
     * Request the location permissions
     */
    public void requestLocationPermissions(Activity activity) {
        // request permissions
        if (activity != null) {
            // The result comes back to the activity's permission callback under request code 400,
            // not to this fragment.
            ActivityCompat.requestPermissions(
                    activity, new String[] {
                            android.Manifest.permission.ACCESS_COARSE_LOCATION,
                            android.Manifest.permission.ACCESS_FINE_LOCATION},
                    400);
        }
    }

    /**
     * Try to get device location, then check for closest ports.  If none are found, show selector, else show confirm dialog
     */
    private void checkClosestPort() {
        // Without location permission the full port list is shown directly.
        if (!locationService.hasLocationPermissions()) {
            displayPortSelector();
        } else {
            Activity activity = getActivity();
            locationService.getLocation(activity);
            // Candidate ports are limited to the current entry mode before the closest ones are
            // looked up. Only the first result is offered for confirmation.
            ArrayList<KioskInfo> filteredPortList = kioskViewModel.getPortNames(entryMode);
            nearbyPorts = locationService.getClosestPorts(filteredPortList);

            // check if nearestPorts is empty, if so display selector
            if (nearbyPorts.isEmpty()) {
                displayPortSelector();
            } else {
                KioskInfo closestPort = nearbyPorts.get(0);
                showClosestPortDialog(closestPort);
            }
        }
    }

    /**
     * Yes takes the offered port. No opens the full list, which still shows nearbyPorts as
     * nearest.
     */
    private void showClosestPortDialog(KioskInfo portFound) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext(), R.style.AlertDialogTheme);
        builder.setTitle(getString(R.string.nearest_port_dialog_port,portFound.displayName));
        builder.setMessage(R.string.nearest_port_dialog_message);
        builder.setPositiveButton(R.string.yes, (dialog, which) -> {
            // set the port as this kiosk
            setPortSelected(portFound);
            dialog.dismiss();
        }).setNegativeButton(R.string.no, (dialog, which) -> {
            // show the normal list
            displayPortSelector();
            dialog.dismiss();
        });
        builder.create().show();
    }

    /**
     * Sets a kiosk as the chosen port kiosk, called by ports closest to GPS or selected by user
     */
    private void setPortSelected(KioskInfo kiosk) {


        // The port-level kiosk is stored first and replaced by the terminal's kiosk once a single
        // terminal or a user pick settles the kiosk ID.
        this.kiosk = kiosk;
        TripHolder.getInstance().setKioskInfo(kiosk);

        // Update the text field of the selected port, trim white spaces.
        String name = kiosk.displayName.trim();
        editTextPort.setText(Editable.Factory.getInstance().newEditable(name));

        // clear the terminal if non-null
        if (editTextTerminal.getText() != null) {
            editTextTerminal.getText().clear();
        }

        // Attempt to get the terminal list associated with the selected port
        getTerminalList();

        // if more than one terminal in list, show select terminal modal
        // In the case of a single terminal, this section sets the current kiosk id
        if (terminalList.size() > 1) {
            editTextTerminal.setEnabled(true);
            spinnerTerminal.setVisibility(View.VISIBLE);
            // Cleared so the choice of terminal, not the port, determines the kiosk ID.
            parentActivity.currentTrip.kioskID = null;
            displayTerminalSelector();
        } else {
            // disable the terminal field and set the only kiosk as current kiosk
            editTextTerminal.setEnabled(false);
            spinnerTerminal.setVisibility(View.INVISIBLE);
            if (!terminalList.isEmpty()) {
                int indexOfFirst = terminalList.get(0).indexOf('-');
                String kioskID = terminalList.get(0).substring(0,indexOfFirst).trim();
                parentActivity.currentTrip.kioskID = kioskID;
                // TripHolder must already hold a trip here. Unlike listItemSelected, this path
                // does not create one.
                TripHolder.getInstance().getTrip().kioskID = parentActivity.currentTrip.kioskID;
                KioskInfo kioskInfo = kioskViewModel.getKioskByID(TripHolder.getInstance().getTrip().kioskID);
                TripHolder.getInstance().setKioskInfo(kioskInfo);
                parentActivity.currentTrip = TripHolder.getInstance().getTrip();
            }
        }

        // Set the kiosk entry mode
        entryMode = kiosk.getEntryMode();

        // entryMode.entryMode is a string resource id. The activity stores the resolved text,
        // which the selector and showLocationSection compare against.
        editModeOfEntry.setText(entryMode.entryMode);

        parentActivity.setModeOfEntry(getString(entryMode.entryMode));

        setLogo();

        // Proceed button disabling/enabling
        setProceedButtonState();
    }

    private void showMoESelectionDialog() {

        // Check mode of entry, and save it.  If different, clear port and terminal too

        List<String> moeList = Arrays.asList(moe);
        // set the current selection position
        int selectedPosition = -1;
        // -1 leaves no item checked, which is also what indexOf returns when the stored text is
        // not in moe.
        if (parentActivity.getModeOfEntry() != null) {
            selectedPosition = moeList.indexOf(parentActivity.getModeOfEntry());
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext(), R.style.AlertDialogTheme);
        builder.setTitle(getString(R.string.select_mode_of_entry));
        builder.setSingleChoiceItems(moe, selectedPosition, (dialog, which) -> {
            // Changing the mode drops port, terminal and kiosk. Picking the same mode keeps them.
            if (!parentActivity.getModeOfEntry().equals(moe[which])) {
                // clear port, terminal, set kiosk to null
                clearFields();
                TripHolder.getInstance().setKioskInfo(null);
                parentActivity.currentTrip.kioskID = "";

                // set the current kiosk ID to be empty
                if(TripHolder.getInstance().getTrip() == null) {
                    TripHolder.getInstance().setTrip(new Trip());
                }

                TripHolder.getInstance().getTrip().kioskID = "";
                // clear kiosk
                kiosk = null;
                // reset the proceed button
                setProceedButtonState();
            }
            // set the current entry mode
            switch (which) {
                // Cases follow the moe index order. Index 0 ("not selected") falls to default.
                case 1:
                    entryMode = EntryMode.US_AIRPORT;
                    break;
                case 2:
                    entryMode = EntryMode.US_SEAPORT;
                    break;
                case 3:
                    entryMode = EntryMode.US_LANDCROSSING;
                    break;
                default:
                    entryMode = EntryMode.NONE;
            }

            parentActivity.setModeOfEntry(getString(entryMode.entryMode));
            editModeOfEntry.setText(parentActivity.getModeOfEntry());
            dialog.dismiss();
            showLocationSection();
        }).setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    private void showLocationSection() {
        // if moe is empty, or not selected, hide
        if (parentActivity.getModeOfEntry().isEmpty() || parentActivity.getModeOfEntry().equals(getString(R.string.not_selected))) {
            locationSection.setVisibility(View.GONE);
            kiosk = null;
            clearFields();
            TripHolder.getInstance().setKioskInfo(null);
            parentActivity.currentTrip.kioskID = "";
            if (TripHolder.getInstance().getTrip() == null) {
                TripHolder.getInstance().setTrip(new Trip());
            }
            TripHolder.getInstance().getTrip().kioskID = "";
            entryMode = EntryMode.NONE;
        } else {
            locationSection.setVisibility(View.VISIBLE);
        }
        setLogo();
        setProceedButtonState();
    }

    private void setLogo() {
        switch (entryMode) {
            case US_AIRPORT:
                imageHeader.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.plane));
                // The plane drawable is rotated 90 degrees. The other branches reset rotation to 0
                // because the same ImageView is reused.
                imageHeader.setRotation(90);
                break;
            case US_SEAPORT:
                imageHeader.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.boat));
                imageHeader.setRotation(0);
                break;
            case US_LANDCROSSING:
                imageHeader.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_person_walk));
                imageHeader.setRotation(0);
                break;
            default:
                imageHeader.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_mappin_and_ellipse));
                imageHeader.setRotation(0);
        }
    }
}
