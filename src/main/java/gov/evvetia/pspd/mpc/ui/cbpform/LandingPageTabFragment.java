/*
 * Runs the landing tab of the CBP form, where the user starts a new submission, browses ports, or
 * opens the guides. Tapping new submission runs a health check on a background thread, then always
 * reaches displayWarning on the UI thread: directly when the service is up or the check throws, or
 * as the callback of the outage dialog when it is down. displayWarning reads the latest stored
 * trip and either creates the first trip, asks before replacing a prepared or submitted one, or
 * replaces it silently. Every path that opens CBPFormActivity first resets traveler and person
 * submission fields and the shared TripHolder.
 */
package gov.evvetia.pspd.mpc.ui.cbpform;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.KioskInfo;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.data.TravelerInfo;
import gov.evvetia.pspd.mpc.data.TripInfo;
import gov.evvetia.pspd.mpc.models.NetworkError;
import gov.evvetia.pspd.mpc.ui.MainActivity;
import gov.evvetia.pspd.mpc.ui.misc.KioskSearchDialogFragment;
import gov.evvetia.pspd.mpc.ui.misc.SearchListDialogFragment;
import gov.evvetia.pspd.mpc.ui.misc.TipCardHorizontal;
import gov.evvetia.pspd.mpc.ui.settings.guides.EligibilityGuideActivity;
import gov.evvetia.pspd.mpc.ui.settings.guides.ProcessGuideActivity;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.utilities.ModalService;
import gov.evvetia.pspd.mpc.utilities.OnOneOffClickListener;
import gov.evvetia.pspd.mpc.utilities.TripHolder;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;
import gov.evvetia.pspd.mpc.viewmodels.KioskViewModel;
import gov.evvetia.pspd.mpc.viewmodels.KioskViewModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModalFactory;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;
import gov.evvetia.pspd.mpc.viewmodels.TravelerViewModel;
import gov.evvetia.pspd.mpc.viewmodels.TravelerViewModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.TripViewModel;
import gov.evvetia.pspd.mpc.viewmodels.TripViewModelFactory;
import gov.evvetia.pspd.mpc.webclient.MpcServiceClient;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class LandingPageTabFragment extends Fragment {

    private static final String TAG = LandingPageTabFragment.class.getSimpleName();
    /**
     * Created in onCreateView and read by displayPorts, so the ports button only works once the
     * view has been built.
     */
    private KioskViewModel kioskViewModel;

    public LandingPageTabFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_landing_page, container, false);
        ((TextView) requireActivity().findViewById(R.id.toolbar_title)).setText(R.string.cbp_form);

        rootView.findViewById(R.id.button_new_submission).setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                runHealthCheck();
            }
        });

        KioskViewModelFactory kioskViewModelFactory = InjectorUtils.provideKioskViewModelFactory(requireActivity().getApplication());
        kioskViewModel = new ViewModelProvider(this, kioskViewModelFactory).get(KioskViewModel.class);

        rootView.findViewById(R.id.button_view_ports).setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                displayPorts();
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SharedPreferences sharedPreferences = getContext().getSharedPreferences("appPrefs", Context.MODE_PRIVATE);

        // The flag defaults to false, so the tip card shows on every visit until the user closes
        // it once.
        boolean shown = sharedPreferences.getBoolean("SHOWN_LANDING_TAB_TIP", false);

        TipCardHorizontal tipCardHorizontal = view.findViewById(R.id.getting_started_tip);

        TextView textBody = view.findViewById(R.id.text_body);
        // While the tip is visible the body text shrinks to 12sp; closing the tip restores it to
        // 14sp.
        if (!shown) {
            tipCardHorizontal.setVisibility(View.VISIBLE);
            textBody.setTextSize(12);
        }

        tipCardHorizontal.getLinkText().setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), ProcessGuideActivity.class);
            startActivity(intent);
        });

        // Closing both hides the card and persists the flag, so the tip stays hidden on later
        // visits.
        tipCardHorizontal.getClose().setOnClickListener(v -> {
            tipCardHorizontal.setVisibility(View.GONE);
            textBody.setTextSize(14);

            SharedPreferences.Editor editor = sharedPreferences.edit();

            if (editor != null) {
                editor.putBoolean("SHOWN_LANDING_TAB_TIP", true);
                editor.apply();
            }
        });

        view.findViewById(R.id.check_eligibility).setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(getContext(), EligibilityGuideActivity.class);

                if (getActivity() != null) {
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    private void displayPorts() {
        // The returned list is sorted in place below before it is handed to the dialog.
        ArrayList<KioskInfo> sanitizedKioskList = kioskViewModel.getAllKioskInfoSanitized();

        // If the list is empty or any entry has a null city, it sorts by getFriendlyPortName;
        // otherwise it sorts by displayName.
        if (sanitizedKioskList.isEmpty() || UtilityFunctions.anyCityNull(sanitizedKioskList)) {
            sanitizedKioskList.sort(Comparator.comparing(KioskInfo::getFriendlyPortName));
        } else {
            sanitizedKioskList.sort(Comparator.comparing(info -> info.displayName));
        }

        // displayPorts is called from a click handler, so this runnable normally runs at once on
        // the UI thread.
        requireActivity().runOnUiThread(() -> {
            FragmentManager fm = getParentFragmentManager();
            KioskSearchDialogFragment dialog = KioskSearchDialogFragment.newInstance("Search Port", sanitizedKioskList, false);

            dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);

            // The dialog is shown under SearchListDialogFragment's tag, not a tag of
            // KioskSearchDialogFragment.
            dialog.show(fm, SearchListDialogFragment.TAG);
        });
    }

    private void runHealthCheck() {
        // Keeps the health check off the UI thread; every result is posted back with
        // runOnUiThread.
        new Thread(() -> {
            MpcServiceClient client = MpcServiceClient.getInstance(getContext());
            try {
                if (client.healthCheck().isUp()) {
                    // getActivity is checked on each path because the fragment may be detached by
                    // the time the background check returns.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(this::displayWarning);
                    }
                } else {
                    if (getActivity() != null) {
                        // When the service reports down, the outage dialog receives displayWarning
                        // as its callback instead of it being called directly.
                        getActivity().runOnUiThread(() -> ModalService.showOutageAlertDialog
                                (getContext(), true, this::displayWarning));
                    }
                }

            } catch (Exception e) {
                // Only NetworkError details are logged, but any exception still falls through to
                // displayWarning, so a failed check does not stop the user from starting a form.
                if (e instanceof NetworkError) {
                    Log.d(TAG, "runHealthCheck: " + ((NetworkError) e).getErrorType());
                    Log.d(TAG, "runHealthCheck: " + ((NetworkError) e).getResponseCode());
                    Log.d(TAG, "runHealthCheck: " + ((NetworkError) e).getMessage());
                }

                if (getActivity() != null) {
                    getActivity().runOnUiThread(this::displayWarning);
                }
            }
        }).start();
    }

    private void displayWarning() {
        TripViewModelFactory tripViewModelFactory = InjectorUtils.provideTripViewModelFactory(requireActivity().getApplication());
        TripViewModel model = new ViewModelProvider(this, tripViewModelFactory).get(TripViewModel.class);
        // Returns null when no trip has been stored yet.
        TripInfo tripInfo = model.getLatestTrip();

        // With no earlier trip, the new trip gets tripID 0 and there is no previous trip to
        // deactivate.
        if (tripInfo == null) {
            TripInfo firstTripInfo = new TripInfo();
            firstTripInfo.travelerIDList = null;
            firstTripInfo.sessionID = null;
            firstTripInfo.kioskID = null;
            firstTripInfo.declarationInfo = null;
            firstTripInfo.updatedTime = new Date();
            firstTripInfo.coa = null;
            firstTripInfo.submissionAttempts = 0;
            firstTripInfo.submittedTime = null;
            firstTripInfo.tripID = 0;
            firstTripInfo.qrCode = null;

            model.addTrip(firstTripInfo);
            clearAllTravelerSubmissionVariables();

            Intent intent = new Intent(requireContext(), CBPFormActivity.class);
            startActivity(intent);
        } else {
            // A prepared or submitted-and-active trip triggers a three-way dialog: replace it,
            // open the saved form on the trip tab, or cancel.
            if (tripInfo.isReadyForSubmissionAndPrepared() || tripInfo.isSubmittedAndActive()) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme);
                builder.setMessage(R.string.delete_prepared_submission)
                        .setPositiveButton(R.string.delete, (dialog, id) -> {

                            TripInfo newTripInfo = new TripInfo();
                            newTripInfo.travelerIDList = null;
                            newTripInfo.sessionID = null;
                            newTripInfo.kioskID = null;
                            newTripInfo.declarationInfo = null;
                            newTripInfo.updatedTime = new Date();
                            newTripInfo.coa = null;
                            newTripInfo.submissionAttempts = 0;
                            newTripInfo.submittedTime = null;
                            newTripInfo.qrCode = null;

                            // Create the dynamic tripID
                            newTripInfo.tripID = tripInfo.tripID + 1;

                            // The previous trip is kept but marked inactive and saved before the
                            // new one is added; for example trip 3 becomes inactive and trip 4 is
                            // added.
                            tripInfo.setActive(false);

                            model.updateTrip(tripInfo);
                            model.addTrip(newTripInfo);
                            clearAllTravelerSubmissionVariables();

                            Intent intent = new Intent(requireContext(), CBPFormActivity.class);
                            startActivity(intent);
                        })
                        .setNegativeButton(R.string.view_saved_form, (dialog, id) -> {
                            // Besides dismissing, this casts the host to MainActivity, enables the
                            // second bottom navigation item and switches to the trip tab, so the
                            // fragment must be hosted by MainActivity.
                            dialog.cancel();

                            ((MainActivity) requireActivity()).currentSelectedMenuItem = R.id.menu_nav_trip;
                            ((MainActivity) requireActivity()).bottomNavigationView.getMenu().getItem(1).setEnabled(true);
                            ((MainActivity) requireActivity()).switchBottomNavigationTab();
                        })
                        .setNeutralButton(R.string.cancel, (dialog, id) -> {
                            dialog.cancel();
                        });
                AlertDialog dialog = builder.create();
                dialog.setTitle(R.string.delete_cbp_form);
                dialog.show();
                // getButton returns a button only after show, so the red color has to be set after
                // the dialog is displayed.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.homelandSecurityRed));
            } else {
                // Any other latest trip is replaced without asking, using the same id increment
                // and deactivation as the dialog's positive button.
                TripInfo newTripInfo = new TripInfo();
                newTripInfo.travelerIDList = null;
                newTripInfo.sessionID = null;
                newTripInfo.kioskID = null;
                newTripInfo.declarationInfo = null;
                newTripInfo.updatedTime = new Date();
                newTripInfo.coa = null;
                newTripInfo.submissionAttempts = 0;
                newTripInfo.submittedTime = null;
                newTripInfo.qrCode = null;

                    // Create the dynamic tripID
                    newTripInfo.tripID = tripInfo.tripID + 1;

                tripInfo.setActive(false);

                model.updateTrip(tripInfo);
                model.addTrip(newTripInfo);
                clearAllTravelerSubmissionVariables();

                Intent intent = new Intent(requireContext(), CBPFormActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Deletes temporary travelers first, then reloads the remaining travelers and people. It
     * clears their sessionId and apisResponse and marks people as not on a trip, so a new form
     * starts with no data from an earlier submission. Each traveler is written back with
     * addTraveler and each person with updatePerson.
     */
    private void clearAllTravelerSubmissionVariables() {
        // Delete all temporary checked-in travelers before switching over.
        TravelerViewModelFactory factory = InjectorUtils.provideTravelerViewModelFactory(requireActivity().getApplication());
        TravelerViewModel travelerViewModel = new ViewModelProvider(this, factory).get(TravelerViewModel.class);
        travelerViewModel.deleteTemporaryTravelers();


        // Get most recent traveler version
        List<TravelerInfo> listOfTravelers = travelerViewModel.getAllTravelers();

        PersonInfoViewModalFactory factoryPerson = InjectorUtils.providePersonInfoViewModalFactory(requireActivity().getApplication());
        PersonInfoViewModel personInfoViewModel = new ViewModelProvider(this, factoryPerson).get(PersonInfoViewModel.class);
        List<PersonInfo> listOfPeople = personInfoViewModel.getPeople();

        // Reset trip related static members
        TripHolder.getInstance().clearTrip();

        for (TravelerInfo traveler : listOfTravelers) {
            traveler.sessionId = "";
            traveler.apisResponse = "";
            travelerViewModel.addTraveler(traveler);
        }

        for (PersonInfo person : listOfPeople) {
            person.sessionId = "";
            person.apisResponse = "";
            person.onTrip = false;
            personInfoViewModel.updatePerson(person);
        }
    }

}
