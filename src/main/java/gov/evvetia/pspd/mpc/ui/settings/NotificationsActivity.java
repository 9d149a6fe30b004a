/*
 * Runs the notification settings screen, with switches for document expiration, receipt expiration
 * and submission reminders. Each switch is backed by a boolean in the "appPrefs" shared
 * preferences, and non-production test rows schedule sample notifications five seconds ahead.
 * Toggling a switch runs a handler that checks, in order, location permission (submission
 * reminders only), system notification permission and exact-alarm permission. Depending on the
 * result it stores the preference and creates the channel, or sends the user to a dialog or a
 * system settings screen. permissionRequestNotificationType and wentToSettings carry the pending
 * request across those screens so onResume can reconcile the switch and its preference on return.
 * Geofence state held by GeofenceService is shown in a status table that is refreshed on resume
 * and after each geofence change.
 */
package gov.evvetia.pspd.mpc.ui.settings;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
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
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.materialswitch.MaterialSwitch;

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
import java.util.Locale;
import java.util.UUID;

/**
 * Screen state lives in fields because the permission flow spans several callbacks: switch
 * listeners, the permissions dialog, the runtime permission launcher, onRequestPermissionsResult
 * and onResume.
 */
public class NotificationsActivity extends BaseNavigationActivity {

    /**
     * Calling setChecked from code fires a switch's OnCheckedChangeListener whenever the state
     * actually changes. Several reconciliation paths below therefore re-enter the toggle handlers.
     */
    MaterialSwitch submissionManagerNotifications;
    MaterialSwitch docExpirationNotifications;
    MaterialSwitch surveyNotifications;
    MaterialSwitch receiptExpirationNotifications;

    NotificationManager manager;
    SharedPreferences sharedPreferences;
    private final String TAG = NotificationsActivity.class.getSimpleName();
    /**
     * Set to true before opening a system settings screen whose outcome must be read back.
     * onResume then re-checks system state for permissionRequestNotificationType and clears this
     * flag.
     */
    private boolean wentToSettings = false;
    /**
     * Names the feature whose permission request is in progress. Handlers set it before prompting,
     * and yesClicked, noClicked, the permission launcher and onResume read it to decide which
     * preference and switch to update. It stays null until the first toggle.
     */
    private NotificationType permissionRequestNotificationType = null;

    private TipCardHorizontal notificationsDisabled;
    private LinearLayout notificationsEnabled;
    private TextView inGeofence;


    // Location
    private LocationService locationService;

    //Geofence
    private GeofencingClient geofencingClient;
    private GeofenceService geofenceService;

    // UI
    private TableLayout geofenceData;
    private TextView geofenceStatus;
    private TextView coordinates;
    private TextView radius;

    NotificationService notificationService;

    /**
     * Starts as true and is recomputed in onCreate and again in every onResume, because the user
     * can grant or revoke exact alarms in system settings while this screen is in the background.
     */
    private boolean canScheduleAlarms = true;
    private AlarmManager alarmManager;

    /**
     * Carries an API level M requirement for the lint checker. The body performs its own SDK_INT
     * checks for newer calls.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notifications);

        // Get location service
        locationService = LocationService.getInstance(this);

        // A saved state whose stored process id differs from the current one means the process was
        // killed and recreated. The app is then restarted from BaseActivity in a fresh task.
        // finish() does not end this method, so the setup below still runs on this instance.
        if ( savedInstanceState != null && savedInstanceState.getInt("my_pid", -1) != android.os.Process.myPid() ){
            // if process has been deleted
            Intent intent = new Intent(getApplicationContext(), BaseActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }



        // The developer section, which holds the test rows, is shown only in non-production
        // builds.
        if (Constants.FEATURE_FLAG_NON_PROD) {
            findViewById(R.id.developer_notification_section).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.developer_notification_section).setVisibility(View.GONE);
        }

        findViewById(R.id.submission_reminders_layout).setVisibility(View.VISIBLE);

        setupToolbar();

        notificationService = NotificationService.getInstance(getApplicationContext());
        manager = (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);
        alarmManager = (AlarmManager) getSystemService(this.ALARM_SERVICE);

        // always true on pre-Android 12, since alarmManager.canScheduleExactAlarms() requires Android 12
        canScheduleAlarms = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? alarmManager.canScheduleExactAlarms() : true;
        sharedPreferences = getSharedPreferences("appPrefs", MODE_PRIVATE);

        notificationsDisabled = findViewById(R.id.notifications_disabled);
        notificationsEnabled = findViewById(R.id.notifications_enabled);
        inGeofence = findViewById(R.id.in_geofence);

        // Must run after notificationsEnabled and notificationsDisabled are looked up. It shows
        // the settings content when the app may post notifications, and the disabled tip card
        // otherwise.
        showCorrectLayout();

        // Opens the system notification settings for this app and marks wentToSettings, so the
        // chosen switch and the layout are re-evaluated in onResume. The package is passed both
        // under the plain "app_package" and "app_uid" extra keys and under
        // Settings.EXTRA_APP_PACKAGE, so the settings screen can find the app by either key.
        notificationsDisabled.getLinkText().setOnClickListener(v -> {
            wentToSettings = true;
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", this.getApplicationInfo().uid);

            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            startActivity(intent);

        });
        TipCard notificationsTip = findViewById(R.id.notification_card);

        // Does the same as the disabled-card link above, except that FLAG_ACTIVITY_NEW_TASK is not
        // added here.
        notificationsTip.getLinkItem().setOnClickListener(v -> {
            wentToSettings = true;
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);

            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", this.getApplicationInfo().uid);

            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            startActivity(intent);

        });

        ConstraintLayout docExpirationTest = findViewById(R.id.test_document_expiration);

        // Defaults to false, so a fresh install starts with document expiration reminders off.
        boolean allowsDocExpirationNotifications = sharedPreferences.getBoolean("ALLOWS_DOC_EXPIRATION_NOTIFICATIONS", false);


        docExpirationNotifications = findViewById(R.id.switch_doc_expiration);
        // The switch shows as on only when all four conditions hold: app notifications enabled,
        // document-expiration channel enabled, stored preference true, and exact alarms allowed.
        // If any one fails, it starts off even though the stored preference may still be true.
        docExpirationNotifications.setChecked(manager.areNotificationsEnabled() &&
                notificationService.isNotificationChannelEnabled(NotificationType.DOCUMENT_EXPIRATION.channelId)
                        && allowsDocExpirationNotifications && canScheduleAlarms);

        // The listener is attached after the initial setChecked, so restoring the switch state
        // does not run handleDocNotificationToggled.
        docExpirationNotifications.setOnCheckedChangeListener((switchView, isChecked) -> handleDocNotificationToggled(isChecked));

        ImageView doneImage = findViewById(R.id.done);

        if (Constants.FEATURE_FLAG_NON_PROD) {
            docExpirationTest.setOnClickListener((view) -> {
                // The test needs the same three conditions the switch uses, apart from exact
                // alarms. When any of them fails, the tap does nothing.
                if (sharedPreferences.getBoolean("ALLOWS_DOC_EXPIRATION_NOTIFICATIONS", false) &&
                        manager.areNotificationsEnabled() && notificationService.isNotificationChannelEnabled(NotificationType.DOCUMENT_EXPIRATION.channelId))
                {

                    DocumentViewModelFactory factory = InjectorUtils.provideDocumentViewModalFactory(
                            this.getApplication());
                    DocumentViewModel viewModel = new ViewModelProvider(this, factory).get(DocumentViewModel.class);

                    // getFirstDocumentId returns -1 when no document is stored, and the else
                    // branch turns that into a toast.
                    long firstId = viewModel.getFirstDocumentId();

                    if(firstId != -1) {
                        animateCheck(doneImage);
                        Calendar now = Calendar.getInstance();
                        now.add(Calendar.SECOND, 5);
                        // Schedules a THREE_DAYS document-expiration notification for the first
                        // document, due five seconds from now. For example, a tap at 10:00:00
                        // fires at 10:00:05.
                        notificationService.scheduleNotification(
                                NotificationType.DOCUMENT_EXPIRATION, now, null,
                                firstId, DocExpirationNotificationType.THREE_DAYS,
                                true);
                    } else {
                        Toast.makeText(this, "Add a document first before testing this notification", Toast.LENGTH_LONG).show();
                    }


                }
            });
        }

        ImageView multipleNotificationsDone = findViewById(R.id.test_doc_multiple_check);

        findViewById(R.id.doc_expire_two).setOnClickListener(view -> {
            // Applies the same gate as the single-document test, then hands the batch of sample
            // reminders to NotificationService.
            if (sharedPreferences.getBoolean("ALLOWS_DOC_EXPIRATION_NOTIFICATIONS", false) &&
                    manager.areNotificationsEnabled() && notificationService.isNotificationChannelEnabled(NotificationType.DOCUMENT_EXPIRATION.channelId))
            {
                animateCheck(multipleNotificationsDone);

                NotificationService notificationService = NotificationService.getInstance(getApplicationContext());
                notificationService.testDocumentExpirationRemindersNonProd();
            }
        });

        // Test Timed Notification

        ConstraintLayout timedNotificationTest = findViewById(R.id.test_timed);

        ImageView timedNotificationDone = findViewById(R.id.timedn_done);

        // This test needs only app-level notification permission. The test channel is created
        // before scheduling, so the notification has a channel to post to.
        timedNotificationTest.setOnClickListener(view -> {
            if (manager.areNotificationsEnabled()) {
                notificationService.createTestNotificationChannel();
                 animateCheck(timedNotificationDone);

                 Calendar cal = Calendar.getInstance();
                 cal.add(Calendar.SECOND, 5);
                 // Passes -1 as the document id together with DocExpirationNotificationType.NONE,
                 // because this notification is not tied to any document.
                 notificationService.scheduleNotification(
                     NotificationType.TEST_TIMED, cal, "Dulles International Airport",
                     -1, DocExpirationNotificationType.NONE,
                     true);
            }
        });

        findViewById(R.id.survey_section).setVisibility(View.GONE);

           // Both setup methods read manager, notificationService, sharedPreferences and
           // canScheduleAlarms, so they must run after those fields are assigned above.
           setupSubmissionReminders();
           setupReceiptExpiration();



    }

    /**
     * Matches the CompoundButton listener signature and forwards only the new checked state.
     */
    private void onSurveySwitchChanged(CompoundButton buttonView, boolean isChecked) {

        handleSurveyNotificationToggled(isChecked);
    }

    /**
     * The test survey is gated only on the stored survey preference and app-level notifications,
     * not on the survey channel. It is scheduled five seconds ahead under a fixed kiosk id.
     */
    private void setupTestSurveyNotifications(){
        ConstraintLayout surveyTest = findViewById(R.id.test_survey);
        surveyTest.setOnClickListener(click -> {
            NotificationService notificationService1 = NotificationService.getInstance(getApplicationContext());

            boolean surveyNotifications = sharedPreferences.getBoolean("ALLOWS_SURVEY_NOTIFICATIONS", false);

            ImageView surveyDone = findViewById(R.id.survey_done);
            if(surveyNotifications && manager.areNotificationsEnabled()){

                animateCheck(surveyDone);

                Calendar now = Calendar.getInstance();
                now.add(Calendar.SECOND, 5);

                String kioskId = "IAD";
                // Builds a 32-character uppercase hex id by dropping the dashes from a random
                // UUID. For example, "1b4e28ba-2fa1-11d2-883f-0016d3cca427" becomes
                // "1B4E28BA2FA111D2883F0016D3CCA427". Locale.ROOT keeps the uppercasing
                // independent of the device language.
                String surveyId = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
                notificationService1.scheduleSurvey(now, kioskId, surveyId);

            }

        });
    }

    /**
     * Turning the switch on stores the preference and creates the survey channel only when both
     * app notifications and exact alarms are allowed. Otherwise it sends the user to the
     * exact-alarm settings or to the permissions dialog. Turning it off only clears the
     * preference.
     */
    private void handleSurveyNotificationToggled(boolean isChecked) {
        if(isChecked){
            if(manager.areNotificationsEnabled()){


                if(canScheduleAlarms){
                    sharedPreferences.edit().putBoolean("ALLOWS_SURVEY_NOTIFICATIONS", true).apply();
                    notificationService.createSurveyNotificationChannel();
                } else {
                    // canScheduleAlarms is always true below S, so this branch is only reached on
                    // S and later. The version check matches the API level that
                    // ACTION_REQUEST_SCHEDULE_EXACT_ALARM requires.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        wentToSettings = true;
                        permissionRequestNotificationType = NotificationType.SURVEY;

                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                        // The "package:" data URI opens the exact-alarm page for this app, not the
                        // general list.
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }

            } else {


                showNeedPermissionsDialog();

            }

        }else{
            sharedPreferences.edit().putBoolean("ALLOWS_SURVEY_NOTIFICATIONS", false).apply();
        }

    }

    /**
     * Restores the receipt expiration switch under the same four-part condition as the document
     * switch, and attaches its listener afterwards so the restore does not fire it.
     */
    private void setupReceiptExpiration() {

        boolean receiptExpirationNotificationsEnabled = sharedPreferences.getBoolean("ALLOWS_RECEIPT_EXPIRATION_NOTIFICATIONS", false);

        receiptExpirationNotifications = findViewById(R.id.switch_receipt_expiration);
        receiptExpirationNotifications.setChecked(manager.areNotificationsEnabled() &&
                notificationService.isNotificationChannelEnabled(NotificationType.RECEIPT_EXPIRATION.channelId)
                        && receiptExpirationNotificationsEnabled && canScheduleAlarms);

        receiptExpirationNotifications.setOnCheckedChangeListener((switchView, isChecked) -> {
            handleReceiptNotificationToggled(isChecked);

        });

        if(Constants.FEATURE_FLAG_NON_PROD) {
            ConstraintLayout testReceiptExpiration = findViewById(R.id.test_receipt_expiration);

            ImageView doneImage = findViewById(R.id.receipt_done);

            // The non-production test fires five seconds ahead and requires the stored preference,
            // app notifications and the receipt channel.
            testReceiptExpiration.setOnClickListener((view) -> {
                if (sharedPreferences.getBoolean("ALLOWS_RECEIPT_EXPIRATION_NOTIFICATIONS", false) &&
                        manager.areNotificationsEnabled()
                        && notificationService.isNotificationChannelEnabled(NotificationType.RECEIPT_EXPIRATION.channelId)
                ) {
                    animateCheck(doneImage);
                    Calendar now = Calendar.getInstance();
                    now.add(Calendar.SECOND, 5);
                    NotificationService notificationService1 = NotificationService.getInstance(getApplicationContext());
                    notificationService1.scheduleNotification(NotificationType.RECEIPT_EXPIRATION, now, null, -2, null, false);

                }
            });
        }
    }

    /**
     * Installs the layout toolbar as the action bar, with an Up arrow and no title. The null check
     * covers a theme that provides no action bar.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setTouchscreenBlocksFocus(false);
    }

    /**
     * Besides the switch, this assigns geofencingClient, geofenceService and the geofence status
     * views. onResume's call to updateGeofenceData depends on them, so this must run in onCreate.
     */
    private void setupSubmissionReminders() {

        geofencingClient = LocationServices.getGeofencingClient(this);
        geofenceService = GeofenceService.getInstance(getApplicationContext());

        // UI
        geofenceData = findViewById(R.id.geofence_data);
        geofenceStatus = findViewById(R.id.geofence_status);
        coordinates = findViewById(R.id.coordinate_data);
        radius = findViewById(R.id.radius);

        boolean allowsSubmissionReminders = sharedPreferences.getBoolean("ALLOWS_SUBMISSION_REMINDERS", false);

        // Background location became a separate permission in Q. Earlier versions are treated as
        // already having it.
        boolean hasBackgroundPermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? locationService.hasBackgroundPermissions() : true;

        submissionManagerNotifications = findViewById(R.id.switch_submission_reminder);
        // Unlike the other switches, this state is computed from the channel, the stored
        // preference and background location only.
        submissionManagerNotifications.setChecked(notificationService.isNotificationChannelEnabled(NotificationType.SUBMISSION_REMINDER.channelId)
                && allowsSubmissionReminders && hasBackgroundPermissions);

        submissionManagerNotifications.setOnCheckedChangeListener((switchView, isChecked) -> handleSubmissionRemindersToggled(isChecked));

        ImageView doneImage = findViewById(R.id.submission_done);

        // Starts a location lookup now, so a current location may already be available when the
        // test row calls testGeofence.
        locationService.getLocation(this);

        if (Constants.FEATURE_FLAG_NON_PROD) {
            ConstraintLayout testSubmissionReminders = findViewById(R.id.test_submission_reminder);
            // The test refreshes the location and then places a test geofence at the current
            // location. The Calendar computed here is not passed on.
            testSubmissionReminders.setOnClickListener((view) -> {
                if (sharedPreferences.getBoolean("ALLOWS_SUBMISSION_REMINDERS", false) &&
                        manager.areNotificationsEnabled()
                        && notificationService.isNotificationChannelEnabled(NotificationType.SUBMISSION_REMINDER.channelId)
                ) {
                    animateCheck(doneImage);
                    Calendar now = Calendar.getInstance();
                    now.add(Calendar.SECOND, 5);

                    locationService.getLocation(this);

                    testGeofence();

                }
            });
        }
    }

    /**
     * The 250 ms CountDownTimer (ticking every 100 ms, with empty ticks) acts only as a delay
     * before the check mark animates. The drawable is expected to be either an
     * AnimatedVectorDrawableCompat or a platform AnimatedVectorDrawable, since the else branch
     * casts without checking. Old callbacks are cleared before each registration, so repeated taps
     * do not stack end handlers.
     */
    private void animateCheck(ImageView doneImage) {
        // animated check mark
        CountDownTimer timer = new CountDownTimer(250, 100) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                Drawable drawable = doneImage.getDrawable();

                if (drawable instanceof AnimatedVectorDrawableCompat) {
                    AnimatedVectorDrawableCompat avdc = (AnimatedVectorDrawableCompat) drawable;
                    avdc.clearAnimationCallbacks();
                    avdc.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                        @Override
                        public void onAnimationEnd(Drawable drawable) {
                            super.onAnimationEnd(drawable);

                            // The compat drawable is stopped 500 ms after its animation ends.
                            doneImage.postDelayed(avdc::stop, 500);

                        }
                    });
                    avdc.start();
                } else {
                    AnimatedVectorDrawable avd = (AnimatedVectorDrawable) drawable;
                    avd.clearAnimationCallbacks();
                    avd.registerAnimationCallback(new Animatable2.AnimationCallback() {
                        @Override
                        public void onAnimationEnd(Drawable drawable) {
                            super.onAnimationEnd(drawable);

                            // The platform drawable is reset 2000 ms after its animation ends, so
                            // the next tap replays it from the start.
                            doneImage.postDelayed(avd::reset, 2000);

                        }
                    });
                    avd.start();
                }
            }
        };

        timer.start();
    }

    /**
     * The request type is set before any branch, so a dialog, the permission launcher or onResume
     * that runs later knows the document switch started the request.
     */
    private void handleDocNotificationToggled(boolean isChecked) {
        permissionRequestNotificationType = NotificationType.DOCUMENT_EXPIRATION;

        if (isChecked) {
            if(manager.areNotificationsEnabled()) {
                if(canScheduleAlarms) {
                    // The channel is created before openNotificationChannelSettings, which opens
                    // that channel's system page only if the channel is disabled. The preference
                    // is stored before setUpDocumentNotifications schedules reminders for every
                    // saved document.
                    notificationService.createDocumentExpirationNotificationChannel();
                    openNotificationChannelSettings(permissionRequestNotificationType);
                    sharedPreferences.edit().putBoolean("ALLOWS_DOC_EXPIRATION_NOTIFICATIONS", true).apply();
                    setUpDocumentNotifications();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // onResume will re-check exact alarms and either enable reminders or
                        // uncheck the switch.
                        wentToSettings = true;

                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }




            } else {
                showNeedPermissionsDialog();
            }
        } else {
            // Turning the switch off clears the preference and calls deleteAllNotifications on the
            // notification service.
            sharedPreferences.edit().putBoolean("ALLOWS_DOC_EXPIRATION_NOTIFICATIONS", false).apply();
            notificationService.deleteAllNotifications();
        }
    }

    /**
     * Follows the same flow as the document handler, but enabling schedules nothing. Disabling
     * cancels the receipt reminder through cancelReceiptExpirationReminder.
     */
    private void handleReceiptNotificationToggled(boolean isChecked) {
        permissionRequestNotificationType = NotificationType.RECEIPT_EXPIRATION;
        if (isChecked) {
            if(manager.areNotificationsEnabled()) {
                if(canScheduleAlarms){
                    notificationService.createReceiptExpirationNotificationChannel();
                    openNotificationChannelSettings(permissionRequestNotificationType);
                    sharedPreferences.edit().putBoolean("ALLOWS_RECEIPT_EXPIRATION_NOTIFICATIONS", true).apply();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        wentToSettings = true;

                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }

            } else {
                showNeedPermissionsDialog();
            }
        } else {
            sharedPreferences.edit().putBoolean("ALLOWS_RECEIPT_EXPIRATION_NOTIFICATIONS", false).apply();
            notificationService.cancelReceiptExpirationReminder();
        }
    }

    /**
     * Positive button of the permissions dialog. If POST_NOTIFICATIONS is already granted, it
     * opens the pending channel's settings when needed and stores the matching preference. If not,
     * Android 13 and later ask at runtime through requestPermissionLauncher. Older versions open
     * this app's details page and let onResume reconcile.
     */
    public void yesClicked() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            // The permission is granted, so the channel settings can be opened and the setting stored.
            openNotificationChannelSettings(permissionRequestNotificationType);
            if (sharedPreferences != null) {
                sharedPreferences.edit().putBoolean(preferenceKeyFor(permissionRequestNotificationType), true).apply();
            }
        } else {
            // If the permission is not granted, request it on Android 13+ or open the app settings otherwise.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            } else {
                wentToSettings = true;
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", this.getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }

        }
    }

    /**
     * Negative button of the permissions dialog, and also the decline callback passed for
     * background location requests. Only the document and submission types are handled. Unchecking
     * the document switch with its listener attached also runs
     * handleDocNotificationToggled(false), which clears the preference and deletes notifications.
     */
    public void noClicked() {

        if(sharedPreferences!=null) {
            if (permissionRequestNotificationType != null && permissionRequestNotificationType == NotificationType.DOCUMENT_EXPIRATION) {
                sharedPreferences.edit().putBoolean("ALLOWS_DOC_EXPIRATION_NOTIFICATIONS", false).apply();
                docExpirationNotifications.setChecked(false);
            } else if (permissionRequestNotificationType == NotificationType.SUBMISSION_REMINDER) {
                sharedPreferences.edit().putBoolean("ALLOWS_SUBMISSION_REMINDERS", false).apply();
                // The listener is detached while unchecking, so
                // handleSubmissionRemindersToggled(false) does not run. That handler would delete
                // the channel and remove geofences. The listener is reattached right after.
                submissionManagerNotifications.setOnCheckedChangeListener(null);
                submissionManagerNotifications.setChecked(false);
                submissionManagerNotifications.setOnCheckedChangeListener((switchView, isChecked) -> handleSubmissionRemindersToggled(isChecked));
            }
        }
    }

    /**
     * Notification channels exist only from Android O, so older versions skip this. The page opens
     * only for a disabled channel, and this method does not set wentToSettings.
     */
    private void openNotificationChannelSettings(NotificationType notificationType) {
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
     * Maps a request type to its preference key. DOCUMENT_EXPIRATION, null and any other type all
     * fall through to the document key. For example, if yesClicked runs before any toggle, null
     * gives "ALLOWS_DOC_EXPIRATION_NOTIFICATIONS".
     */
    private String preferenceKeyFor(NotificationType notificationType) {
        if (notificationType == NotificationType.RECEIPT_EXPIRATION) {
            return "ALLOWS_RECEIPT_EXPIRATION_NOTIFICATIONS";
        } else if (notificationType == NotificationType.SUBMISSION_REMINDER) {
            return "ALLOWS_SUBMISSION_REMINDERS";
        } else if (notificationType == NotificationType.SURVEY) {
            return "ALLOWS_SURVEY_NOTIFICATIONS";
        }
        return "ALLOWS_DOC_EXPIRATION_NOTIFICATIONS";
    }

    /**
     * Shows a two-button alert whose buttons call yesClicked and noClicked. Both read
     * permissionRequestNotificationType to find the feature.
     */
    private void showNeedPermissionsDialog() {
        ModalService.displayPositiveNegativeAlert(this,
                R.string.notification_permission_required,
                R.string.notification_permission_required_message,
                R.string.yes_allow_notifications,
                R.string.no_don_t_ask_again,
                this::yesClicked,
                this::noClicked
        );
    }


    /**
     * Exact-alarm permission is recomputed before reconciling, because the user may have just
     * changed it in settings.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // always true on pre-Android 12, since alarmManager.canScheduleExactAlarms() requires Android 12
        canScheduleAlarms = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? alarmManager.canScheduleExactAlarms() : true;
        if(wentToSettings) {


            // Each branch compares system state with the feature's requirements and writes the
            // preference and switch to match. When the switch state changes, its listener also
            // runs. For example, doc switch off → on calls handleDocNotificationToggled(true) in
            // addition to the direct setUpDocumentNotifications here.
            if (permissionRequestNotificationType != null && permissionRequestNotificationType == NotificationType.DOCUMENT_EXPIRATION) {
                if (manager.areNotificationsEnabled() && notificationService.isNotificationChannelEnabled(NotificationType.DOCUMENT_EXPIRATION.channelId) && canScheduleAlarms) {
                    sharedPreferences.edit().putBoolean("ALLOWS_DOC_EXPIRATION_NOTIFICATIONS", true).apply();
                    docExpirationNotifications.setChecked(true);
                    setUpDocumentNotifications();
                } else {
                    sharedPreferences.edit().putBoolean("ALLOWS_DOC_EXPIRATION_NOTIFICATIONS", false).apply();
                    docExpirationNotifications.setChecked(false);
                    NotificationService.getInstance(getApplicationContext()).deleteAllNotifications();
                }
            } else if (permissionRequestNotificationType == NotificationType.SUBMISSION_REMINDER) {

                // Submission reminders are reconciled on notifications and their channel alone,
                // without the exact-alarm check.
                if (manager.areNotificationsEnabled() && notificationService.isNotificationChannelEnabled(NotificationType.SUBMISSION_REMINDER.channelId)) {
                   sharedPreferences.edit().putBoolean("ALLOWS_SUBMISSION_REMINDERS", true).apply();
                   submissionManagerNotifications.setChecked(true);
               } else {
                   sharedPreferences.edit().putBoolean("ALLOWS_SUBMISSION_REMINDERS", false).apply();
                   submissionManagerNotifications.setChecked(false);
               }
            } else if (permissionRequestNotificationType == NotificationType.SURVEY) {
                if (manager.areNotificationsEnabled() && notificationService.isNotificationChannelEnabled(NotificationType.SURVEY.channelId) && canScheduleAlarms) {
                    sharedPreferences.edit().putBoolean("ALLOWS_SURVEY_NOTIFICATIONS", true).apply();
                    surveyNotifications.setChecked(true);
                } else {
                    sharedPreferences.edit().putBoolean("ALLOWS_SURVEY_NOTIFICATIONS", false).apply();
                    surveyNotifications.setChecked(false);
                }
            } else if (permissionRequestNotificationType == NotificationType.RECEIPT_EXPIRATION) {
                if (manager.areNotificationsEnabled() && notificationService.isNotificationChannelEnabled(NotificationType.RECEIPT_EXPIRATION.channelId) && canScheduleAlarms) {
                    sharedPreferences.edit().putBoolean("ALLOWS_RECEIPT_EXPIRATION_NOTIFICATIONS", true).apply();
                    receiptExpirationNotifications.setChecked(true);

                } else {
                    sharedPreferences.edit().putBoolean("ALLOWS_RECEIPT_EXPIRATION_NOTIFICATIONS", false).apply();
                    receiptExpirationNotifications.setChecked(false);
                }
            }
            // The app-level notification permission may have changed in settings, so the enabled
            // or disabled layout is chosen again.
            showCorrectLayout();

            wentToSettings = false;
        }

        // Runs on every resume, including the first after onCreate, so the geofence table always
        // reflects GeofenceService.
        updateGeofenceData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case Constants.REQ_CODE_BACKGROUND_LOCATION_PERMISSION:
                // An empty grantResults means the request was interrupted and is treated like a
                // denial. Unchecking the switch fires its listener, which also deletes the channel
                // and removes geofences. On Q and later the background request is then shown
                // again, with noClicked as its decline callback.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    sharedPreferences.edit().putBoolean("ALLOWS_SUBMISSION_REMINDERS", false).apply();
                    submissionManagerNotifications.setChecked(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        locationService.requestBackgroundLocationPermissions(this, this::noClicked);
                    }
                } else {
                    // If the switch was off, setChecked(true) also runs
                    // handleSubmissionRemindersToggled(true), which creates the channel when
                    // notifications are enabled.
                    sharedPreferences.edit().putBoolean("ALLOWS_SUBMISSION_REMINDERS", true).apply();
                    submissionManagerNotifications.setChecked(true);


                }
                break;
            case Constants.REQ_CODE_LOCATION_PERMISSION:
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // Fine location was refused. showLocationDialog offers app settings only when
                    // no rationale should be shown.
                    showLocationDialog();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // With foreground location granted, the toggle is re-entered when
                        // background access is already held (or not needed below Q). Otherwise
                        // background access is requested next.
                        if (locationService.hasBackgroundPermissions()) {
                            handleSubmissionRemindersToggled(true);
                        } else {
                            locationService.requestBackgroundLocationPermissions(this, this::noClicked);
                        }
                    } else {
                        handleSubmissionRemindersToggled(true);
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * registerForActivityResult requires. A grant stores the preference and checks the switch for
     * the pending type. A denial shows the permissions dialog again.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
        registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (isGranted) {
                // The app can post notifications.
                if (sharedPreferences != null) {
                    if (permissionRequestNotificationType == NotificationType.DOCUMENT_EXPIRATION) {
                        sharedPreferences.edit().putBoolean("ALLOWS_DOC_EXPIRATION_NOTIFICATIONS", true).apply();
                        docExpirationNotifications.setChecked(true);
                    } else if (permissionRequestNotificationType == NotificationType.RECEIPT_EXPIRATION) {
                        sharedPreferences.edit().putBoolean("ALLOWS_RECEIPT_EXPIRATION_NOTIFICATIONS", true).apply();
                        receiptExpirationNotifications.setChecked(true);
                    } else if (permissionRequestNotificationType == NotificationType.SUBMISSION_REMINDER) {
                        sharedPreferences.edit().putBoolean("ALLOWS_SUBMISSION_REMINDERS", true).apply();
                        submissionManagerNotifications.setChecked(true);
                    }
                }
            } else {
                showNeedPermissionsDialog();
            }
        });

    @Override
    protected void onSaveInstanceState(@androidx.annotation.NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current process id. onCreate compares it on recreation to detect that the
        // process was killed.
        outState.putInt("my_pid", android.os.Process.myPid());
    }

    /**
     * Shows the settings content or the disabled tip card, based on whether the app may post
     * notifications at all.
     */
    private void showCorrectLayout(){
        if(manager.areNotificationsEnabled()){

            notificationsEnabled.setVisibility(View.VISIBLE);
            notificationsDisabled.setVisibility(View.GONE);

        } else {

            notificationsEnabled.setVisibility(View.GONE);
            notificationsDisabled.setVisibility(View.VISIBLE);

        }
    }

    // Reminders
    private void setUpDocumentNotifications() {

        // Loads every stored document through the view model and, only when
        // canSendDocumentNotifications allows it, sets up reminders for each one. The local
        // notificationService shadows the field.
        NotificationService notificationService = NotificationService.getInstance(getApplicationContext());

        DocumentViewModelFactory factory = InjectorUtils.provideDocumentViewModalFactory(
                this.getApplication());
        DocumentViewModel viewModel = new ViewModelProvider(this, factory).get(DocumentViewModel.class);


        List<DocumentInfo> documentInfos = viewModel.getAllDocuments();
        if(notificationService.canSendDocumentNotifications()){
            for(DocumentInfo info : documentInfos){
                // The preferences are re-read for each document. In non-production builds,
                // OVERRIDE_DOC_EXPIRATION_NOTIFICATION switches to the feature-flag reminder
                // variant.
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("appPrefs", MODE_PRIVATE);
                if(Constants.FEATURE_FLAG_NON_PROD && sharedPreferences.getBoolean("OVERRIDE_DOC_EXPIRATION_NOTIFICATION", false)){
                    notificationService.setUpDocumentExpirationRemindersFeatureFlag(info, true);

                } else {
                    notificationService.setUpDocumentExpirationReminders(info, true);

                }
            }
        }

    }

    // Submission
    private void handleSubmissionRemindersToggled(boolean isChecked) {
        // Enabling walks the prerequisites in order: foreground location, then background location
        // on Q and later, then app notifications. Only when all hold does it create the channel,
        // open its settings if disabled, and store the preference. When foreground location is
        // missing it requests it. When the grant returns under REQ_CODE_LOCATION_PERMISSION,
        // onRequestPermissionsResult calls this method again with true.
        this.permissionRequestNotificationType = NotificationType.SUBMISSION_REMINDER;
        if(isChecked){
            if(locationService.hasLocationPermissions()){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if(!locationService.hasBackgroundPermissions()) {
                        locationService.requestBackgroundLocationPermissions(this, this::noClicked);
                    } else {
                        if(manager.areNotificationsEnabled()){
                            notificationService.createSubmissionReminderNotificationChannel();
                            openNotificationChannelSettings(permissionRequestNotificationType);
                            this.sharedPreferences.edit().putBoolean("ALLOWS_SUBMISSION_REMINDERS", true).apply();
                        } else {
                            showNeedPermissionsDialog();

                        }

                    }
                } else {
                    if(manager.areNotificationsEnabled()){
                        notificationService.createSubmissionReminderNotificationChannel();
                        openNotificationChannelSettings(permissionRequestNotificationType);
                        this.sharedPreferences.edit().putBoolean("ALLOWS_SUBMISSION_REMINDERS", true).apply();
                    } else {
                        showNeedPermissionsDialog();

                    }

                }
            } else {
                locationService.requestLocationPermissions(this);
            }
        } else {

            // Disabling clears the preference, deletes the submission channel, removes the
            // registered geofence and refreshes the status table.
            sharedPreferences.edit().putBoolean("ALLOWS_SUBMISSION_REMINDERS", false).apply();

            notificationService.deleteChannel(NotificationType.SUBMISSION_REMINDER);

            geofenceService.removeGeofence(this, geofencingClient);

            updateGeofenceData();
        }
    }

    @Override
    public void onDestroy() {
        // Make sure to clean up when the activity is destroyed.
        if (geofenceService == null || geofenceService.geofenceList.isEmpty()) {
            // Location gathering stops only when no geofence is recorded. While a geofence exists
            // it keeps running.
            locationService.stopLocationGathering();
        }
        super.onDestroy();
    }

    public void updateGeofenceData( ){
        // Only the first geofence in geofenceList's values is shown. The radius is cast to int, so
        // 10.7 shows as "10 meters".
        if(geofenceService != null && !geofenceService.geofenceList.isEmpty()){
            geofenceData.setVisibility(View.VISIBLE);
            geofenceStatus.setText(R.string.geofence_active);
            geofenceStatus.setTextColor(ContextCompat.getColor(this, android.R.color.holo_green_light ));

            Geofence fence = (Geofence) geofenceService.geofenceList.values().toArray()[0];

            this.coordinates.setText(fence.getLatitude() + ", " + fence.getLongitude());
            this.radius.setText((int) fence.getRadius() + " meters" );

            findViewById(R.id.cancel_geofence).setVisibility(View.VISIBLE);

            setInGeofence(GeofenceService.getInstance(getApplicationContext()).isInGeofence());

            // Each call sets these click listeners again, replacing the previous ones. The map
            // button keeps the coordinates of the fence that was current when it was bound.
            findViewById(R.id.cancel_geofence).setOnClickListener( (view -> {
                geofenceService.removeGeofence(this, geofencingClient);
                setInGeofence(GeofenceService.getInstance(getApplicationContext()).isInGeofence());
            }));

            findViewById(R.id.view_location).setVisibility(View.VISIBLE);
            findViewById(R.id.view_location).setOnClickListener((view -> {
                loadMap(fence.getLatitude(), fence.getLongitude());
            }));

        } else {
            geofenceData.setVisibility(View.GONE);
            this.geofenceStatus.setText(R.string.geofence_ianctive);

            // With no geofence, the label reads "In geofence".
            setInGeofence(true);
            geofenceStatus.setTextColor(ContextCompat.getColor(this, android.R.color.darker_gray ));

            findViewById(R.id.cancel_geofence).setVisibility(View.GONE);
            findViewById(R.id.view_location).setVisibility(View.GONE);
        }
    }

    private void loadMap(double latitude, double longitude) {
        // Builds a geo URI from the coordinates. For example, 1.5 and -2.25 give "geo:1.5,-2.25",
        // which any installed map app can handle.
        Uri gmmIntentUri = Uri.parse("geo:" +
                String.valueOf(latitude) + "," +
                String.valueOf(longitude)
        );
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        startActivity(mapIntent);
    }

    /**
     * Returns without doing anything when no current location is known yet or fine location is not
     * granted. Coordinates are narrowed to float for createGeofence. On success the request is
     * logged, and in non-production builds the geofence is recorded in GeofenceService and the
     * table is refreshed.
     */
    @SuppressLint("MutableImplicitPendingIntent")
    private void testGeofence() {
        if (locationService.getCurrentLocation() == null) {
            return;
        }
        Location location = locationService.getCurrentLocation();
        Geofence geofence = geofenceService.createGeofence((float) location.getLatitude(),
                (float) location.getLongitude(), 10, 3);
        GeofencingRequest geofencingRequest = new GeofencingRequest.Builder().addGeofence(geofence)
                .setInitialTrigger(0).build();

        PendingIntent geofencePendingIntent = getGeofencePendingIntent();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        geofencingClient.addGeofences(geofencingRequest, geofencePendingIntent)
                .addOnSuccessListener(this, (OnSuccessListener<Void>) aVoid -> {
                    Log.d(TAG, "onSuccess: Geofence Added... " + geofencingRequest);
                    if (Constants.FEATURE_FLAG_NON_PROD) {
                        geofenceService.addGeofence(geofencingRequest.getGeofences().get(0));
                        updateGeofenceData();
                    }
                })
                .addOnFailureListener(this, e -> Log.d(TAG, "onFailure: " + e.getMessage()));

    }

    /**
     * The same receiver intent and request code 0 give back the same PendingIntent, and
     * FLAG_UPDATE_CURRENT refreshes its "kiosk" extra. From S a mutability flag is mandatory, and
     * it is mutable so geofencing can attach the transition details.
     */
    private PendingIntent getGeofencePendingIntent() {
        Intent intent = new Intent(this, GeofenceBroadcastReceiver.class);
        intent.putExtra("kiosk", "Test location");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        }

        return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * After a denial, shouldShowRequestPermissionRationale returns false when the system will no
     * longer prompt. Only then does this dialog offer the app's details page, without setting
     * wentToSettings.
     */
    private void showLocationDialog() {
        if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {

            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle(R.string.location_required);
            builder.setMessage(R.string.location_required_submission_reminder);
            builder.setPositiveButton(R.string.yes, (dialogInterface, i) -> {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", this.getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);

            });
            builder.setNegativeButton(R.string.no, (dialogInterface, i) -> {
                dialogInterface.cancel();
            });
            // Create and show the dialog
            builder.show();
        }
    }

    /**
     * Sets the status label from the flag passed in.
     */
    public void setInGeofence(boolean inGeofence){
        if(inGeofence) {
            this.inGeofence.setText("In geofence");
        } else {
            this.inGeofence.setText("Outside geofence");
        }
    }

}
