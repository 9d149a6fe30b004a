/*
 * Runs the screen where the user turns document-expiration notifications and submission reminders
 * on or off. Each switch is kept in line with three sources: the booleans stored in the "appPrefs"
 * preferences, the system's app-level notification permission and channel state, and, for
 * reminders, location permissions. A toggle handler first records its feature in
 * permissionRequestNotificationType. The permission dialog, the permission callbacks and onResume
 * (after a trip to system settings) read that field to decide which preference and switch to
 * update. A developer-only section offers test buttons that schedule notifications five seconds
 * ahead, register a 10 m geofence at the current location, and show GeofenceService's current
 * geofence.
 */
package gov.evvetia.pspd.mpc.ui.more;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.DocumentInfo;
import gov.evvetia.pspd.mpc.models.DocExpirationNotificationType;
import gov.evvetia.pspd.mpc.models.NotificationType;
import gov.evvetia.pspd.mpc.ui.BaseActivity;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.ui.misc.TipCard;
import gov.evvetia.pspd.mpc.ui.misc.TipCardHorizontal;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.GeofenceBroadcastReceiver;
import gov.evvetia.pspd.mpc.utilities.GeofenceService;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.utilities.LocationService;
import gov.evvetia.pspd.mpc.utilities.ModalService;
import gov.evvetia.pspd.mpc.utilities.NotificationService;
import gov.evvetia.pspd.mpc.viewmodels.DocumentViewModel;
import gov.evvetia.pspd.mpc.viewmodels.DocumentViewModelFactory;

import java.util.Calendar;
import java.util.List;

/**
 * The services are obtained through getInstance calls; the views, flags and the requested-feature
 * marker are held per activity instance.
 */
public class NotificationsActivity extends BaseNavigationActivity {

    private final String TAG = NotificationsActivity.class.getSimpleName();

    NotificationManager manager;
    private TipCardHorizontal notificationsDisabled;
    private LinearLayout notificationsEnabled;
    NotificationService notificationService;
    SharedPreferences sharedPreferences;
    /**
     * Set to true by the two settings links and by the pre-Android 13 branch of yesClicked.
     * onResume re-checks system state only while it is true, then clears it, so ordinary resumes
     * skip that step.
     */
    private boolean wentToSettings = false;

    /**
     * Stays null until a switch handler runs. yesClicked, noClicked, the permission callbacks and
     * onResume branch on it to choose between the doc-expiration and submission-reminder
     * preference keys.
     */
    private NotificationType permissionRequestNotificationType = null;

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started. sharedPreferences is null-checked because this field is built
     * before onCreate assigns it. A grant is recorded only for DOCUMENT_EXPIRATION; for
     * SUBMISSION_REMINDER nothing is stored here. A denial shows the permission dialog again.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    // record that doc expiration notifications are allowed
                    if (sharedPreferences != null && permissionRequestNotificationType == NotificationType.DOCUMENT_EXPIRATION) {
                        sharedPreferences.edit().putBoolean("ALLOWS_DOC_EXPIRATION_NOTIFICATIONS", true).apply();
                        // setChecked runs the switch's listener only if the state actually
                        // changes, so an already-checked switch is left as is.
                        this.docExpirationNotifications.setChecked(true);
                    }
                } else {
                    showNeedPermissionsDialog();
                }
            });

    /**
     * The listeners for these switches are attached after their initial setChecked calls, so the
     * starting state never runs the toggle handlers.
     */
    SwitchCompat docExpirationNotifications;
    SwitchCompat submissionManagerNotifications;

    // submission reminder geofence stuff
    private GeofencingClient geofencingClient;
    private LocationService locationService;
    private GeofenceService geofenceService;
    /**
     * Widgets of the geofence panel; they are assigned in setupSubmissionReminders and written by
     * updateGeofenceData, which onResume calls after onCreate.
     */
    private TableLayout geofenceData;
    private TextView geofenceStatus;
    private TextView coordinates;
    private TextView radius;
    private TextView inGeofence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(gov.evvetia.pspd.mpc.R.layout.activity_notifications);

        // onSaveInstanceState stores the process id. A restore inside a different process means
        // the process was recreated, so the app restarts at BaseActivity with a cleared task. When
        // the key is missing, the default -1 never equals a real pid, so that case also restarts.
        // finish() does not return, so the rest of onCreate still runs for this instance.
        if (savedInstanceState != null) {
            int pid = savedInstanceState.getInt("my_pid", -1);

            // if we've completely exited app (not minimized), put us back to base activity
            if (pid != android.os.Process.myPid()) {
                Intent intent = new Intent(getApplicationContext(), BaseActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        }

        // The developer section holds the test buttons below; their listeners are attached in both
        // builds, but the section is visible only when FEATURE_FLAG_NON_PROD is set.
        if (Constants.FEATURE_FLAG_NON_PROD) {
            findViewById(R.id.developer_notification_section).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.developer_notification_section).setVisibility(View.GONE);
        }

        setupToolbar();

        // notificationService, manager and sharedPreferences must be set before showCorrectLayout
        // and the switch setup below, which all read them.
        notificationService = NotificationService.getInstance(this.getApplicationContext());

        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        sharedPreferences = getSharedPreferences("appPrefs", Context.MODE_PRIVATE);

        notificationsDisabled = this.findViewById(gov.evvetia.pspd.mpc.R.id.notifications_disabled);
        notificationsEnabled = this.findViewById(gov.evvetia.pspd.mpc.R.id.notifications_enabled);
        inGeofence = findViewById(R.id.in_geofence);
        showCorrectLayout();

        // The link on the "disabled" card opens this app's notification settings. wentToSettings
        // makes onResume re-read the permission state when the user returns.
        View appSettings = notificationsDisabled.getLinkText();
        appSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wentToSettings = true;
                Intent intent = new Intent();

                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);
                startActivity(intent);
            }
        });

        // Same settings jump as the card link above, started from the developer card without
        // FLAG_ACTIVITY_NEW_TASK.
        TipCard sendTestNotification = findViewById(R.id.notification_card);
        View linkButton = sendTestNotification.getLinkItem();

        linkButton.setOnClickListener(view -> {
            wentToSettings = true;
            Intent intent = new Intent();

            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);

            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
            startActivity(intent);
        });


        ConstraintLayout testNotification = findViewById(R.id.test_document_expiration);
        // get saved setting from whether or not user has allowed doc notifications
        boolean allowsDocNotifications = sharedPreferences.getBoolean("ALLOWS_DOC_EXPIRATION_NOTIFICATIONS", false);

        // The switch shows on only when all three hold: app-level notifications enabled, the
        // DOCUMENT_EXPIRATION channel enabled, and the stored preference true. For example,
        // preference true with the channel disabled shows off.
        docExpirationNotifications = findViewById(R.id.switch_doc_expiration);

        // set up the toggle status of doc expiration switch according to (user desire, channel status, and permission status)
        docExpirationNotifications.setChecked(manager.areNotificationsEnabled() && notificationService.isNotificationChannelEnabled(NotificationType.DOCUMENT_EXPIRATION.channelId) && allowsDocNotifications);
        docExpirationNotifications.setOnCheckedChangeListener((compoundButton, b) -> handleDocNotificationToggled(b));

        ImageView view = findViewById(R.id.done);
        // Requires the same three conditions that drive the switch; when any of them fails, the
        // tap does nothing and no check animation plays.
        testNotification.setOnClickListener(clickedView -> {
            if (sharedPreferences.getBoolean("ALLOWS_DOC_EXPIRATION_NOTIFICATIONS", false) && manager.areNotificationsEnabled() && notificationService.isNotificationChannelEnabled(NotificationType.DOCUMENT_EXPIRATION.channelId)) {
                animateCheck(view);
                // create notification
                Calendar calendar = Calendar.getInstance();
                // Fires five seconds from now, so the tester can watch the notification arrive.
                calendar.add(Calendar.SECOND, 5);

                notificationService.scheduleNotification(NotificationType.DOCUMENT_EXPIRATION, calendar, null, 100, DocExpirationNotificationType.THREE_DAYS, true);
            }
        });

        ImageView testDocCheck = findViewById(R.id.test_doc_multiple_check);

        View doc_expire_two = findViewById(R.id.doc_expire_two);
        // Runs the non-prod batch of document-expiration reminders under the same three-condition
        // gate.
        doc_expire_two.setOnClickListener(clickedView -> {
            if (sharedPreferences.getBoolean("ALLOWS_DOC_EXPIRATION_NOTIFICATIONS", false) && manager.areNotificationsEnabled() && notificationService.isNotificationChannelEnabled(NotificationType.DOCUMENT_EXPIRATION.channelId)) {
                animateCheck(testDocCheck);
                NotificationService.getInstance(getApplicationContext()).testDocumentExpirationRemindersNonProd();
            }
        });

        ConstraintLayout testNotificationTimed = findViewById(R.id.test_timed);

        ImageView timedDoneView = findViewById(R.id.timedn_done);
        // Needs only the app-level permission, because it posts on a separate test channel, which
        // is created just before scheduling.
        testNotificationTimed.setOnClickListener(clickedView -> {
            if (manager.areNotificationsEnabled()) {
                // create test notification channel if need be
                notificationService.createTestNotificationChannel();
                // animate check
                animateCheck(timedDoneView);
                // create notification
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.SECOND, 5);

                notificationService.scheduleNotification(NotificationType.TEST_TIMED, calendar, "Dulles International Airport", -1, DocExpirationNotificationType.NONE, true);
            }
        });

        // Runs last because it reads sharedPreferences, notificationService and manager, which are
        // set above.
        setupSubmissionReminders();

    }

    /**
     * Uses the layout's toolbar as the action bar, showing the up arrow and hiding the title text.
     */
    private void setupToolbar() {
        Toolbar toolbar = this.findViewById(gov.evvetia.pspd.mpc.R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setTouchscreenBlocksFocus(false);
    }


    /**
     * Wires the submission-reminder switch and the geofence panel, then starts a location fetch.
     * The geofence fields assigned here are used later by the toggle handler, testGeofence and
     * updateGeofenceData.
     */
    private void setupSubmissionReminders() {
        // set up submission reminder geofence values
        geofencingClient = LocationServices.getGeofencingClient(this);
        geofenceService = GeofenceService.getInstance(this.getApplicationContext());
        geofenceData = findViewById(R.id.geofence_data);
        geofenceStatus = findViewById(R.id.geofence_status);
        coordinates = findViewById(R.id.coordinate_data);
        radius = findViewById(R.id.radius);

        // If user hasn't allowed submission reminders or if they don't have background location
        // permission, or if channel is disabled turn off submission reminders
        boolean allowsSubmissionReminders = sharedPreferences.getBoolean("ALLOWS_SUBMISSION_REMINDERS", false);

        // Background location became a separate permission in Android 10 (Q). Below that level,
        // access is treated as granted without any check.
        boolean hasAccess = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            hasAccess = hasBackgroundPermissions();
        }
        submissionManagerNotifications = findViewById(R.id.switch_submission_reminder);
        // Unlike the document switch, this check does not include the app-level notification
        // permission; it uses only the channel, the preference and background access.
        submissionManagerNotifications.setChecked(notificationService.isNotificationChannelEnabled(NotificationType.SUBMISSION_REMINDER.channelId) && allowsSubmissionReminders && hasAccess);
        submissionManagerNotifications.setOnCheckedChangeListener((compoundButton, b) -> handleSubmissionRemindersToggled(b));

        ImageView view = findViewById(R.id.submission_done);

        // Fetching early gives getCurrentLocation a chance to hold a value before the test button
        // is tapped; testGeofence does nothing while it is null.
        locationService = LocationService.getInstance(this);
        locationService.getLocation(this);

        ConstraintLayout testSubmissionReminder = findViewById(R.id.test_submission_reminder);
        // Gated like the document test, but on the SUBMISSION_REMINDER channel and preference.
        // testGeofence reads whatever location LocationService holds when it runs.
        testSubmissionReminder.setOnClickListener(clickedView -> {
            if (sharedPreferences.getBoolean("ALLOWS_SUBMISSION_REMINDERS", false) && manager.areNotificationsEnabled() && notificationService.isNotificationChannelEnabled(NotificationType.SUBMISSION_REMINDER.channelId)) {

                // animate check
                animateCheck(view);
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.SECOND, 5);
                locationService.getLocation(this);
                testGeofence();
            }
        });
    }

    /**
     * Waits 250 ms through a CountDownTimer whose ticks do nothing, then plays the checkmark
     * drawable. The compat path stops it 500 ms after it ends; the platform path resets it after
     * 2000 ms. The ImageView must hold one of these two drawable types, since any other type fails
     * the cast in the else branch.
     */
    private void animateCheck(ImageView checkmark) {

        new CountDownTimer(250, 100) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                Drawable drawable = checkmark.getDrawable();

                if (drawable instanceof AnimatedVectorDrawableCompat) {
                    AnimatedVectorDrawableCompat avd = (AnimatedVectorDrawableCompat) drawable;
                    // Clearing old callbacks first keeps repeated taps from stacking several stop
                    // or reset callbacks on the same drawable.
                    avd.clearAnimationCallbacks();
                    avd.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                        @Override
                        public void onAnimationEnd(Drawable drawable) {
                            super.onAnimationEnd(drawable);
                            checkmark.postDelayed(avd::stop, 500);

                        }
                    });
                    avd.start();
                } else {
                    AnimatedVectorDrawable avd = (AnimatedVectorDrawable) drawable;
                    avd.clearAnimationCallbacks();
                    avd.registerAnimationCallback(new Animatable2.AnimationCallback() {

                        @Override
                        public void onAnimationEnd(Drawable drawable) {
                            super.onAnimationEnd(drawable);
                            checkmark.postDelayed(avd::reset, 2000);

                        }
                    });
                    avd.start();
                }
            }
        }.start();
    }

    /**
     * Records DOCUMENT_EXPIRATION before anything else so the dialog and onResume know which
     * preference to update. When the app-level permission is on, it creates the channel, sends the
     * user to channel settings only if the channel is disabled, stores true and schedules
     * reminders for every stored document. Without the permission, the switch stays checked while
     * the dialog asks.
     */
    private void handleDocNotificationToggled(boolean isChecked) {
        permissionRequestNotificationType = NotificationType.DOCUMENT_EXPIRATION;
        if (isChecked) {
            if (manager.areNotificationsEnabled()) {
                // create notification channel (safely)
                notificationService.createDocumentExpirationNotificationChannel();

                // jump to explicit channel settings
                openNotificationChannelSettings(permissionRequestNotificationType);
                sharedPreferences.edit().putBoolean("ALLOWS_DOC_EXPIRATION_NOTIFICATIONS", true).apply();
                setUpDocumentNotifications();

            } else {
                // Show dialog prompting user to go to settings
                // If settings are granted later, we'll open settings up directly.
                // Can't alter any other notification channels until user opts in to notifications
                showNeedPermissionsDialog();

            }
        } else {
            // Set preference to false
            sharedPreferences.edit().putBoolean("ALLOWS_DOC_EXPIRATION_NOTIFICATIONS", false).apply();
            // Turning the switch off always clears the preference and calls
            // deleteAllNotifications, whatever the channel state.
            notificationService.deleteAllNotifications();
        }

    }

    /**
     * Positive button of the permission dialog. If POST_NOTIFICATIONS is already granted, it opens
     * channel settings and stores true: under ALLOWS_SUBMISSION_REMINDERS for SUBMISSION_REMINDER,
     * and under the doc-expiration key for any other type. Otherwise, Android 13+ asks at runtime
     * through the launcher, and older versions open the app-details settings page.
     */
    public void yesClicked() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            openNotificationChannelSettings(permissionRequestNotificationType);
            if (sharedPreferences != null) {
                sharedPreferences.edit().putBoolean(permissionRequestNotificationType == NotificationType.SUBMISSION_REMINDER ? "ALLOWS_SUBMISSION_REMINDERS" : "ALLOWS_DOC_EXPIRATION_NOTIFICATIONS", true).apply();
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            } else {

                // else redirect to global setting panel app
                wentToSettings = true;
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }

        }
    }

    /**
     * Negative button. The submission switch is unchecked with its listener detached, so
     * handleSubmissionRemindersToggled(false) does not delete the channel or remove geofences. The
     * document switch keeps its listener, so when it was on, setChecked(false) also runs
     * handleDocNotificationToggled(false), which again stores false and calls
     * deleteAllNotifications.
     */
    public void noClicked() {
        // Don't ask again
        if (sharedPreferences != null && permissionRequestNotificationType != null) {
            if (permissionRequestNotificationType == NotificationType.DOCUMENT_EXPIRATION) {
                sharedPreferences.edit().putBoolean("ALLOWS_DOC_EXPIRATION_NOTIFICATIONS", false).apply();
                docExpirationNotifications.setChecked(false);
            } else if (permissionRequestNotificationType == NotificationType.SUBMISSION_REMINDER) {
                sharedPreferences.edit().putBoolean("ALLOWS_SUBMISSION_REMINDERS", false).apply();
                submissionManagerNotifications.setOnCheckedChangeListener(null);
                submissionManagerNotifications.setChecked(false);
                submissionManagerNotifications.setOnCheckedChangeListener((compoundButton, b) -> handleSubmissionRemindersToggled(b));
            }
        }

    }

    /**
     * Notification channels exist only from Android 8 (O), so older versions never open this
     * screen. This path does not set wentToSettings, so onResume does not re-check anything after
     * the user returns from it.
     */
    private void openNotificationChannelSettings(NotificationType notificationType) {
        // If the channel is disabled, open up its settings
        if (!notificationService.isNotificationChannelEnabled(notificationType.channelId)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, notificationType.channelId);
                startActivity(intent);
            }
        }
    }

    /**
     * Yes leads to yesClicked and No to noClicked; both act on whatever
     * permissionRequestNotificationType holds at that moment.
     */
    private void showNeedPermissionsDialog() {
        ModalService.displayPositiveNegativeAlert(this, R.string.notification_permission_required, R.string.notification_permission_required_message, R.string.yes_allow_notifications, R.string.no_don_t_ask_again, this::yesClicked, this::noClicked);
    }

    /**
     * After a settings trip, each switch is forced to match the system state. setChecked still
     * runs the listener when the state changes. For example, an unchecked document switch set to
     * true calls handleDocNotificationToggled(true), and a checked submission switch set to false
     * runs its off branch, which deletes the channel and removes the geofence.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (wentToSettings) {
            if (permissionRequestNotificationType != null) {
                if (permissionRequestNotificationType == NotificationType.DOCUMENT_EXPIRATION) {
                    if (manager.areNotificationsEnabled() && notificationService.isNotificationChannelEnabled(NotificationType.DOCUMENT_EXPIRATION.channelId)) {
                        sharedPreferences.edit().putBoolean("ALLOWS_DOC_EXPIRATION_NOTIFICATIONS", true).apply();
                        docExpirationNotifications.setChecked(true);
                        setUpDocumentNotifications();
                    } else {
                        sharedPreferences.edit().putBoolean("ALLOWS_DOC_EXPIRATION_NOTIFICATIONS", false).apply();
                        docExpirationNotifications.setChecked(false);
                        NotificationService.getInstance(getApplicationContext()).deleteAllNotifications();
                    }
                } else if (permissionRequestNotificationType == NotificationType.SUBMISSION_REMINDER) {
                    // Handle when someone comes back from settings

                    // If notifications are both enabled and enabled to submission reminder channel
                    // we will set back to allow permissions and flag to the user
                    if (manager.areNotificationsEnabled() && notificationService.isNotificationChannelEnabled(NotificationType.SUBMISSION_REMINDER.channelId)) {
                        sharedPreferences.edit().putBoolean("ALLOWS_SUBMISSION_REMINDERS", true).apply();
                        submissionManagerNotifications.setChecked(true);
                    } else { // otherwise set flags to false
                        sharedPreferences.edit().putBoolean("ALLOWS_SUBMISSION_REMINDERS", false).apply();
                        submissionManagerNotifications.setChecked(false);
                    }
                }
            }

            // The app-level permission may have changed in settings, so the enabled/disabled
            // container is re-chosen before the flag is cleared.
            showCorrectLayout();
            wentToSettings = false;
        }

        // Set up geofence information
        updateGeofenceData();
    }


    /**
     * An empty grantResults array, which happens when the request is interrupted, counts as a
     * denial. Only index 0 is examined. For the location request of {COARSE, FINE}, that is the
     * coarse result, so granting only approximate location still counts as granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == Constants.REQ_CODE_BACKGROUND_LOCATION_PERMISSION) {
            // if access background is not granted, 
            if (grantResults.length == 0
                    || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                sharedPreferences.edit().putBoolean("ALLOWS_SUBMISSION_REMINDERS", false).apply();
                // If the switch was on, this runs handleSubmissionRemindersToggled(false), which
                // also deletes the channel and removes the geofence.
                submissionManagerNotifications.setChecked(false);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // show dialog saying that background access needs to be granted
                    // in order to permit submission reminders.
                    showBackgroundLocationDialog();
                }
            } else {
                sharedPreferences.edit().putBoolean("ALLOWS_SUBMISSION_REMINDERS", true).apply();
                submissionManagerNotifications.setChecked(true);
            }
        } else if (requestCode == Constants.REQ_CODE_LOCATION_PERMISSION) {
            // if permissions are not granted, explain why location is needed
            if (grantResults.length == 0
                    || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showLocationDialog();
            } else {
                // A foreground grant is not enough on Q and later. The method re-enters the toggle
                // handler with true once background access exists; otherwise it asks for
                // background access.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Still need to get background permissions
                    if (hasBackgroundPermissions()) {
                        // if all permissions are granted, add the submissionreminder flag
                        handleSubmissionRemindersToggled(true);
                    } else {
                        requestBackgroundLocationPermissions();
                    }
                } else {
                    // if all permissions are granted, add the submissionreminder flag
                    handleSubmissionRemindersToggled(true);
                }


            }
        }
    }

    /**
     * Stores the pid that onCreate compares against to detect a recreated process.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        int mPid = android.os.Process.myPid();
        outState.putInt("my_pid", mPid);
    }

    /**
     * Chooses between the two containers using only the app-level permission; the channel states
     * do not affect which one is shown.
     */
    private void showCorrectLayout() {
        if (manager.areNotificationsEnabled()) {
            notificationsEnabled.setVisibility(View.VISIBLE);
            notificationsDisabled.setVisibility(View.GONE);
        } else {
            notificationsEnabled.setVisibility(View.GONE);
            notificationsDisabled.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Builds the DocumentViewModel through the injector factory, scoped to this activity, and
     * schedules reminders for each document it returns; an empty list schedules nothing. In
     * non-prod builds, the OVERRIDE_DOC_EXPIRATION_NOTIFICATION preference switches to the variant
     * without time-of-day limits. Nothing is scheduled unless canSendDocumentNotifications is
     * true.
     */
    private void setUpDocumentNotifications() {
        NotificationService notificationService1 = NotificationService.getInstance(getApplicationContext());
        DocumentViewModelFactory factory = InjectorUtils.provideDocumentViewModalFactory(getApplication());
        DocumentViewModel viewModel = new ViewModelProvider(this, factory).get(DocumentViewModel.class);
        List<DocumentInfo> documents = viewModel.getAllDocuments();

        // Schedule all document notifications
        if (notificationService1.canSendDocumentNotifications()) {
            for (DocumentInfo document : documents) {

                SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                        "appPrefs", Context.MODE_PRIVATE);
                if (Constants.FEATURE_FLAG_NON_PROD
                        && prefs.getBoolean("OVERRIDE_DOC_EXPIRATION_NOTIFICATION", false)) {
                    // developer mode: schedule notification without restrictions on time of day
                    notificationService1.setUpDocumentExpirationRemindersFeatureFlag(document, true);
                } else {
                    // else send doc expiration notification on time of day
                    notificationService1.setUpDocumentExpirationReminders(document, true);
                }
            }
        }
    }

    /**
     * Callers check for Q or later before relying on this result, since the permission only exists
     * from that level.
     */
    private boolean hasBackgroundPermissions() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Shown only when the system would not show its own rationale; the Yes button opens the
     * app-details settings page. The title uses the precise-location string from Android 12 (S)
     * onward.
     */
    private void showBackgroundLocationDialog() {
        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            // nothing to do
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                builder.setTitle(R.string.precise_location_required);
            } else {
                builder.setTitle(R.string.location_required);
            }
            builder.setMessage(R.string.background_location_required_message);
            builder.setPositiveButton(R.string.yes, (dialog, which) -> {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            });
            builder.setNegativeButton(R.string.no, (dialog, which) -> dialog.cancel());
            builder.show();
        }
    }

    /**
     * Steps through a chain of requirements: foreground location, then background location on Q
     * and later, then the app-level notification permission, then the channel. Each missing step
     * starts a request and stops there; the permission callback re-enters this method with true
     * once location is granted. The preference becomes true only at the end of the chain.
     */
    private void handleSubmissionRemindersToggled(boolean isChecked) {
        permissionRequestNotificationType = NotificationType.SUBMISSION_REMINDER;
        if (isChecked) {
            // If we have fine or coarse permissions, check if we have background permissions as well
            if (hasLocationPermissions()) {
                // The pre-Q branch below repeats the notification logic without any
                // background-location step.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (!hasBackgroundPermissions()) {
                        requestBackgroundLocationPermissions();
                    } else {
                        // Now enter notification logic
                        // If the user has allowed notifications, then prompt user to open settings
                        if (manager.areNotificationsEnabled()) {
                            // create notification channel (safely)
                            notificationService.createSubmissionReminderNotificationChannel();
                            openNotificationChannelSettings(permissionRequestNotificationType);
                            sharedPreferences.edit().putBoolean("ALLOWS_SUBMISSION_REMINDERS", true).apply();
                        } else {
                            // Show dialog prompting user to go to settings
                            // If settings are granted later, we'll open settings up directly.
                            // Can't alter any other notification channels until user opts in to notifications
                            showNeedPermissionsDialog();
                        }
                    }
                } else {
                    // now enter notification logic
                    // If the user has allowed notifications, then prompt user to open settings
                    if (manager.areNotificationsEnabled()) {
                        // create notification channel (safely)
                        notificationService.createSubmissionReminderNotificationChannel();
                        openNotificationChannelSettings(permissionRequestNotificationType);
                        sharedPreferences.edit().putBoolean("ALLOWS_SUBMISSION_REMINDERS", true).apply();
                    } else {
                        // Show dialog prompting user to go to settings
                        // If settings are granted later, we'll open settings up directly.
                        // Can't alter any other notification channels until user opts in to notifications
                        showNeedPermissionsDialog();
                    }
                }

            } else {
                // Else request fine and coarse permissions from user
                requestLocationPermissions();
            }

        } else {
            // Set preference to false
            sharedPreferences.edit().putBoolean("ALLOWS_SUBMISSION_REMINDERS", false).apply();
            // Turning reminders off deletes the channel, removes registered geofences and then
            // hides the geofence panel.
            notificationService.deleteChannel(NotificationType.SUBMISSION_REMINDER);

            // remove geofences and stop using location services
            geofenceService.removeGeofence(this, geofencingClient);
            updateGeofenceData();

        }
    }

    /**
     * Explains the need first. Yes requests ACCESS_BACKGROUND_LOCATION with request code 401. No
     * cancels the dialog and runs noClicked, which resets the submission preference and switch
     * when the pending type is SUBMISSION_REMINDER.
     */
    private void requestBackgroundLocationPermissions() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.background_location_required);
        builder.setMessage(R.string.background_location_required_message);
        builder.setPositiveButton(R.string.yes, (dialog, which) -> {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 401);
        });
        builder.setNegativeButton(R.string.no, (dialog, which) -> {
            dialog.cancel();
            noClicked();
        });
        builder.show();
    }

    /**
     * Either coarse or fine access is enough for this check.
     */
    private boolean hasLocationPermissions() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for both permissions in one request; the callback examines only the first result, the
     * coarse one.
     */
    private void requestLocationPermissions() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 400);
    }

    /**
     * Location gathering keeps running after this screen closes while GeofenceService still holds
     * a geofence; otherwise it is stopped, including when setup never created geofenceService.
     */
    @Override
    public void onDestroy() {
        // if the geofence list is empty stop doing requests to get location.
        if (geofenceService == null || geofenceService.geofenceList.isEmpty()) {
            locationService.stopLocationGathering();
        }
        super.onDestroy();
    }

    /**
     * Shows the first value the geofence map yields, with the radius truncated to whole meters: a
     * 10.0f radius reads "10 meters". The click listeners are replaced on every call, so they
     * always refer to the geofence shown at that moment. With no geofence, the panel is hidden and
     * the label reads "In geofence".
     */
    public void updateGeofenceData() {

        // if currently monitoring a geofence or the geofence is active
        if (geofenceService != null && !geofenceService.geofenceList.isEmpty()) {
            geofenceData.setVisibility(View.VISIBLE);
            geofenceStatus.setText(R.string.geofence_active);
            geofenceStatus.setTextColor(ContextCompat.getColor(this, android.R.color.holo_green_light));
            // Get geofence object
            Geofence geofence = (Geofence) geofenceService.geofenceList.values().toArray()[0];
            // display coordinates and radius
            coordinates.setText(geofence.getLatitude() + ", " + geofence.getLongitude());
            radius.setText((int) geofence.getRadius() + " meters");
            View geofenceCancel = findViewById(R.id.cancel_geofence);
            geofenceCancel.setVisibility(View.VISIBLE);
            setInGeofence(GeofenceService.getInstance(getApplicationContext()).isInGeofence());
            geofenceCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove the geofence and refresh the in-geofence status
                    geofenceService.removeGeofence(NotificationsActivity.this, geofencingClient);
                    // Only the in-geofence label is refreshed here; the rest of the panel keeps
                    // its content until the next updateGeofenceData call.
                    setInGeofence(GeofenceService.getInstance(getApplicationContext()).isInGeofence());
                }
            });
            findViewById(R.id.view_location).setVisibility(View.VISIBLE);
            findViewById(R.id.view_location).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadMap(geofence.getLatitude(), geofence.getLongitude());
                }
            });
        }
        // otherwise disable it
        else {
            geofenceData.setVisibility(View.GONE);
            geofenceStatus.setText(R.string.geofence_ianctive);
            setInGeofence(true);
            geofenceStatus.setTextColor(ContextCompat.getColor(this, android.R.color.darker_gray));
            findViewById(R.id.cancel_geofence).setVisibility(View.GONE);
            findViewById(R.id.view_location).setVisibility(View.GONE);
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    private void loadMap(double latitude, double longitude) {
        // Builds a geo: URI such as "geo:38.9,-77.4" and lets any app that handles ACTION_VIEW for
        // it show the spot.
        String uri = "geo:" + latitude + "," + longitude;
        Uri gmmIntentUri = Uri.parse(uri);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        startActivity(mapIntent);
    }


    /**
     * Registers a 10 m geofence centred on the last known location. Latitude and longitude are
     * narrowed to float, which keeps about seven significant digits. Without fine location, it
     * returns before registering anything. On success, non-prod builds also add the geofence to
     * GeofenceService's local list and refresh the panel. A failure is only logged.
     */
    private void testGeofence() {
        if (locationService.getCurrentLocation() == null) {
            // no location available yet
        } else {

            Location location = locationService.getCurrentLocation();
            Geofence geofence = geofenceService.createGeofence((float) location.getLatitude(), (float) location.getLongitude(), 10f, 3);
            GeofencingRequest request = new GeofencingRequest.Builder()
                    .addGeofence(geofence)
                    .setInitialTrigger(0)
                    .build();

            PendingIntent pendingIntent = getGeofencePendingIntent();

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            geofencingClient.addGeofences(
                    request, pendingIntent)
                    .addOnSuccessListener(this, new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void unused) {
                            Log.d(TAG, "onSuccess: Geofence Added... " + request);
                            // This is only for local testing on the emulator.
                            if (Constants.FEATURE_FLAG_NON_PROD) {
                                // create local geofence object and inject it
                                geofenceService.addGeofence(request.getGeofences().get(0));
                                updateGeofenceData();
                            }
                        }
                    })
                    .addOnFailureListener(this, e -> Log.d(TAG, "onFailure: " + e.getMessage()));

        }
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT reuses the same broadcast PendingIntent on every
     * call and refreshes its "kiosk" extra. From Android 12 (S) a mutability flag is required, and
     * geofence events need MUTABLE so location services can add their data to the intent.
     */
    private PendingIntent getGeofencePendingIntent() {

        Intent intent = new Intent(this, GeofenceBroadcastReceiver.class);


        intent.putExtra("kiosk", "Test location");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

    }

    /**
     * Same pattern as showBackgroundLocationDialog for foreground location; it appears only when
     * the system would not show its own rationale.
     */
    private void showLocationDialog() {
        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // nothing to do
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.location_required);
            builder.setMessage(R.string.location_required_submission_reminder);
            builder.setPositiveButton(R.string.yes, (dialog, which) -> {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            });
            builder.setNegativeButton(R.string.no, (dialog, which) -> dialog.cancel());
            builder.show();
        }
    }

    /**
     * Writes fixed English text rather than a string resource; updateGeofenceData passes true when
     * no geofence exists.
     */
    public void setInGeofence(boolean inGeofence) {
        if (inGeofence) {
            this.inGeofence.setText("In geofence");
        } else {
            this.inGeofence.setText("Outside geofence");
        }
    }
}
