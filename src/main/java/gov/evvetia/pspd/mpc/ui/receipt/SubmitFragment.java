/*
 * Drives submission of the latest saved trip's form from a screen with a submit button and a
 * read-only view button. onCreateView loads the trip, its kiosk and its travelers from the view
 * models, and setupLayout wires the buttons. A submit click passes through handleSubmitClicked,
 * which checks lockout and app version on the UI thread. It then starts a background thread that
 * runs a health check, reloads travelers, checks photo freshness and geofence, and validates each
 * traveler's photo with the service, saving one receipt per traveler. Activity results and
 * permission results come back through onActivityResult, onResume and onRequestPermissionsResult,
 * which use the submitClicked flag to resume or cancel the flow.
 */
package gov.evvetia.pspd.mpc.ui.receipt;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.KioskInfo;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.data.PersonWithDocuments;
import gov.evvetia.pspd.mpc.data.ReceiptInfo;
import gov.evvetia.pspd.mpc.data.TripInfo;
import gov.evvetia.pspd.mpc.models.AssignedLane;
import gov.evvetia.pspd.mpc.models.ClassOfAdmission;
import gov.evvetia.pspd.mpc.models.ErrorType;
import gov.evvetia.pspd.mpc.models.NetworkError;
import gov.evvetia.pspd.mpc.models.PersonOnTrip;
import gov.evvetia.pspd.mpc.models.ResponseData;
import gov.evvetia.pspd.mpc.models.ServerFault;
import gov.evvetia.pspd.mpc.models.TravelerPhotoResponse;
import gov.evvetia.pspd.mpc.models.Trip;
import gov.evvetia.pspd.mpc.models.ValidateResponse;
import gov.evvetia.pspd.mpc.ui.MainActivity;
import gov.evvetia.pspd.mpc.ui.cbpform.CBPFormSummaryActivity;
import gov.evvetia.pspd.mpc.ui.settings.guides.ConnectivityGuideActivity;
import gov.evvetia.pspd.mpc.ui.settings.guides.EligibilityGuideActivity;
import gov.evvetia.pspd.mpc.ui.settings.guides.LocationGuideActivity;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.GeofenceService;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.utilities.LocationService;
import gov.evvetia.pspd.mpc.utilities.ModalService;
import gov.evvetia.pspd.mpc.utilities.NotificationService;
import gov.evvetia.pspd.mpc.utilities.TripHolder;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;
import gov.evvetia.pspd.mpc.utilities.managers.VersionManager;
import gov.evvetia.pspd.mpc.viewmodels.KioskViewModel;
import gov.evvetia.pspd.mpc.viewmodels.KioskViewModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModalFactory;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;
import gov.evvetia.pspd.mpc.viewmodels.ReceiptViewModel;
import gov.evvetia.pspd.mpc.viewmodels.ReceiptViewModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.TripViewModel;
import gov.evvetia.pspd.mpc.viewmodels.TripViewModelFactory;
import gov.evvetia.pspd.mpc.webclient.JSONManager;
import gov.evvetia.pspd.mpc.webclient.MpcServiceClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The fields are written from both the UI thread and the submission thread. currentTrip and
 * currentTripInfo are reloaded by each submission, and kiosk is the kiosk that setupLayout looks
 * up for the trip.
 */
public class SubmitFragment extends Fragment {
    private AssignedLane assignedLane;
    /**
     * Smallest kiosk distance seen so far, in miles, kept across geofence checks. It starts at
     * 1000 so the first real reading always replaces it.
     */
    float distanceInMiles = 1000;
    private CardView cardProgressLayout;
    private Trip currentTrip;
    private TripInfo currentTripInfo;
    /**
     * Set by the geofence step to record whether the last failure was a missing location (true) or
     * a location that was too far away (false).
     */
    private boolean invalidLocation = false;
    private MaterialButton buttonSubmit;
    private MaterialButton buttonViewSaved;
    private KioskInfo kiosk;
    private LocationManager manager;
    /**
     * Holds the QR data of the last successful submission; it is assigned only when every traveler
     * validated.
     */
    private String latestQRCode;
    /**
     * Session ID of the most recent submission attempt, quoted in error report emails; it stays
     * null until a submission gets past the pre-checks.
     */
    private String sessionID;
    private final String TAG = "SubmitFragment";
    /**
     * Starts at 1 and grows by one for each traveler found in onCreateView, so a value above 1
     * means at least one traveler loaded (two travelers give 3).
     */
    private int personCount = 1;
    private MainActivity mainActivity;
    LocationService locationService;
    private ArrayList<PersonInfo> personInfos = new ArrayList<>();
    /**
     * Becomes true during the photo loop if any traveler is I-94 eligible; on success it decides,
     * together with a land port, whether RECEIPT_NEEDS_I94 is stored.
     */
    private boolean hasI94EligiblePerson = false;
    /**
     * True from a submit tap until the flow finishes or is abandoned. onResume reads it to resume
     * a submission after the user returns from permission or settings screens.
     */
    private boolean submitClicked = false;



    /**
     * Routes results from the traveler edit, class-of-admission, photo review and photo update
     * screens. An OK edit or class-of-admission result resubmits with the class read from the
     * result extras. Other results either clear submitClicked to abandon the attempt or restart
     * the submission.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //Parse intent data
        ClassOfAdmission coa = ClassOfAdmission.NONE;
        // With no result intent the class of admission stays NONE; otherwise it is whatever the
        // CURRENT_COA extra holds.
        if (data != null) {
            coa = (ClassOfAdmission) data.getSerializableExtra("CURRENT_COA");
        }
        // The outer test matches only the two successful cases that carry a class of admission;
        // every other combination is sorted out by the branches inside.
        if (!(requestCode == Constants.REQ_CODE_EDIT_TRAVELER && resultCode == Activity.RESULT_OK || requestCode == Constants.REQ_CODE_COA && resultCode == Activity.RESULT_OK)) {
            if (requestCode == Constants.REQ_CODE_EDIT_TRAVELER) {
                submitClicked = false;
            } else if (requestCode == Constants.REQ_CODE_REVIEW_TRAVELER) {
                if (resultCode == Activity.RESULT_OK) {
                    handleSubmitClicked(ClassOfAdmission.NONE);
                } else if (resultCode == -5) {
                    submitClicked = false;

                    handleSubmitClicked(ClassOfAdmission.NONE);
                } else {
                    submitClicked = false;
                }
            } else if (requestCode == Constants.REQ_CODE_UPDATE_PHOTO && resultCode != Activity.RESULT_OK) {
                submitClicked = false;
            } else {
                if (personCount > 1) {
                    showPhotoReview();

                } else {
                handleSubmitClicked(ClassOfAdmission.NONE);
                }
            }
        } else {
            handleSubmitClicked(coa);
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LocationService is a shared instance; it is obtained here so that setupLayout, onResume
        // and onDestroy can use it.
        locationService = LocationService.getInstance(getContext());
    }

    /**
     * The trip is loaded only while currentTrip is still null, so setupLayout runs on that first
     * load. Any exception while building the trip, kiosk or traveler list makes MainActivity
     * delete the trip instead of showing a broken screen.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((TextView) requireActivity().findViewById(R.id.toolbar_title)).setText(R.string.cbp_form);

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_submit, container, false);

        if (currentTrip == null) {
            // Get trip from database
            TripViewModelFactory factory = InjectorUtils.provideTripViewModelFactory(requireActivity().getApplication());
            TripViewModel model = new ViewModelProvider(this, factory).get(TripViewModel.class);
            // getLatestTrip is treated as the trip being submitted; a null result makes the Trip
            // constructor below throw into the catch block, which deletes the trip.
            currentTripInfo = model.getLatestTrip();

            try {
                currentTrip = new Trip(currentTripInfo);

                // Get current Kiosk
                KioskViewModelFactory kioskFactory =
                        InjectorUtils.provideKioskViewModelFactory(requireActivity().getApplication());
                KioskViewModel kioskModel = new ViewModelProvider(this, kioskFactory).get(KioskViewModel.class);
                KioskInfo kioskInfo = kioskModel.getKioskByID(currentTrip.kioskID);
                // TripHolder is shared app-wide, so the kiosk and trip set here are what other
                // screens, such as the read-only summary, read.
                TripHolder.getInstance().setKioskInfo(kioskInfo);

                TripHolder.getInstance().setTrip(currentTrip);

                // Get current Person
                PersonInfoViewModalFactory personFactory =
                        InjectorUtils.providePersonInfoViewModalFactory(requireActivity().getApplication());
                PersonInfoViewModel personInfoViewModel = new ViewModelProvider(this, personFactory).get(PersonInfoViewModel.class);

                ArrayList<PersonOnTrip> output = new ArrayList<>();
                // Each ID in the trip's personIdList is looked up, and only the first
                // PersonWithDocuments row is used. IDs with no stored row are skipped and do not
                // count toward personCount.
                for (Long personId : currentTrip.personIdList) {
                    List<PersonWithDocuments> personsWithDocuments = personInfoViewModel.getPersonWithDocuments(personId);
                    if (!personsWithDocuments.isEmpty()) {
                        PersonWithDocuments personWithDocuments = personsWithDocuments.get(0);
                        output.add(new PersonOnTrip(personWithDocuments.personInfo, personWithDocuments.documentInfoList, getContext(), true));
                        personCount++;
                    }
                    // Sets the same growing list on each pass, so after the loop the trip holds
                    // every traveler that was found.
                    currentTrip.setPersonList(output);
                }

                setupLayout(view);
            } catch (Exception e) {
                MainActivity activity = (MainActivity) getActivity();
                activity.deleteTrip();
            }

        }

        return view;
    }

    /**
     * When a submit tap is pending (submitClicked true), this resumes it: with permission granted,
     * or no location needed, it re-clicks submit. The location dialog is shown only when location
     * is required and permission is still missing. With no pending tap nothing happens.
     */
    @Override
    public void onResume() {
        super.onResume();

        boolean hasPermissions = true;
        // A kiosk that needs no location check counts as having permission, so a pending submit is
        // never blocked here.
        if (shouldGrabLocation()) {
            hasPermissions = locationService != null && locationService.hasLocationPermissions();
        }

        if (!submitClicked || hasPermissions && buttonSubmit != null) {
            if (submitClicked) {
                buttonSubmit.performClick();
            }
        } else {
            showLocationDialog();
        }


    }

    /**
     * Binds the buttons, looks up the kiosk for the trip, registers an optional submission
     * reminder geofence and sets the dynamic title. It ends with the progress overlay hidden and
     * both buttons enabled.
     */
    private void setupLayout(View layout) {
        // Setup progress indicator layout
        cardProgressLayout = layout.findViewById(R.id.card_progress_layout);

        buttonSubmit = layout.findViewById(R.id.button_submit);
        buttonViewSaved = layout.findViewById(R.id.button_view_saved);

        // Get kiosk info
        KioskViewModelFactory factory =
                InjectorUtils.provideKioskViewModelFactory(requireActivity().getApplication());
        KioskViewModel kioskViewModel = new ViewModelProvider(this, factory).get(KioskViewModel.class);
        kiosk = kioskViewModel.getKioskByID(currentTrip.kioskID);

        SharedPreferences prefs = getContext().getSharedPreferences(
                "appPrefs", Context.MODE_PRIVATE);
        boolean userAllowsReminders = prefs.getBoolean("ALLOWS_SUBMISSION_REMINDERS", false);

        //create reminder to submit cbp form
        mainActivity = (MainActivity) getActivity();
        // The geofence reminder is added only when the user opted in through
        // ALLOWS_SUBMISSION_REMINDERS and location permission is already granted. A failure, such
        // as a null kiosk, is logged and ignored.
        if (userAllowsReminders && locationService.hasLocationPermissions()) {
            try {
                float latitude = (float) kiosk.latitude;
                float longitude = (float) kiosk.longitude;
                // kiosk.radius is divided by METERS_MILES_UNIT before it is handed to addGeofence,
                // while isWithinGeofence compares kiosk.radius directly with a distance in miles.
                float radius = (float) (kiosk.radius / Constants.METERS_MILES_UNIT);

                mainActivity.addGeofence(latitude, longitude, radius, kiosk);
            } catch (Exception e) {
                Log.d("Submit Fragment", e.toString());
            }
        }

        // Setting submitClicked before asking for permission lets onResume or
        // onRequestPermissionsResult continue the submission once the permission dialog closes.
        buttonSubmit.setOnClickListener(view -> {
            submitClicked = true;
            if (!locationService.hasLocationPermissions() && shouldGrabLocation()) {
                requestLocationPermissions();
            } else {
                handleSubmitClicked(ClassOfAdmission.NONE);
            }
        });

        buttonViewSaved.setOnClickListener(view -> handleViewSavedClicked());

        //Update title with actual port name
        setupDynamicTitle(layout);

        hideProgressIndicator();

        //DEV ONLY
        if (Constants.FEATURE_FLAG_NON_PROD) {
            layout.findViewById(R.id.qax_submission_text).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The title is changed only when the trip has a kiosk ID. A kiosk ID that matches no stored
     * kiosk still shows the title, with "Unknown Port" as the port name.
     */
    private void setupDynamicTitle(View layout) {
        TextView textTitle = layout.findViewById(R.id.text_title);
        if (currentTrip.kioskID != null) {
            String portName = (kiosk != null) ?
                    kiosk.getFriendlyPortName() : "Unknown Port";

            textTitle.setText(getString(R.string.submission_title_dynamic,
                    portName));
        }
    }

    private void displayVersionUpdateAlert() {
        MaterialAlertDialogBuilder versionAlertDialog = new MaterialAlertDialogBuilder(requireContext());
        versionAlertDialog.setCancelable(false)
                .setTitle(getString(R.string.version_update_title))
                .setMessage(getString(R.string.version_update_message))
                .setPositiveButton(getString(R.string.go_to_google_play),
                        (dialog, which) -> {
                            final String appPackageName = requireContext().getPackageName();
                            requireContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            dialog.dismiss();
                        });
        versionAlertDialog.show();
    }

    /**
     * Runs the submission. Lockout and the cached version rule are checked first on the calling
     * thread; the network, database and geofence work then runs on a new thread. That thread posts
     * dialogs, toasts and fragment changes back with runOnUiThread. The classOfAdmission argument,
     * when not NONE, overwrites the trip's coa code before the photos are validated.
     */
    private void handleSubmitClicked(ClassOfAdmission classOfAdmission) {
        submitClicked = false;
        // A lockout is set after a server error in an earlier attempt. Until that time passes,
        // submission is refused with the wait dialog and the network is never touched.
        if (currentTripInfo.getSubmissionLockoutTime() != null) {
            if (Calendar.getInstance().getTime().before(currentTripInfo.getSubmissionLockoutTime())) {
                showLockoutPeriodDialog();
                return;
            }
        }
        if (VersionManager.getInstance().shouldShowUpdateDialogSubmission()) {
            displayVersionUpdateAlert();
            return;
        }

        // Starting a location request here gives the provider time to produce a fix before the
        // geofence check on the worker thread.
        if (shouldGrabLocation()) {
            locationService.getLocation(mainActivity);
        }

        Thread thread = new Thread(() -> {
            // Per-attempt results are reset so that a previous attempt's lane or I-94 flag cannot
            // carry over.
            hasI94EligiblePerson = false;
            assignedLane = null;
            MpcServiceClient mpcServiceClient = MpcServiceClient.getInstance(requireContext());
            try {
                // A health check that reports the service down shows the outage dialog. Any
                // exception, such as a NetworkError, shows the error dialog with healthCheckFailed
                // set, so the response body is never parsed as a photo response.
                if (!mpcServiceClient.healthCheck().isUp()) {
                    // System outage
                    if (mainActivity != null)
                        mainActivity.runOnUiThread(() ->
                                ModalService.showOutageAlertDialog(getContext(), false, null));
                    return;
                }
            } catch (Exception exception) {
                if (exception instanceof NetworkError) {
                    NetworkError error = (NetworkError)exception;
                    Log.d(TAG, "runHealthCheck: " + error.getErrorType());
                    Log.d(TAG, "runHealthCheck: " + error.getResponseCode());
                    Log.d(TAG, "runHealthCheck: " + exception.getMessage());
                }
                if (mainActivity != null)
                    mainActivity.runOnUiThread(() -> showErrorDialog(exception, false, true));
                return;
            }

            // When a version check is due, the version is fetched again. The update dialog or any
            // network error recorded by VersionManager stops the submission before traveler data
            // is read.
            if (VersionManager.getInstance().shouldCheckForVersion()) {
                try {
                    VersionManager.getInstance().getAppVersion(getContext());

                    if (VersionManager.getInstance().shouldShowUpdateDialogSubmission()){
                        if (mainActivity != null)

                            mainActivity.runOnUiThread(this::displayVersionUpdateAlert);
                        return;
                    }
                    else if (VersionManager.getInstance().getNetworkError() != null) {
                        // Get network error
                        if (mainActivity != null)
                            mainActivity.runOnUiThread(() ->
                                    showErrorDialog(VersionManager.getInstance().getNetworkError(), false, false));
                        return;
                    }
                } catch (Exception e) {
                    if (mainActivity != null)
                        mainActivity.runOnUiThread(() -> showErrorDialog(e, false, false));
                    return;
                }
            }

            // The fragment may have been detached while the network calls ran; without an activity
            // the view models cannot be built, so the attempt ends quietly.
            if (getActivity() == null) return;

            Application application = getActivity().getApplication();

            TripViewModelFactory factory =
                    InjectorUtils.provideTripViewModelFactory(application);
            TripViewModel model = new ViewModelProvider(this, factory).get(TripViewModel.class);
            ReceiptViewModelFactory receiptFactory = InjectorUtils.provideReceiptViewModelFactory(application);
            ReceiptViewModel receiptViewModel = new ViewModelProvider(this, receiptFactory).get(ReceiptViewModel.class);
            PersonInfoViewModalFactory personFactory =
                    InjectorUtils.providePersonInfoViewModalFactory(application);
            PersonInfoViewModel personInfoViewModel = new ViewModelProvider(this, personFactory).get(PersonInfoViewModel.class);


            List<PersonWithDocuments> list = new ArrayList<>();
            // The trip is reloaded from the database rather than reused, so edits made on other
            // screens since onCreateView are included.
            currentTripInfo = model.getLatestTrip();

            if (currentTripInfo == null) {
                requireActivity().runOnUiThread(() ->
                        Toast.makeText(getActivity(), "No trip info is available.", Toast.LENGTH_LONG).show());
                return;
            }

            currentTrip = new Trip(currentTripInfo);

            // Builds a fresh traveler list the same way as onCreateView: the first stored row for
            // each person ID, skipping IDs with no row.
            for (Long personId : currentTrip.personIdList) {
                List<PersonWithDocuments> personsWithDocuments = personInfoViewModel.getPersonWithDocuments(personId);
                if (!personsWithDocuments.isEmpty()) {
                    PersonWithDocuments personWithDocuments = personsWithDocuments.get(0);
                    list.add(personWithDocuments);
                }
            }

            List<PersonOnTrip> output = new ArrayList<>();
            // personInfos is replaced here, and showPhotoReview later passes it to the review
            // screen.
            this.personInfos = new ArrayList<>();

            ArrayList<PersonInfo> forUpdatePhoto = new ArrayList<>();
            for (PersonWithDocuments personWithDocuments : list) {
                output.add(
                        new PersonOnTrip(personWithDocuments.personInfo, personWithDocuments.documentInfoList, application)
                );

                personInfos.add(personWithDocuments.personInfo);

                SharedPreferences prefs = requireActivity().getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
                // In non-prod builds the OVERRIDE_PHOTO_EXPIRATION preference is passed to
                // requiresPhotoUpdate; in production the flag is always false.
                boolean shouldOverrideExpiration = Constants.FEATURE_FLAG_NON_PROD && prefs.getBoolean("OVERRIDE_PHOTO_EXPIRATION", false);

                // Photo freshness is checked only when a kiosk was found for the trip.
                if (kiosk != null && personWithDocuments.personInfo.requiresPhotoUpdate(shouldOverrideExpiration)) {
                    forUpdatePhoto.add(personWithDocuments.personInfo);
                }
            }

            if (classOfAdmission != ClassOfAdmission.NONE)
                currentTripInfo.coa = classOfAdmission.code;

            // Travelers whose photos need updating are sent to the capture screen, and the attempt
            // ends. The result comes back through onActivityResult with REQ_CODE_UPDATE_PHOTO,
            // which resubmits or reviews first.
            if (!forUpdatePhoto.isEmpty()) {
                showUpdatePhotoPrompt(forUpdatePhoto);
                return;
            }

            // The geofence check runs only when shouldGrabLocation is true. If no location is
            // cached yet, a second request is posted. The check then uses whatever location
            // LocationService holds at that moment.
            if (getActivity() != null && shouldGrabLocation()) {
                getActivity().runOnUiThread(() -> locationService.getLocation(mainActivity));
                if (locationService.getCurrentLocation() == null){
                    getActivity().runOnUiThread(() -> locationService.getLocation(mainActivity));
                }
                // A failed check shows one of two errors: "cannot verify location" when there is
                // no fix at all, or a too-far-from-port error. The too-far error also sets the
                // tooFar flag for its title.
                if (!isWithinGeofence(locationService.getCurrentLocation())) {
                    if (locationService.getCurrentLocation() == null) {
                        invalidLocation = true;
                        getActivity().runOnUiThread(() -> showErrorDialog(new NetworkError(
                                getString(R.string.cannot_verify_location),
                                ErrorType.LOCATION), false, false));
                    } else {
                        invalidLocation = false;
                        getActivity().runOnUiThread(() -> showErrorDialog(new NetworkError(
                                getString(R.string.too_far_from_poe_message, kiosk.getFriendlyPortName()),
                                ErrorType.LOCATION), true, false));
                    }

                    return;
                }
                invalidLocation = false;
            }

            // Travelers are counted only after the photo and location checks, so an empty list
            // still passes those checks before this toast ends the attempt.
            if (output.isEmpty()) {
                requireActivity().runOnUiThread(() ->
                        Toast.makeText(getActivity(), "No travelers are available.", Toast.LENGTH_LONG).show());
                return;
            }

            // From this point the overlay is visible and touch is disabled; every exit below
            // either hides it again or moves to another screen.
            requireActivity().runOnUiThread(this::showProgressIndicator);
            boolean submissionSuccess = true;

            //Generate session ID
            String sessionID = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
            currentTripInfo.sessionID = sessionID;
            this.sessionID = sessionID;
            model.updateTrip(currentTripInfo);
            // Send traveler photo validation requests
            if (!output.isEmpty()) {
                String qrString = "";
                // Travelers are sent one at a time, and the loop index i is passed with each photo
                // request. The first failure jumps to the catch block, which undoes the receipts
                // of the whole group and stops the loop.
                for (int i = 0; i < output.size(); i++) {
                    try {
                        if (output.get(i).isI94Eligible(getContext())) {
                            hasI94EligiblePerson = true;
                        }

                        // A traveler who already has a session ID from an earlier attempt is not
                        // sent again; the catch block clears these IDs after any failure, so only
                        // a fully successful earlier run leaves them set.
                        if (output.get(i).personInfo.sessionId != null && !output.get(i).personInfo.sessionId.isEmpty()) {
                            // Resubmit with same sessionID
                            continue;
                        }
                        TravelerPhotoResponse photoResponse;
                        ValidateResponse validateResponse = mpcServiceClient.sendTravelerValidatePhoto(output.get(i), currentTripInfo, kiosk, requireContext(),i);
                        JSONManager jsonManager = new JSONManager();
                        photoResponse = jsonManager.parseTravelerPhotoResponse(validateResponse.getResponse());

                        ResponseData responseData = validateResponse.getResponseData();

                        // An unparseable body becomes a DECODING error that carries the raw
                        // response data, so the report email can include its endpoint and server
                        // date.
                        if (photoResponse == null) {
                             NetworkError networkError = new NetworkError(responseData.getResponseCode(), ErrorType.DECODING);
                                networkError.setResponseData(responseData);

                                throw networkError;
                        }

                        // A fault in an otherwise parsed response becomes an ELIGIBILITY error,
                        // and showErrorDialog then offers to cancel the trip.
                        if (photoResponse.getFault() != null) {
                            throw new NetworkError(photoResponse.getFault(), ErrorType.ELIGIBILITY);
                        }

                        // An empty response also resets submissionAttempts to 0 before it is
                        // reported as a decoding error.
                        if (photoResponse.isEmpty()) {
                            currentTripInfo.submissionAttempts = 0;

                            NetworkError networkError = new NetworkError(
                                    responseData.getResponseCode(), ErrorType.DECODING);
                            networkError.setResponseData(responseData);

                            throw networkError;
                        }

                        // The raw response is saved to the traveler record before the referral
                        // check, so a referred traveler's record keeps the response that referred
                        // them.
                        output.get(i).personInfo.travelerPhotoResponse = photoResponse.toString();
                        personInfoViewModel.updatePerson(output.get(i).personInfo);
                        // Get latest referral code
                        output.get(i).personInfo.photoInfo.photoReferralCode = photoResponse.isPhotoMatched() ? "QR" : "TV";

                        // If any referral code is not "QR" --> stop the submit process
                        if (!photoResponse.getReferralCodeResponse().equals("QR")) {
                            // Result: If result of one member submission is a TV, the whole family
                            // is to be considered as a TV
                            currentTripInfo.submissionAttempts = 0;
                            submissionSuccess = false;
                            throw new NetworkError(responseData.getResponseCode(), photoResponse.toString(), ErrorType.REFERRAL);

                        }

                        qrString = photoResponse.getQrData();
                        String expirationString = photoResponse.getQrExpiration();

                        // Across the group, the lane with the lowest ranking value is kept. For
                        // example, if the first traveler's lane ranks 3 and the second's ranks 1,
                        // the second lane is kept; a null lane never replaces one already chosen.
                        if (assignedLane == null) {
                            assignedLane = photoResponse.getAssignedLane();
                        } else if (photoResponse.getAssignedLane() != null && assignedLane.getRanking() > photoResponse.getAssignedLane().getRanking()) {
                            assignedLane = photoResponse.getAssignedLane();
                        }

                        output.get(i).personInfo.travelerPhotoResponse = photoResponse.toString();
                        // Calendar for receipt storing and checking expired, add 4 hours later of now
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date());
                        Date currentTime = calendar.getTime();
                        SharedPreferences prefs = requireActivity().getSharedPreferences(
                                "appPrefs", Context.MODE_PRIVATE);
                        boolean shouldOverrideExpiration = Constants.FEATURE_FLAG_NON_PROD && prefs.getBoolean(
                                "OVERRIDE_RECEIPT_EXPIRATION", false);
                        if (shouldOverrideExpiration) {
                            //Debug override for 2 minute expiration
                            calendar.add(Calendar.MINUTE, 2);
                        } else {
                            calendar.add(Calendar.HOUR_OF_DAY, 4);
                        }

                        // Use the expiration returned with the QR data when present
                        Date expirationFromString = calendar.getTime();
                        // The server's expiration string, parsed with captureDateFormat, replaces
                        // the fallback only when it is present and the debug override is off.
                        if (expirationString != null && !expirationString.isEmpty() &&  !shouldOverrideExpiration) {
                            expirationFromString = UtilityFunctions.convertDateStringToDate(expirationString, UtilityFunctions.captureDateFormat);
                        }

                        // Storing the session ID marks this traveler as done, so a later
                        // resubmission skips them as long as no failure clears it.
                        output.get(i).personInfo.sessionId = currentTripInfo.sessionID;
                        personInfoViewModel.updatePerson(output.get(i).personInfo);


                        // Saved once for each traveler so the trip row keeps the session ID and
                        // attempt count even if a later traveler fails.
                        model.updateTrip(currentTripInfo);

                        // Saves to database
                        ReceiptInfo qrItem = new ReceiptInfo(currentTripInfo.tripID, String.valueOf(output.get(i).personInfo.id), qrString, new Date(), expirationFromString, currentTime, assignedLane != null ? assignedLane.toString() : null);

                        // Insert receipt
                        receiptViewModel.addReceipt(qrItem);

                    } catch (Exception e) {
                        Log.e(this.getClass().getSimpleName(), "SubmitFragment: " + e.getMessage());

                        submissionSuccess = false;
                        // Only SERVER errors start a lockout: the lockout time is now plus
                        // SUBMISSION_LOCKOUT_PERIOD seconds, and it is saved so that
                        // handleSubmitClicked refuses submission until then.
                        if (e instanceof NetworkError && ((NetworkError) e).getErrorType() == ErrorType.SERVER) {
                            // Start lockout
                            Calendar cal = Calendar.getInstance();
                            cal.add(Calendar.SECOND,
                                    Constants.SUBMISSION_LOCKOUT_PERIOD);
                            currentTripInfo.setSubmissionLockoutTime(cal.getTime());
                            model.updateTrip(currentTripInfo);
                        }

                        // If an exception occurs with any one attempted submission, delete any
                        // receipts that had been properly created so no receipt can be viewed
                        receiptViewModel.deleteQRCodeForTrip(currentTripInfo.tripID);
                        // Session IDs are cleared along with the receipts so the next attempt
                        // validates every traveler again, not only the one that failed.
                        for (PersonOnTrip person : output) {
                            if (person.personInfo.sessionId != null && !person.personInfo.sessionId.isEmpty()) {
                                person.personInfo.sessionId = null;
                                personInfoViewModel.updatePerson(person.personInfo);
                            }
                        }

                        if (e instanceof NetworkError &&((NetworkError)e).getErrorType() == ErrorType.REFERRAL){
                            displayFullScreenError();
                        }     else if (isAdded() && getActivity() != null) {
                            getActivity().runOnUiThread(() ->
                            {
                                hideProgressIndicator();
                                showErrorDialog(e, false, false);
                            });
                        }

                        // Stopping at the first failure means no traveler after it is sent, and
                        // the success block below is skipped because submissionSuccess is false.
                        break;
                    }
                }

                // Success requires at least one traveler and no exception. An empty traveler list
                // has already returned above, so the trip is never marked submitted.
                if (submissionSuccess) {
                    // Removes the reminder geofence that setupLayout may have registered, since
                    // the form is now submitted.
                    GeofenceService geofenceService = mainActivity.getGeofenceService();
                    geofenceService.removeGeofence(mainActivity, mainActivity.getGeofencingClient());
                    latestQRCode = qrString;

                    // The trip is marked submitted with the last traveler's QR data and the submit
                    // time. setActive(true) and setPrepared(false) are saved together in one
                    // update.
                    currentTripInfo.qrCode = qrString;
                    currentTripInfo.submittedTime = new Date();
                    currentTripInfo.setPrepared(false);
                    currentTripInfo.setActive(true);
                    model.updateTrip(currentTripInfo);

                    // The trip is already saved as submitted even if the screen has gone away;
                    // only the UI work below is skipped.
                    if (getActivity() == null || getActivity().getWindow() == null || !isAdded())
                        return;

                    getActivity().runOnUiThread(() -> {
                        // Allow the user back button after submission
                        if (getActivity() instanceof MainActivity) {
                            MainActivity main = (MainActivity)getActivity();
                            main.enableTouch();
                        }

                        // Store which receipt forms are needed
                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // RECEIPT_NEEDS_FINCEN is true only when the declaration's answer2 is
                        // exactly "YES".
                        editor.putBoolean("RECEIPT_NEEDS_FINCEN",
                                currentTripInfo.declarationInfo.answer2.equals("YES")).apply();
                        // The new trip's receipt gets its own expiration reminder.
                        editor.putBoolean("IS_RECEIPT_EXPIRATION_SET", false).apply();
                        NotificationService.getInstance(getContext()).cancelReceiptExpirationReminder();

                        boolean isLandPort = kiosk.isLandPort();
                        // The I-94 receipt is flagged only at a land port, and only when at least
                        // one traveler was I-94 eligible during this attempt.
                        editor.putBoolean("RECEIPT_NEEDS_I94", isLandPort && hasI94EligiblePerson).apply();
                        if (getParentFragment() != null) {
                            NotificationService notificationService = NotificationService.getInstance(getContext());
                            SharedPreferences prefs = requireActivity().getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
                            NotificationManager mNotificationManager =
                                    (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                            // At a port with the survey on, an opted-in traveler is invited four
                            // hours after submission; the non-prod override makes it two minutes.
                            if (kiosk.isSurveyEnabled() && prefs.getBoolean("ALLOWS_SURVEY_NOTIFICATIONS", false)
                                    && mNotificationManager.areNotificationsEnabled()) {
                                boolean overrideInterval = Constants.FEATURE_FLAG_NON_PROD && prefs.getBoolean("OVERRIDE_SURVEY_TIME_INTERVAL", false);
                                Calendar surveyTime = Calendar.getInstance();
                                surveyTime.add(overrideInterval ? Calendar.MINUTE : Calendar.HOUR_OF_DAY, overrideInterval ? 2 : 4);
                                notificationService.scheduleSurvey(surveyTime, kiosk.portCode, currentTripInfo.sessionID);
                            }
                            ((QRCodeTabFragment) getParentFragment()).showReceiptFragment();
                        }
                    });
                }
            }
        });

        thread.start();
    }

    /**
     * Marks the trip as referred, saves it and switches the parent QRCodeTabFragment to the
     * cannot-resubmit view. It runs on the UI thread and does nothing when there is no parent
     * fragment.
     */
    private void displayFullScreenError() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                hideProgressIndicator();
                if (getParentFragment() != null) {
                    currentTripInfo.setReferred(true);
                    TripViewModelFactory factory = InjectorUtils.provideTripViewModelFactory(requireActivity().getApplication());
                    TripViewModel viewModel = new ViewModelProvider(this, factory).get(TripViewModel.class);
                    viewModel.updateTrip(currentTripInfo);
                    ((QRCodeTabFragment) getParentFragment()).showCannotResubmitFragment();
                }
            });

        }
    }

    /**
     * Returns false when there is no location or no attached activity. Otherwise it measures the
     * distance to the kiosk and converts it to miles with METERS_MILES_UNIT, keeping the closest
     * reading and its location in LocationService. Only the current reading decides the result.
     */
    private boolean isWithinGeofence(Location currentLocation) {
        if (getActivity() == null || getContext() == null ||
                currentLocation == null) return false;
        Location kioskLocation = new Location("kiosk");
        kioskLocation.setLatitude(kiosk.latitude);
        kioskLocation.setLongitude(kiosk.longitude);

        // Distance from the user's location to the kiosk
        float distanceInMeters = currentLocation.distanceTo(kioskLocation);

        float distanceInMilesTemp = (float)(distanceInMeters * Constants.METERS_MILES_UNIT);

        // The closer of the old and new readings is kept. For example, with a stored 3.0 miles and
        // a new 1.2 miles, both distanceInMiles and the stored location switch to the new reading.
        if (distanceInMilesTemp < distanceInMiles) {
            distanceInMiles = distanceInMilesTemp;
            locationService.setCurrentLocation(currentLocation);
        }
        if (locationService.getCurrentLocation() == null || distanceInMiles > distanceInMilesTemp) {
            distanceInMiles = distanceInMilesTemp;
            locationService.setCurrentLocation(currentLocation);
        }

        // A kiosk radius of 0 defaults to 2. For example, with radius 0 a reading of 1.5 miles
        // passes, while 2.5 miles fails.
        float radiusInMiles = kiosk.radius == 0 ? 2 : kiosk.radius;

        return radiusInMiles >= distanceInMilesTemp;
    }

    /**
     * Chooses the title, message and buttons from the error type. healthCheckFailed prevents
     * parsing the message as a photo response, and tooFar selects the too-far title. It clears
     * submitClicked first, so a later onResume does not retry.
     */
    private void showErrorDialog(Exception e, boolean tooFar, boolean healthCheckFailed) {
        submitClicked = false;
        if (getContext() == null) return;
        String title = getString(R.string.submission_error);
        String message = getString(R.string.unable_to_submit_form);
        boolean showLocationMoreInfo = false;
        boolean showWifiMoreInfo = false;
        boolean showEligibilityMoreInfo = false;
        ServerFault responseFault = null;
        if (e instanceof NetworkError) {
            NetworkError networkError = (NetworkError) e;
            // A rejection is a SERVER error that still carries HTTP 200 response data; its message
            // is expected to hold the photo response that explains why.
            boolean isRejection = networkError.getErrorType() == ErrorType.SERVER &&
                    networkError.getResponseData() != null &&
                    networkError.getResponseData().getResponseCode() == 200;

            TravelerPhotoResponse photoResponse = null;

            if (!healthCheckFailed && (isRejection || networkError.getErrorType() == ErrorType.REFERRAL)) {
                // attempt to decode the response
                try {
                    JSONManager jsonManager = new JSONManager();
                    // If the message cannot be parsed, the dialog is rebuilt for the parse error
                    // instead, and this call returns.
                    photoResponse = jsonManager.parseTravelerPhotoResponse(networkError.getMessage());
                } catch (NetworkError err) {
                    showErrorDialog(err, false, false);
                    return;
                }
            }
            if (isRejection && photoResponse != null) {
                ServerFault fault = photoResponse.getFault();
                responseFault = fault;
                message = fault.getMessage();
                // A rejection with fault code "TV350" goes to the full-screen referral view
                // instead of a dialog.
                if (fault.getCode().equals("TV350")) {
                    displayFullScreenError();
                    return;
                }
            } else if (networkError.getErrorType() == ErrorType.LOCATION) {
                showLocationMoreInfo = true;
                message = networkError.getMessage();
            } else if (networkError.getErrorType() == ErrorType.TRANSPORT) {
                showWifiMoreInfo = true;
                message = networkError.getMessage();
            } else if (networkError.getErrorType() == ErrorType.ELIGIBILITY) {
                showEligibilityMoreInfo = true;
                String portName = (kiosk.displayName != null && !kiosk.displayName.isEmpty())
                        ? kiosk.displayName : kiosk.getFriendlyPortName();
                // The eligibility message names the port, preferring the kiosk's displayName and
                // falling back to its friendly port name when displayName is null or empty.
                message = getString(networkError.getErrorType().getMessage(), portName);
                if (networkError.getServerFault() != null) {
                    responseFault = networkError.getServerFault();
                }
            } else {
                message = getString(networkError.getErrorType().getMessage());
            }
        }
        if (tooFar) {
            title = getString(R.string.too_far_from_poe_title);
        }

        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme);
        dialog.setMessage(message);
        dialog.setPositiveButton(R.string.ok, (dialogInterface, i) -> dialogInterface.cancel());

        // The send-report button is added only for SERVER, DECODING and ENCODING errors that carry
        // a non-empty message. The more-info buttons set later use the same neutral slot, but they
        // appear only for other error types.
        if (e.getMessage() != null && !e.getMessage().isEmpty() && e instanceof NetworkError) {
            if (showSendReportButton(
                    ((NetworkError) e).getErrorType(), responseFault)) {

                dialog.setNeutralButton(R.string.send_error_report, (dialogInterface, i) ->
                        handleSendErrorClicked(e));
            }
        }

        if (showLocationMoreInfo) {
            dialog.setNeutralButton(R.string.more_info,
                    (dialogInterface, i) -> {
                        Intent intent = new Intent(getContext(), LocationGuideActivity.class);
                        startActivity(intent);
                    });
        }

        if (showWifiMoreInfo) {
            title = getString(R.string.unable_to_connect);

            dialog.setNeutralButton(R.string.more_info,
                    (dialogInterface, i) -> {
                        Intent intent = new Intent(getContext(), ConnectivityGuideActivity.class);
                        startActivity(intent);
                    });
        }

        if (showEligibilityMoreInfo) {
            title = getString(R.string.ineligible_group);

            dialog.setNeutralButton(R.string.more_info,
                    (dialogInterface, i) -> {
                        Intent intent = new Intent(getContext(), EligibilityGuideActivity.class);
                        startActivity(intent);
                    });

            // For an ineligible group, the positive button stops being a plain OK and instead
            // deletes the trip through MainActivity; it is colored red once the dialog is shown.
            dialog.setPositiveButton(R.string.cancel_submission,
                    (dialogInterface, i) -> {
                        mainActivity.deleteTrip();
                    });
        }

        AlertDialog errorDialog = dialog.create();
        // The title is set on the built dialog, not the builder, because showWifiMoreInfo and
        // showEligibilityMoreInfo change it after the builder's buttons are in place.
        errorDialog.setTitle(title);

        try {
            errorDialog.show();
            if (showEligibilityMoreInfo && getContext() != null) {
                Button mButton = errorDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                mButton.setTextColor(ContextCompat.getColor(getContext(), R.color.homelandSecurityRed));
            }
        }
        //Fixes app closing while attempting to display error.
        catch (Exception ex) {
            Log.e(this.getClass().getSimpleName(), "App closed during submission. Cannot display error alert.");
        }
    }

    /**
     * Opens an email draft describing the failure: OS release, device model, endpoint, server
     * date, session ID, port code, error type, response code and message. Without an email app,
     * ModalService's no-email dialog is shown.
     */
    private void handleSendErrorClicked(Exception e) {
        if (getActivity() == null) return;

        try {
            String[] mailSupport = {"support@app-support.example"};
            String responseCode = "No Response Code";
            String endpoint = "Unknown";
            String errorType = ErrorType.UNKNOWN.name();
            String serverDate = UtilityFunctions.getCurrentUTCTime();
            String message = e.getMessage();

            // A response code of -1 means none was recorded, and the "No Response Code"
            // placeholder is kept.
            if (e instanceof NetworkError && ((NetworkError) e).getResponseCode() != -1) {
                responseCode = String.valueOf(((NetworkError) e).getResponseCode());
            }

            if (e instanceof NetworkError) {
                errorType = ((NetworkError) e).getErrorType().name();
                // For a NetworkError, the report uses the error type's user-facing string, not the
                // raw exception message, which may hold a whole response body.
                message = getString(((NetworkError) e).getErrorType().getMessage());

                if (((NetworkError) e).getResponseData() != null) {
                    endpoint = ((NetworkError) e).getResponseData().getEndpoint();
                    serverDate = ((NetworkError) e).getResponseData().getServerDate();

                    // The server date from the response is converted from serverDateFormat to
                    // serverDate2Format; without response data the current UTC time is used.
                    serverDate = UtilityFunctions.convertDateStringToNewFormat(serverDate,
                            UtilityFunctions.serverDateFormat, UtilityFunctions.serverDate2Format);
                }
            }

            String sessionID = this.sessionID;
            if (sessionID == null) {
                sessionID = "No Session ID";
            }

            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            String emailSubject = getActivity().getString(R.string.email_header,
                    getActivity().getString(R.string.submission_issue));

            // Restrict the chooser to email apps
            emailIntent.setData(Uri.parse("mailto:"));

            emailIntent.putExtra(Intent.EXTRA_EMAIL, mailSupport);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);

            emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.error_report_email_text,
                    Build.VERSION.RELEASE.trim(),
                    Build.MODEL,
                    "4.4.1 (470)",
                    endpoint,
                    serverDate,
                    sessionID,
                    kiosk.portCode,
                    UtilityFunctions.capitalizeString(errorType),
                    responseCode,
                    message));

            startActivity(emailIntent);
        } catch (ActivityNotFoundException exception) {
            ModalService.showNoEmailFoundDialog(getActivity());
        }


    }

    /**
     * Opens the read-only summary, preferring the trip already held in TripHolder and falling back
     * to the latest trip in the database. It also clears submitClicked, so returning to this
     * screen does not resume a submission.
     */
    private void handleViewSavedClicked() {
        currentTrip = TripHolder.getInstance().getTrip();
        submitClicked = false;

        if (currentTrip == null) {
            TripViewModelFactory factory = InjectorUtils.provideTripViewModelFactory(requireActivity().getApplication());
            TripViewModel model = new ViewModelProvider(this, factory).get(TripViewModel.class);
            TripInfo latestTrip = model.getLatestTrip();
            currentTrip = new Trip(latestTrip);
        }

        TripHolder.getInstance().setTrip(currentTrip);

        showSummaryActivity();
    }

    /**
     * The summary screen reads the trip from TripHolder, so the holder is refreshed before the
     * activity starts; READ_ONLY asks that screen not to allow edits.
     */
    private void showSummaryActivity() {
        Intent summaryIntent = new Intent(requireActivity(), CBPFormSummaryActivity.class);
        TripHolder.getInstance().setTrip(currentTrip);
        summaryIntent.putExtra("READ_ONLY", true);
        startActivity(summaryIntent);
    }

    /**
     * Fades in the progress card, disables both buttons and blocks touch in MainActivity. It
     * touches views, so the submission thread calls it through runOnUiThread.
     */
    private void showProgressIndicator() {
        cardProgressLayout.setVisibility(View.VISIBLE);
        cardProgressLayout.animate().alpha(1).setDuration(250).start();
        //Disable button
        buttonSubmit.setEnabled(false);
        buttonViewSaved.setEnabled(false);

        if (getActivity() != null && getActivity() instanceof MainActivity) {
            MainActivity main = (MainActivity) getActivity();
            main.disableTouch();
        }
    }

    /**
     * Reverses showProgressIndicator. The card becomes GONE only when the fade ends, while the
     * buttons and touch come back at once.
     */
    private void hideProgressIndicator() {
        cardProgressLayout.animate().alpha(0).setDuration(200).withEndAction(
                () -> cardProgressLayout.setVisibility(View.GONE)).start();
        //Enable button
        buttonSubmit.setEnabled(true);
        buttonViewSaved.setEnabled(true);

        if (getActivity() != null && getActivity() instanceof MainActivity) {
            MainActivity main = (MainActivity) getActivity();
            main.enableTouch();
        }
    }

    /**
     * Starts the photo capture screen for the travelers with outdated photos; the result comes
     * back through onActivityResult with REQ_CODE_UPDATE_PHOTO.
     */
    private void showUpdatePhotoPrompt(ArrayList<PersonInfo> photoUpdateList) {

        Intent intent = new Intent(requireContext(), PhotoCaptureActivity.class);
        intent.putExtra("UPDATE_PHOTO_LIST", photoUpdateList);
        startActivityForResult(intent, Constants.REQ_CODE_UPDATE_PHOTO);
    }

    /**
     * Sends the whole group from the latest attempt to review; the REQ_CODE_REVIEW_TRAVELER result
     * decides whether submission restarts.
     */
    private void showPhotoReview() {
        Intent intent = new Intent(requireContext(), PhotoReviewActivity.class);
        intent.putExtra("UPDATE_PHOTO_LIST", personInfos);
        startActivityForResult(intent, Constants.REQ_CODE_REVIEW_TRAVELER);
    }

    /**
     * Requests coarse and fine location together so that, on newer Android versions, the user can
     * grant precise location.
     */
    private void requestLocationPermissions() {
        // Permission was not granted
        if (getActivity() != null) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    },
                    400);
        }
    }

    /**
     * Handles only REQ_CODE_LOCATION_PERMISSION, and only the first grant result counts. A grant
     * re-clicks submit so the listener sees the new permission. A denial shows the location dialog
     * when location is required, or submits without it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == Constants.REQ_CODE_LOCATION_PERMISSION) {

            if (grantResults.length == 0 ||
                    grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (shouldGrabLocation()) {
                    showLocationDialog();
                } else {
                    // Skip location requirements
                    handleSubmitClicked(ClassOfAdmission.NONE);
                }
            } else {
                buttonSubmit.performClick();
            }
        }
    }

    /**
     * Shown only when the system will not show a rationale for fine location. In that state the
     * user can enable location only from the app's settings page, which the positive button opens.
     */
    private void showLocationDialog() {
        // Permission was not granted and user denies permission
        if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(requireContext());

            // From Android 12 (API S) the title asks for precise location, since a user can grant
            // only approximate location there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                dialog.setTitle(R.string.precise_location_required);
                } else {

                dialog.setTitle(R.string.location_required);
            }

            dialog.setMessage(getString(R.string.location_permission_message,
                            kiosk.getFriendlyPortName()));

            dialog.setPositiveButton(R.string.go_to_settings,
                    ((dialogInterface, i) -> {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }));

            dialog.setNeutralButton("Cancel", (dialogInterface, i) -> dialogInterface.cancel());

            dialog.show();
        }
    }

    /**
     * Location is needed only when a kiosk is known and the non-prod OVERRIDE_LOCATION_SERVICES
     * switch is off. A kiosk with both coordinates non-zero needs a radius above 0; otherwise its
     * preclearanceIndicator decides. For example, coordinates (0, 0) with preclearanceIndicator
     * true still require location.
     */
    private boolean shouldGrabLocation() {
        boolean overrideLocation = false;
        if (getContext() != null && Constants.FEATURE_FLAG_NON_PROD) {
            SharedPreferences prefs = getContext().getSharedPreferences(
                    "appPrefs", Context.MODE_PRIVATE);
            overrideLocation = prefs.getBoolean("OVERRIDE_LOCATION_SERVICES", false);
        }

        if (kiosk == null) return false;

        boolean usesGeofence = kiosk.latitude != 0.0 && kiosk.longitude != 0.0 ?
                kiosk.radius > 0.0 : kiosk.preclearanceIndicator;

        return !overrideLocation && usesGeofence;
    }

    /**
     * A fault with code "TV350" never gets the report button, whatever its error type.
     */
    private boolean showSendReportButton(ErrorType errorType, ServerFault fault) {
        if (fault != null && fault.getCode().equals("TV350")) return false;
        switch (errorType) {
            case SERVER:
            case DECODING:
            case ENCODING:
                return true;
            default:
                return false;
        }
    }

    /**
     * Shown while a lockout from an earlier server error is active. The dialog cannot be dismissed
     * by tapping outside it, so the user must acknowledge it with OK.
     */
    private void showLockoutPeriodDialog() {
        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme);
        dialog.setMessage(getString(R.string.lockout_period_message))
                .setPositiveButton(getString(R.string.ok), (dialogInterface, i) -> dialogInterface.cancel());
        AlertDialog lockoutAlert = dialog.create();
        lockoutAlert.setCancelable(false);
        lockoutAlert.setTitle(getString(R.string.please_wait_before_submitting));
        lockoutAlert.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location gathering started for the geofence check is stopped when the fragment is
        // destroyed.
        locationService.stopLocationGathering();
    }
}
