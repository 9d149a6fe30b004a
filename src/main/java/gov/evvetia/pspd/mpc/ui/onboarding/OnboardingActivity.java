package gov.evvetia.pspd.mpc.ui.onboarding;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.models.NotificationType;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.ui.MainActivity;
import gov.evvetia.pspd.mpc.ui.settings.SecurityNotificationActivity;
import gov.evvetia.pspd.mpc.ui.traveler.PrimaryProfileActivity;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.LocationService;
import gov.evvetia.pspd.mpc.utilities.ModalService;
import gov.evvetia.pspd.mpc.utilities.NotificationService;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each onboarding page whose SEEN_ flag is still unset, in a fixed order, then hands off to
 * MainActivity or SecurityNotificationActivity and finishes.
 */
public class OnboardingActivity extends BaseNavigationActivity {

    private Context context;

    // Convenience reference to shared prefs
    private SharedPreferences sharedPreferences;

    /**
     * Pages are filled once by queueFragments in display order. currentIndex points into this
     * list, and currentFragment is always the element at that index.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private Fragment currentFragment;

    private int currentIndex = 0;

    private FrameLayout container;

    private Button getStartedButton;
    private Button skipButton;

    NotificationService notificationService;
    NotificationManager manager;

    // Did the user previously go to settings
    private boolean wentToSettings = false;

    // Handles the result of the notification permission request
    private final ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
        // A grant continues the enable chain once the prefs are loaded. A denial offers the
        // dialog, which lets the user retry or opt out.
        if (isGranted) {
            if (sharedPreferences != null) {
                enableNotifications();
            }
        } else {
            showNeedPermissionsDialog();
        }
    });

    /**
     * Handles the tasks that need to be run when the activity are created.
     *
     * @param savedInstanceState Saved instances states.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the context
        this.context = this;

        setContentView(R.layout.activity_onboarding);
        // Every SEEN_ and ALLOWS_ flag in this class lives in this one file.
        this.sharedPreferences = context.getSharedPreferences("appPrefs", MODE_PRIVATE);

        notificationService = NotificationService.getInstance(getApplicationContext());
        manager = (NotificationManager)  getSystemService(Context.NOTIFICATION_SERVICE);

        // This must run after the prefs are loaded, because queueFragments reads the SEEN_ flags.
        setupLayout();
    }

    private void setupLayout() {

        // queue fragments
        queueFragments();

        // link buttons
        getStartedButton = findViewById(R.id.button_get_started);
        skipButton = findViewById(R.id.button_skip);

        // default button on click
        getStartedButton.setOnClickListener(view -> switchFragment());

        // load
        if (!fragments.isEmpty()) {
            currentFragment = fragments.get(currentIndex);
            loadFragment(currentFragment);
        } else {
            // Every page has already been seen, so the activity hands off straight away without
            // showing anything.
            finishedOnboarding();
        }
    }

    private void queueFragments() {

        container = findViewById(R.id.container_view_pager);

        FragmentManager fm = getSupportFragmentManager();

        // Look up an existing instance by tag first, and create a new one only when none is found.
        OnboardingPage1Fragment onboardingPage1Fragment =
                (OnboardingPage1Fragment) fm.findFragmentByTag("onboardingPage1Fragment");
        OnboardingPage2Fragment onboardingPage2Fragment =
                (OnboardingPage2Fragment) fm.findFragmentByTag("onboardingPage2Fragment");
        OnboardingPage3Fragment onboardingPage3Fragment =
                (OnboardingPage3Fragment) fm.findFragmentByTag("onboardingPage3Fragment");
        OnboardingPage4Fragment onboardingPage4Fragment =
                (OnboardingPage4Fragment) fm.findFragmentByTag("onboardingPage4Fragment");
        NotificationSetupFragment notificationSetupFragment =
                (NotificationSetupFragment) fm.findFragmentByTag("notificationSetupFragment");
        SurveySetupFragment surveySetupFragment =
                (SurveySetupFragment) fm.findFragmentByTag("surveySetupFragment");

        if (onboardingPage1Fragment == null) {
            onboardingPage1Fragment = new OnboardingPage1Fragment();
        }
        if (onboardingPage2Fragment == null) {
            onboardingPage2Fragment = new OnboardingPage2Fragment();
        }
        if (onboardingPage3Fragment == null) {
            onboardingPage3Fragment = new OnboardingPage3Fragment();
        }
        if (onboardingPage4Fragment == null) {
            onboardingPage4Fragment = new OnboardingPage4Fragment();
        }
        if (notificationSetupFragment == null) {
            notificationSetupFragment = new NotificationSetupFragment();
        }
        if (surveySetupFragment == null) {
            surveySetupFragment = new SurveySetupFragment();
        }

        // Display order is welcome, profile, process, notifications, summary. Each page is queued
        // only while its flag is false.
        if (!hasSeenWelcome()) {

            fragments.add(onboardingPage1Fragment);
        }
        if (!hasSeenProfileSetup()) {

            fragments.add(onboardingPage2Fragment);
        }
        if (!hasSeenProcessSetup()) {

            fragments.add(onboardingPage3Fragment);
        }
        // hasSeenNotificationSetup can set its own flag, so this page is left out when the device
        // already allows notifications.
        if (!hasSeenNotificationSetup()) {

            fragments.add(notificationSetupFragment);
        }
        if (!hasSeenSummary()) {

            fragments.add(onboardingPage4Fragment);
        }
    }

    private void loadFragment(Fragment fragment) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes whatever page was shown before. commit is asynchronous, so the view
        // appears on a later frame.
        transaction.replace(R.id.container_view_pager, fragment);
        transaction.commit();

        // Buttons are chosen from currentFragment, so it must already point at the page just
        // loaded.
        setUpButtons();
    }

    private void setUpButtons() {

        // Each branch resets visibility, text and both listeners, so nothing from the previous
        // page carries over. A page type with no branch keeps the previous setup.
        if (currentFragment instanceof OnboardingPage1Fragment) {
            skipButton.setVisibility(View.GONE);
            getStartedButton.setText(R.string.next);
            getStartedButton.setOnClickListener(view -> switchFragment());

        } else if (currentFragment instanceof OnboardingPage2Fragment) {
            // users can skip profile setup
            skipButton.setVisibility(View.VISIBLE);
            skipButton.setText(R.string.skip);
            // Skipping still marks the profile page as seen, through switchFragment.
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Skip this step
                    switchFragment();
                }
            });
            getStartedButton.setText(R.string.setup_profile);
            getStartedButton.setOnClickListener(view -> {
                // Send the user to the primary profile onboarding activity.
                Intent intent = new Intent(OnboardingActivity.this, PrimaryProfileActivity.class);
                // The same code is matched in onActivityResult to advance once the profile is
                // complete.
                startActivityForResult(intent, Constants.REQ_CODE_PRIMARY_PROFILE); // 220 : PrimaryProfileActivity complete
            });

        } else if (currentFragment instanceof OnboardingPage3Fragment) {
            skipButton.setVisibility(View.GONE);
            getStartedButton.setText(R.string.next);
            getStartedButton.setOnClickListener(view -> switchFragment());

        } else if (currentFragment instanceof OnboardingPage4Fragment) {
            skipButton.setVisibility(View.GONE);
            getStartedButton.setText(R.string.lets_go);
            getStartedButton.setOnClickListener(view -> finishedOnboarding());

        } else if (currentFragment instanceof NotificationSetupFragment) {
            // users can opt out of this if they want
            skipButton.setVisibility(View.VISIBLE);
            skipButton.setText(R.string.not_right_now);
            // This records both notification opt-outs and then advances.
            skipButton.setOnClickListener(view -> turnOffNotifications());
            getStartedButton.setText(R.string.enable_notifications);
            getStartedButton.setOnClickListener(view -> turnOnNotifications());

        }

    }



    private void disableSurveyClicked(View v) {
        disableSurvey();
    }

    private void turnOnSurveyClicked(View v) {
        turnOnSurvey();
    }

    /**
     * Example: with 3 pages queued, pressing on index 2 makes currentIndex 3. Since 3 >= 3,
     * onboarding finishes instead of loading a page.
     */
    private void switchFragment() {
        // if app doesn't have fragment, display nothing
        if (fragments.isEmpty())
            return;

        // if fragment was last in queue, finish onboarding
        if (++currentIndex >= fragments.size()) {
            // currentFragment is still the last page here, so finishedOnboarding marks it as seen.
            finishedOnboarding();
            return;
        }

        // last fragment has now been viewed
        // -> get its shared pref and set to true
        setSharedPreferences();

        // load the next fragment
        currentFragment = fragments.get(currentIndex);
        // The seen flag was written above, before currentFragment moved to the next page.
        loadFragment(currentFragment);
    }

    /**
     * Marks the page held in currentFragment as seen. It must run before currentFragment is
     * advanced, or the wrong page gets flagged.
     */
    private void setSharedPreferences() {

        if (currentFragment instanceof OnboardingPage1Fragment)
            sharedPreferences.edit().putBoolean("SEEN_ONBOARD_WELCOME", true).apply();

        else if (currentFragment instanceof OnboardingPage2Fragment)
            sharedPreferences.edit().putBoolean("SEEN_ONBOARD_PROFILE_SETUP", true).apply();

        else if (currentFragment instanceof OnboardingPage3Fragment)
            sharedPreferences.edit().putBoolean("SEEN_ONBOARD_PROCESS", true).apply();

        else if (currentFragment instanceof OnboardingPage4Fragment)
            sharedPreferences.edit().putBoolean("SEEN_ONBOARD_SUMMARY", true).apply();

        else if (currentFragment instanceof NotificationSetupFragment)
            sharedPreferences.edit().putBoolean("SEEN_ONBOARD_NOTIFICATIONS", true).apply();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UtilityFunctions.checkAppIsExpired(this);
    }

    // =========================
    // ONBOARDING SHARED REFERENCES
    // =========================
    private boolean hasSeenWelcome() {
        return sharedPreferences.getBoolean("SEEN_ONBOARD_WELCOME", false);
    }

    private boolean hasSeenProfileSetup() {
        return sharedPreferences.getBoolean("SEEN_ONBOARD_PROFILE_SETUP", false);
    }

    private boolean hasSeenProcessSetup() {
        return sharedPreferences.getBoolean("SEEN_ONBOARD_PROCESS", false);
    }

    /**
     * This has a side effect. When notifications are already enabled, the flag is written true
     * before it is read.
     */
    private boolean hasSeenNotificationSetup() {
        // if notifications are already enabled on the device
        if (NotificationManagerCompat.from(context).areNotificationsEnabled())
            sharedPreferences.edit().putBoolean("SEEN_ONBOARD_NOTIFICATIONS", true).apply();

        return sharedPreferences.getBoolean("SEEN_ONBOARD_NOTIFICATIONS", false);
    }

    private boolean hasSeenSurveySetup() {
        return sharedPreferences.getBoolean("SEEN_ONBOARD_SURVEY", false);
    }

    private boolean hasSeenSummary() {
        return sharedPreferences.getBoolean("SEEN_ONBOARD_SUMMARY", false);
    }

    // Before finishing, update the shared prefs for seen onboarding
    private void finishedOnboarding() {

        // Save seen onboarding values
        setSharedPreferences();

        Intent i;

        // If the security notification was acknowledged, pass user to main screen
        if (sharedPreferences.getBoolean("Security", false)) {
            // "Security" is true only after the security notification has been acknowledged.
            i = new Intent(context, MainActivity.class);
        }
        // Else, lead to the security notification activity
        else {
            i = new Intent(context, SecurityNotificationActivity.class);
        }

        // Both destinations receive this extra, so they can tell they were opened from onboarding.
        i.putExtra("IN_ONBOARDING_MODE", true);
        startActivity(i);
        overridePendingTransition(R.anim.fast_fade_in, R.anim.disappear_after_time);
        // Finishing removes onboarding from the back stack.
        finish();
    }

    /**
     * Continues onboarding when the user returns from completing the primary profile.
     * @param requestId
     * @param resultCode
     * @param intent
     */
    @Override
    protected void onActivityResult(int requestId, int resultCode, Intent intent) {
        super.onActivityResult(requestId, resultCode, intent);

        // If user returning from completing primary profile, continue onto the next fragment
        if (requestId == Constants.REQ_CODE_PRIMARY_PROFILE && resultCode == RESULT_OK) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Log.d("TAG", "Thread.sleep threw an exception: " + e);
            }
            // Advancing marks the profile page as seen. A cancelled profile flow leaves the user
            // on this page.
            switchFragment();
        }
    }

    // =========================
    // NOTIFICATION SHARED REFERENCES
    // =========================
    private void enableNotifications() {
        // Save device notification settings
        if (manager.areNotificationsEnabled()) {
            turnOnNotifications();

        } else {
            // Display popup saying that notifications are required to use these features
            showNeedPermissionsDialog();
        }
    }

    /**
     * Shows a dialog to the user saying they need to enable notifications to get proper notifications.
     */
    private void showNeedPermissionsDialog() {

        // Yes re-runs the enable chain. No records both opt-outs and advances.
        ModalService.displayPositiveNegativeAlert(
                this,
                R.string.notification_permission_required,
                R.string.notification_permission_required_message,
                R.string.yes_allow_notifications,
                R.string.no_don_t_ask_again,
                this::turnOnNotifications,
                this::turnOffNotifications);
    }

    /**
     * Enable chain: notification permission, then exact alarms on Android 12+, then the expiration
     * channel, location, background location on Android 10+, and finally submission reminders.
     * Each missing grant opens a request or settings screen and returns without advancing, so the
     * chain re-runs when it is next called.
     */
    public void turnOnNotifications() {

        // If the notification permission is granted, set up the notification channels
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // From Android 12, exact alarms need a user grant. Here only the settings screen
            // opens; nothing is saved and the page does not change.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {

                Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                Uri uri = Uri.fromParts("package", this.getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);

            } else {

                notificationService.createDocumentExpirationNotificationChannel();

                // Launch Android intent for user to manage settings
                notificationService.openNotificationChannelSettings(NotificationType.DOCUMENT_EXPIRATION, this);

                // Save device notification settings
                if (sharedPreferences != null) {
                    sharedPreferences.edit().putBoolean("ALLOWS_DOC_EXPIRATION_NOTIFICATIONS", true).apply();
                }

                // Prompt for location permissions
                LocationService locationService = LocationService.getInstance(getApplicationContext());
                if (locationService.hasLocationPermissions()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (!locationService.hasBackgroundPermissions()) {
                            // The callback advances the page however the background request ends.
                            locationService.requestBackgroundLocationPermissions(this, this::switchFragment);
                        } else {
                            enableSubmissionNotifications();
                        }
                    } else {
                        enableSubmissionNotifications();
                    }
                } else {
                    locationService.requestLocationPermissions(this);
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // POST_NOTIFICATIONS is a runtime permission only from Android 13. The answer
                // comes back through requestPermissionLauncher.
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            } else {
                // Keep track that we went to app settings to enable notifications manually
                wentToSettings = true;

                // Launch the application details system settings
                Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                i.setData(uri);
                startActivity(i);
            }
        }
    }

    /**
     * Always advances. ALLOWS_SUBMISSION_REMINDERS is set only when notifications are enabled on
     * the device.
     */
    private void enableSubmissionNotifications() {
        // Save device notification settings
        if (manager.areNotificationsEnabled()) {
            notificationService.createSubmissionReminderNotificationChannel();

            // Launch Android intent for user to manage settings
            openNotificationChannelSettings();
            sharedPreferences.edit().putBoolean("ALLOWS_SUBMISSION_REMINDERS", true).apply();
        }
        switchFragment();
    }

    public void turnOffNotifications() {
        // Nothing is saved and the page does not advance until the prefs are loaded.
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean("ALLOWS_DOC_EXPIRATION_NOTIFICATIONS", false).apply();
            sharedPreferences.edit().putBoolean("ALLOWS_SUBMISSION_REMINDERS", false).apply();
            switchFragment();
        }
    }


    /**
     * Method to open the notification channel settings.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void openNotificationChannelSettings() {
        // If the submission reminder channel is disabled, open its notification channel settings.
        // Otherwise, do nothing.
        if (!notificationService.isNotificationChannelEnabled(NotificationType.SUBMISSION_REMINDER.channelId)) {

            // @TargetApi only silences lint. The runtime check is still needed, because
            // per-channel settings exist only from Android 8.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Initiate the intent to the built-in Android Notification settings
                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, this.getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, NotificationType.SUBMISSION_REMINDER.channelId);
                startActivity(intent);
            }
        }
    }

    /**
     * Callback received with the results of a permission request.
     *
     * @param requestCode  The given request code of the initial request that populated the activity list.
     * @param permissions  The permissions that the user has been asked for.
     * @param grantResults The system results of the permissions granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Codes 400 and 401 are handled the same way. A grant re-runs turnOnNotifications, while a
        // denial or an empty result from an interrupted request advances the page.
        if (requestCode == Constants.REQ_CODE_LOCATION_PERMISSION) {

            // If permission granted
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                turnOnNotifications();
            } else {
                // If not move on
                switchFragment();
            }
        } else if (requestCode == Constants.REQ_CODE_BACKGROUND_LOCATION_PERMISSION) {

            // If permission granted
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                turnOnNotifications();
            } else {
                // If not move on
                switchFragment();
            }

        }
    }

    // =============================
    // SURVEY METHODS
    // =============================
    private void turnOnSurvey() {
        // canScheduleExactAlarms stays true below Android 12, where no grant is needed.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        boolean canScheduleExactAlarms = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            canScheduleExactAlarms = false;
        }

        if (manager.areNotificationsEnabled()) {

            // If exact alarms allowed move on.
            if (canScheduleExactAlarms) {
                sharedPreferences.edit().putBoolean("ALLOWS_SURVEY_NOTIFICATIONS", true).apply();
                sharedPreferences.edit().putBoolean("SEEN_ONBOARD_SURVEY", true).apply();
                notificationService.createSurveyNotificationChannel();
                switchFragment();

            } // If exact alarm permission denied open settings to edit
            else {
                // The user is sent to the exact-alarm settings without advancing.
                // SEEN_ONBOARD_SURVEY stays unset.
                wentToSettings = true;
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            // Display modal that notifications are required for proper functionality
            showNeedPermissionsDialog();
        }
    }

    /**
     * Marks the survey as seen with reminders off, and advances even when the prefs are not
     * loaded.
     */
    private void disableSurvey() {
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean("ALLOWS_SURVEY_NOTIFICATIONS", false).apply();
            sharedPreferences.edit().putBoolean("SEEN_ONBOARD_SURVEY", true).apply();
        }
        switchFragment();
    }

}
