package gov.evvetia.pspd.mpc.ui.cbpform;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.models.EntryMode;
import gov.evvetia.pspd.mpc.ui.traveler.ManageTravelersActivity;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.TripHolder;

/**
 * Lets the user choose air or sea as the mode of entry for the CBP form. It must be hosted by a
 * CBPFormActivity.
 */
public class SelectModeOfEntryFragment extends Fragment {

    // Default entry mode
    private EntryMode entryMode = EntryMode.US_AIRPORT;
    /**
     * Set in onCreateView by casting the host activity, which throws if the host is not a
     * CBPFormActivity. Methods that use this field need the view to have been created first.
     */
    private CBPFormActivity parentActivity;

    public SelectModeOfEntryFragment() {
        // Required empty public constructor
    }


    // inflate the layout for this fragment
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_select_entry_mode, container, false);

        // set up parent activity
        parentActivity = (CBPFormActivity) requireActivity();

        // set toolbar title
        TextView toolbarTitle = requireActivity().findViewById(R.id.toolbar_title);
        // toolbar_title is looked up in the activity, not in this fragment's view, so the activity
        // layout must contain it.
        toolbarTitle.setText(R.string.select_mode_of_entry);

        // Tell the parent activity that this is the current fragment
        parentActivity.currentFragment = this;

        // set up layout
        setupLayout(view);


        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Set up layout components
     * @param view
     */
    private void setupLayout(View view) {

        View airModeButton = view.findViewById(R.id.button_air_mode);
        airModeButton.setOnClickListener(v -> {
            // A kiosk kept from an earlier choice is dropped when it doesn't match the chosen
            // mode, so the port screen doesn't open with a kiosk of the other kind.
            if (hasKioskSet()) {
                // if the current kiosk is not an airport then unset it
                if (!TripHolder.getInstance().getKioskInfo().isAirport()) {
                    // TripHolder and the trip's kioskID are cleared together so the two stay in
                    // agreement.
                    TripHolder.getInstance().setKioskInfo(null);
                    parentActivity.currentTrip.kioskID = null;
                }
            }
            parentActivity.navigateToCBPPort();
        });

        View seaModeButton = view.findViewById(R.id.button_sea_mode);
        seaModeButton.setOnClickListener(v -> {
            if (hasKioskSet()) {
                // if the current kiosk is not a seaport then unset it
                if (!TripHolder.getInstance().getKioskInfo().isSeaport()) {
                    TripHolder.getInstance().setKioskInfo(null);
                    parentActivity.currentTrip.kioskID = null;
                }
            }
            parentActivity.navigateToCBPPort();
        });

    }

    private boolean hasKioskSet() {
        // Checks both the holder and its kiosk, so the click handlers can call getKioskInfo()
        // without their own null checks.
        return TripHolder.getInstance() != null &&
                TripHolder.getInstance().getKioskInfo() != null;
    }



    /**
     * Uses parentActivity, so call it only after onCreateView. The trip is put in TripHolder
     * before launch so ManageTravelersActivity can read it. The result goes to the activity with
     * request code 200.
     */
    public void handleAddTravelerClicked() {
        Intent intent;
        intent = new Intent(parentActivity, ManageTravelersActivity.class);
        // set Trip holder
        TripHolder.getInstance().setTrip(parentActivity.currentTrip);
        // Launch activity to manage travelers
        parentActivity.startActivityForResult(intent, Constants.REQ_CODE_MANAGE_TRAVELER);
    }

}
