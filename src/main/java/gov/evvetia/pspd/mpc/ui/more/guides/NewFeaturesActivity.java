/*
 * Shows a what's-new screen and, when launched with the "show button" extra, walks the user
 * through opting in to submission reminder notifications. Opting in needs the notification switch,
 * foreground location and, on API 29 and above, background location. enableNotifications checks
 * these in that order. The dialog callbacks, the permission launcher and
 * onRequestPermissionsResult each re-enter the chain until yesClicked or noClicked records
 * ALLOWS_SUBMISSION_REMINDERS in appPrefs and then either finishes or opens data migration. The
 * wentToSettings flag carries state across a trip to the system settings screen so that onResume
 * can pick the flow back up.
 */
package gov.evvetia.pspd.mpc.ui.more.guides;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.models.NotificationType;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.ui.onboarding.MigrateDataActivity;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.utilities.LocationService;
import gov.evvetia.pspd.mpc.utilities.ModalService;
import gov.evvetia.pspd.mpc.utilities.NotificationService;
import gov.evvetia.pspd.mpc.viewmodels.TravelerViewModel;
import gov.evvetia.pspd.mpc.viewmodels.TravelerViewModelFactory;

public class NewFeaturesActivity extends BaseNavigationActivity {
    /**
     * Answers whether the system lets this app post notifications. It is assigned in onCreate, so
     * enableNotifications must not run before that.
     */
    NotificationManager manager;
    NotificationService notificationService;

    private LocationService locationService;

    /**
     * The appPrefs store, which receives the reminder choice and the announcement flag. It is
     * opened in onCreate.
     */
    SharedPreferences sharedPreferences;

    /**
     * Inserted into the toolbar title through the whats_new_with_version format string.
     */
    private final String VERSION_NUMBER = "2.9";
    /**
     * Set only on the pre-33 path of yesClicked, just before the app details settings screen
     * opens. onResume clears it, so the permission is rechecked once per trip.
     */
    private boolean wentToSettings = false;

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity starts. A grant re-runs enableNotifications from the top; a denial shows the
     * explanation dialog again.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
                if (granted) {
                    if (sharedPreferences != null) {
                        enableNotifications();
                    }

                } else {
                    showNeedPermissionsDialog();
                }
            });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_features);
        setupToolbar();
        notificationService = NotificationService.getInstance(getApplicationContext());
        locationService = LocationService.getInstance(getApplicationContext());
        sharedPreferences = getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
        manager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The opt-in controls, the cancel icon and the announcement flag apply only when the
        // caller passes true for this extra. Without it the screen shows just the release notes
        // link.
        if (getIntent().getBooleanExtra("show button", false)) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_cancel, getTheme());
            ((Toolbar) findViewById(R.id.toolbar)).setNavigationIcon(drawable);
            ((Toolbar) findViewById(R.id.toolbar)).getNavigationIcon()
                    .setTint(this.getColor(R.color.colorWhite));
            Button actionButton = findViewById(R.id.action_button);
            findViewById(R.id.action_buttons).setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(v -> enableNotifications());
            Button secondaryButton = findViewById(R.id.secondary_button);
            secondaryButton.setVisibility(View.VISIBLE);
            // The decline button does the same work as noClicked. It stores false, then finishes
            // if no travelers are stored, or starts MigrateDataActivity with REQ_CODE_MIGRATE_DATA
            // if there are some.
            secondaryButton.setOnClickListener(view -> {
                sharedPreferences.edit().putBoolean("ALLOWS_SUBMISSION_REMINDERS", false).apply();
                TravelerViewModelFactory factory =
                        InjectorUtils.provideTravelerViewModelFactory(this.getApplication());
                TravelerViewModel viewModel =
                        new ViewModelProvider(this, factory).get(TravelerViewModel.class);
                if (viewModel.getAllTravelers().isEmpty()) {
                    finish();
                } else {
                    //only prompt for migration if user currently has records
                    startActivityForResult(new Intent(this, MigrateDataActivity.class), Constants.REQ_CODE_MIGRATE_DATA);
                }
            });

            // The announcement counts as shown as soon as the opt-in version appears, whichever
            // button is later pressed.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (editor != null) {
                editor.putBoolean("HAS_SHOWN_ANNOUNCEMENT", true);
                editor.apply();
            }


        }
        // Release notes open as a bottom sheet fragment tagged ModalBottomSheet, in both modes.
        findViewById(R.id.release_notes).setOnClickListener(view -> {
            ReleaseNotesSheet sheet = new ReleaseNotesSheet();
            sheet.show(getSupportFragmentManager(), "ModalBottomSheet");
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs only after a return from the settings screen that yesClicked opened. Clearing
        // the flag first stops later resumes from repeating the check. A granted permission
        // re-enters yesClicked to finish the opt-in; otherwise the choice is recorded as declined.
        if (wentToSettings) {
            wentToSettings = false;
            if (ContextCompat.checkSelfPermission(
                    this.getApplicationContext(), Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED) {
                yesClicked();
            } else {
                noClicked();
            }
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setTouchscreenBlocksFocus(false);
        toolbar.setTitle(getString(R.string.whats_new_with_version, VERSION_NUMBER));
    }

    /**
     * A missing foreground location permission triggers the LocationService request, whose answer
     * arrives in onRequestPermissionsResult. A missing background permission shows the explanation
     * dialog first. Example: on API 30 with notifications on, fine location granted and background
     * denied, control goes to requestBackgroundLocationPermissions.
     */
    private void enableNotifications() {
        if (!manager.areNotificationsEnabled()) {
            showNeedPermissionsDialog();
            return;
        }
        if (!locationService.hasLocationPermissions()) {
            locationService.requestLocationPermissions(this);
        } else {
            if (Build.VERSION.SDK_INT >= 29) {
                // Android requires ACCESS_BACKGROUND_LOCATION to run in background
                if (!hasBackgroundPermissions()) {
                    // request background permissions
                    requestBackgroundLocationPermissions();
                } else {
                    // user has foreground and background so we can enable notifications
                    yesClicked();
                }
            } else {
                // Below API 29 there is no separate background location permission, so once
                // foreground location is held the opt-in can proceed.
                if (manager.areNotificationsEnabled()) {
                    yesClicked();
                } else {
                    showNeedPermissionsDialog();
                }
            }
        }
    }

    private void showNeedPermissionsDialog() {
        // Yes leads into yesClicked, which checks POST_NOTIFICATIONS and then requests it or opens
        // settings. No records the refusal through noClicked.
        ModalService.displayPositiveNegativeAlert(this,
                R.string.notification_permission_required,
                R.string.notification_permission_required_message,
                R.string.yes_allow_notifications,
                R.string.no_don_t_ask_again,
                this::yesClicked,
                this::noClicked);
    }

    /**
     * With POST_NOTIFICATIONS granted, it creates the submission reminder channel before opening
     * that channel's settings, so the page refers to an existing channel. It then saves true and
     * finishes or starts migration depending on stored travelers. Without the permission, API 33
     * and above asks through the launcher, whose grant leads back into enableNotifications. Older
     * versions open the app details settings and rely on onResume.
     */
    public void yesClicked() {
        if (ContextCompat.checkSelfPermission(
                this.getApplicationContext(), Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED) {
            notificationService.createSubmissionReminderNotificationChannel();
            notificationService.openNotificationChannelSettings(NotificationType.SUBMISSION_REMINDER, this);
            SharedPreferences sharedPreferences = this.sharedPreferences;
            if (sharedPreferences != null) {
                sharedPreferences.edit().putBoolean("ALLOWS_SUBMISSION_REMINDERS", true).apply();
                TravelerViewModelFactory factory =
                        InjectorUtils.provideTravelerViewModelFactory(this.getApplication());
                TravelerViewModel viewModel =
                        new ViewModelProvider(this, factory).get(TravelerViewModel.class);
                if (viewModel.getAllTravelers().isEmpty()) {
                    finish();
                } else {
                    //only prompt for migration if user currently has records
                    startActivityForResult(new Intent(this, MigrateDataActivity.class), Constants.REQ_CODE_MIGRATE_DATA);
                }
            }

        } else {
            if (Build.VERSION.SDK_INT >= 33) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            } else {
                wentToSettings = true;
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", this.getPackageName(), null));
                startActivity(intent);
            }
        }
    }

    /**
     * Records the refusal, then leaves the same way as the opt-in path, so declining still offers
     * data migration when travelers exist.
     */
    public void noClicked() {
        SharedPreferences sharedPreferences = this.sharedPreferences;
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean("ALLOWS_SUBMISSION_REMINDERS", false).apply();
            TravelerViewModelFactory factory =
                    InjectorUtils.provideTravelerViewModelFactory(this.getApplication());
            TravelerViewModel viewModel =
                    new ViewModelProvider(this, factory).get(TravelerViewModel.class);
            if (viewModel.getAllTravelers().isEmpty()) {
                finish();
            } else {
                //only prompt for migration if user currently has records
                startActivityForResult(new Intent(this, MigrateDataActivity.class), Constants.REQ_CODE_MIGRATE_DATA);
            }
        }
    }

    /**
     * Yes issues the background location request with REQ_CODE_BACKGROUND_LOCATION_PERMISSION,
     * answered in onRequestPermissionsResult. No cancels the dialog and records the refusal via
     * noClicked.
     */
    private void requestBackgroundLocationPermissions() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(R.string.background_location_required);
        dialogBuilder.setMessage(R.string.background_location_required_message);
        dialogBuilder.setPositiveButton(R.string.yes, (di, i) -> ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, Constants.REQ_CODE_BACKGROUND_LOCATION_PERMISSION));
        dialogBuilder.setNegativeButton(R.string.no, (di, i) -> {
            di.cancel();
            noClicked();
        });
        dialogBuilder.show();
    }

    /**
     * Only consulted on API 29 and above, where ACCESS_BACKGROUND_LOCATION is a separate runtime
     * permission.
     */
    private boolean hasBackgroundPermissions() {
        return ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Routes the two location request codes back into the opt-in flow; any other code goes only to
     * super. An empty grantResults array, which the platform returns when a request is
     * interrupted, counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Constants.REQ_CODE_BACKGROUND_LOCATION_PERMISSION) {
            // A background denial stores false and may show the settings dialog. It neither calls
            // noClicked nor finishes, so the screen stays open.
            if (grantResults.length == 0 ||
                    grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // user has denied background location permissions
                sharedPreferences.edit().putBoolean("ALLOWS_SUBMISSION_REMINDERS", false).apply();
                if (Build.VERSION.SDK_INT >= 29) {
                    showBackgroundLocationDialog();
                }
                return;
            }

            // user has given background location permissions go ahead a turn on the notifications
            yesClicked();
        } else if (requestCode == Constants.REQ_CODE_LOCATION_PERMISSION) {
            // A foreground denial only shows the settings dialog and leaves the reminder
            // preference unchanged.
            if (grantResults.length == 0 ||
                    grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showLocationDialog();
            } else {
                // only ask for background permissions on 29 and above
                if (Build.VERSION.SDK_INT >= 29) {
                    if (hasBackgroundPermissions()) {
                        // user has given permission we can enable notifications
                        yesClicked();
                    } else {
                        // user has only given ACCESS_FINE_LOCATION - request background permissions
                        requestBackgroundLocationPermissions();
                    }
                } else {
                    yesClicked();
                }
            }
        }
    }

    /**
     * shouldShowRequestPermissionRationale is false after a denial the system will no longer
     * explain, and only then does this dialog offer the app details page. On API 31 and above the
     * title asks for precise location. Returning from that page does not resume the flow, because
     * wentToSettings stays unset.
     */
    private void showBackgroundLocationDialog() {
        if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            //don't show if they keep clicking it 'no'
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            // based on API level, prompt for precise location or regular location
            if (Build.VERSION.SDK_INT >= 31) {
                dialogBuilder.setTitle(R.string.precise_location_required);
            } else {
                dialogBuilder.setTitle(R.string.location_required);
            }
            dialogBuilder.setMessage(R.string.background_location_required_message);
            dialogBuilder.setPositiveButton(R.string.yes, (di, i) -> {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts(
                        "package", this.getPackageName(),
                        null));
                this.startActivity(intent);
            });
            dialogBuilder.setNegativeButton(R.string.no,
                    (di, i) -> di.cancel());
            dialogBuilder.show();
        }
    }

    /**
     * Follows the same rule as showBackgroundLocationDialog, but for fine location and with a
     * message tied to submission reminders.
     */
    private void showLocationDialog() {
        if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            //don't show if they keep clicking it 'no'
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle(R.string.location_required);
            dialogBuilder.setMessage(R.string.location_required_submission_reminder);
            dialogBuilder.setPositiveButton(R.string.yes, (di, i) -> {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts(
                        "package", this.getPackageName(),
                        null));
                this.startActivity(intent);
            });
            dialogBuilder.setNegativeButton(R.string.no,
                    (di, i) -> di.cancel());
            dialogBuilder.show();
        }
    }
}
