/*
 * Shows the landing screen, where the air and sea buttons each start a new CBP form in that entry
 * mode. displayWarning looks up the newest stored trip. If there is none, it adds a trip with ID
 * 0. If there is one that is prepared for submission or submitted and active, it first asks
 * whether to delete it, view it, or cancel. Otherwise it marks that trip inactive and adds a blank
 * trip with the next ID. Every path that starts a form also clears the session data on all stored
 * travelers, then launches CBPFormActivity with the mode in "ENTRY_MODE".
 */
package gov.evvetia.pspd.mpc.ui.cbpform;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.TravelerInfo;
import gov.evvetia.pspd.mpc.data.TripInfo;
import gov.evvetia.pspd.mpc.ui.MainActivity;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.viewmodels.TravelerViewModel;
import gov.evvetia.pspd.mpc.viewmodels.TravelerViewModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.TripViewModel;
import gov.evvetia.pspd.mpc.viewmodels.TripViewModelFactory;

import java.util.Date;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class CBPFormTabFragment extends Fragment {

    public CBPFormTabFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_landing_page, container, false);

        TextView tv_title = requireActivity().findViewById(R.id.toolbar_title);
        tv_title.setText(R.string.mobile_passport);

        // "A" and "S" are the entry-mode codes CBPFormFragment reads, where "A" selects airports
        // and any other value selects seaports.
        view.findViewById(R.id.button_air_mode).setOnClickListener(v -> {
            displayWarning("A");
        });

        view.findViewById(R.id.button_sea_mode).setOnClickListener(v -> {
            displayWarning("S");
        });

        return view;
    }

    private void createPilotModeAlert(){
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
        builder.setMessage("Seaports are not currently available for the CBP MPC pilot.")
                .setPositiveButton("Ok", (dialog, id) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.setTitle("Seaports coming soon!");
        alert.show();
    }


    private void displayWarning(String mode) {
        TripViewModelFactory factory1 = InjectorUtils.provideTripViewModelFactory(requireActivity().getApplication());
        // Fetching through a fragment-scoped ViewModelProvider returns the same TripViewModel
        // instance on every click while this fragment lives.
        TripViewModel tripViewModel = new ViewModelProvider(this, factory1).get(TripViewModel.class);

        TripInfo newestTrip = tripViewModel.getLatestTrip();

        // With no stored trip, the first trip gets ID 0 and has no earlier trip to deactivate.
        if (newestTrip == null) {
            TripInfo tripInfo = new TripInfo();
            tripInfo.tripID = 0;
            tripInfo.travelerIDList = null;
            tripInfo.sessionID = null;
            tripInfo.kioskID = null;
            tripInfo.declarationInfo = null;
            tripInfo.coa = null;
            tripInfo.submissionAttempts = 0;
            tripInfo.submittedTime = null;
            tripInfo.updatedTime = new Date();
            tripInfo.qrCode = null;
            tripViewModel.addTrip(tripInfo);
            // Traveler session data is cleared before the form opens, so no traveler carries a
            // session or response from an earlier form into the new one.
            clearAllTravelerSubmissionVariables();
            Intent cbpFormIntent = new Intent(requireContext(), CBPFormActivity.class);
            cbpFormIntent.putExtra("ENTRY_MODE", mode);
            startActivity(cbpFormIntent);
        } else if (newestTrip.isReadyForSubmissionAndPrepared() || newestTrip.isSubmittedAndActive()) {
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
            builder.setMessage("Would you like to delete the saved CBP Form?")
                    .setPositiveButton("Delete", (dialog, id) -> {
                        TripInfo tripInfo1 = new TripInfo();
                        // The new ID is one above the newest trip's, so a newest trip with ID 4
                        // gives 5.
                        tripInfo1.tripID = newestTrip.tripID + 1;
                        tripInfo1.travelerIDList = null;
                        tripInfo1.sessionID = null;
                        tripInfo1.kioskID = null;
                        tripInfo1.declarationInfo = null;
                        tripInfo1.coa = null;
                        tripInfo1.submissionAttempts = 0;
                        tripInfo1.submittedTime = null;
                        tripInfo1.updatedTime = new Date();
                        tripInfo1.qrCode = null;
                        newestTrip.setActive(false);
                        tripViewModel.updateTrip(newestTrip);
                        tripViewModel.addTrip(tripInfo1);

                        clearAllTravelerSubmissionVariables();
                        Intent cbpFormIntent = new Intent(requireContext(), CBPFormActivity.class);
                        cbpFormIntent.putExtra("ENTRY_MODE", mode);
                        startActivity(cbpFormIntent);
                    }).setNegativeButton("View Saved Form", (dialog, id) -> {
                dialog.cancel();
                ((MainActivity) requireActivity()).currentSelectedMenuItem = R.id.menu_nav_trip;
                ((MainActivity) requireActivity()).bottomNavigationView.getMenu().getItem(1).setEnabled(true);
                ((MainActivity) requireActivity()).switchBottomNavigationTab();
            }).setNeutralButton("Cancel", (dialog, id) -> dialog.cancel());
            AlertDialog alert = builder.create();
            alert.setTitle("Delete CBP Form");
            alert.show();
            // An AlertDialog's buttons exist only after show, so the positive button's color is
            // set afterwards.
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.homelandSecurityRed));
        } else {
            // The newest trip needs no prompt here, so it is deactivated and replaced straight
            // away with the same steps as the "Delete" button.
            TripInfo tripInfo1 = new TripInfo();
            tripInfo1.tripID = newestTrip.tripID + 1;
            tripInfo1.travelerIDList = null;
            tripInfo1.sessionID = null;
            tripInfo1.kioskID = null;
            tripInfo1.declarationInfo = null;
            tripInfo1.coa = null;
            tripInfo1.submissionAttempts = 0;
            tripInfo1.submittedTime = null;
            tripInfo1.updatedTime = new Date();
            tripInfo1.qrCode = null;
            newestTrip.setActive(false);
            tripViewModel.updateTrip(newestTrip);
            tripViewModel.addTrip(tripInfo1);
            clearAllTravelerSubmissionVariables();

            Intent cbpFormIntent = new Intent(requireContext(), CBPFormActivity.class);
            cbpFormIntent.putExtra("ENTRY_MODE", mode);
            startActivity(cbpFormIntent);
        }
    }


    /**
     * Resets every stored traveler's sessionId and apisResponse to empty strings and writes each
     * one back through addTraveler. With no travelers the loop does nothing.
     */
    private void clearAllTravelerSubmissionVariables() {
        TravelerViewModelFactory factory = InjectorUtils.provideTravelerViewModelFactory(requireActivity().getApplication());
        TravelerViewModel travelerViewModelLocal = new ViewModelProvider(this, factory).get(TravelerViewModel.class);

        List<TravelerInfo> allTravelers = travelerViewModelLocal.getAllTravelers();

        for (TravelerInfo traveler : allTravelers) {
            traveler.sessionId = "";
            traveler.apisResponse = "";
            travelerViewModelLocal.addTraveler(traveler);
        }
    }
}
