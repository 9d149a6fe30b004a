/*
 * Runs the data-management settings screen: deleting all app data after a confirmation, resetting
 * tutorial tips, creating or changing the PIN, and turning biometric unlock on or off. onCreate
 * gets the MpcSecurityManager singleton and builds the biometric prompt before setupLayout runs,
 * because the biometrics switch handler uses both. Enabling biometrics takes two steps: the switch
 * is forced off, the prompt runs, and enableBiometrics then stores the setting and checks the
 * switch. The PIN screens are started for a result, and a successful result re-runs setupLayout so
 * the security section and the switch follow the new PIN state.
 */
package gov.evvetia.pspd.mpc.ui.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.biometric.BiometricPrompt;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.materialswitch.MaterialSwitch;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.ui.misc.TipCardHorizontal;
import gov.evvetia.pspd.mpc.ui.security.LoginActivity;
import gov.evvetia.pspd.mpc.ui.security.PINMode;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.NotificationService;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;
import gov.evvetia.pspd.mpc.utilities.managers.MpcSecurityManager;

public class ManageDataActivity extends BaseNavigationActivity {
    private MpcSecurityManager mpcSecurityManager;
    /**
     * Built once in onCreate with enableBiometrics as its callback; handleBiometricsSwitchToggled
     * reuses it together with promptInfo.
     */
    private BiometricPrompt biometricPrompt;
    private BiometricPrompt.PromptInfo promptInfo;
    private TipCardHorizontal noSecurityCard;
    private MaterialSwitch switchBiometrics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_data);
        mpcSecurityManager = MpcSecurityManager.getInstance(getApplicationContext());
        // enableBiometrics is handed to the prompt setup as the callback that turns biometrics on;
        // the third argument is passed as null.
        biometricPrompt = mpcSecurityManager.setupBiometricsPrompt(this, this::enableBiometrics, null);
        promptInfo = mpcSecurityManager.setupBiometricsPromptInfo(getApplicationContext(), true);
        setupToolbar();
        setupLayout();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setTouchscreenBlocksFocus(false);
        TextView titleTextView = findViewById(R.id.toolbar_title);
        titleTextView.setText(R.string.manage_Data);
    }

    private void setupLayout() {
        LinearLayout deleteButton = findViewById(R.id.button_delete_data);
        deleteButton.setOnClickListener(v -> showConfirmDialog());

        LinearLayout resetTutorialsButton = findViewById(R.id.button_reset_tutorials);
        resetTutorialsButton.setOnClickListener(v -> {
            // Only these two tip flags are cleared; each is written with its own apply() call.
            SharedPreferences sharedPref = getSharedPreferences("appPrefs", MODE_PRIVATE);
            sharedPref.edit().putBoolean("SHOWN_LANDING_TAB_TIP", false).apply();
            sharedPref.edit().putBoolean("TRAVELERS_TAB_TIP", false).apply();
            Toast.makeText(this, R.string.tutorial_has_been_reset, Toast.LENGTH_LONG).show();
        });

        noSecurityCard = findViewById(R.id.no_security);

        noSecurityCard.getLinkText().setOnClickListener(v -> {
            Intent intent = new Intent(ManageDataActivity.this, LoginActivity.class);
            intent.putExtra("PIN_MODE", PINMode.CREATE);
            // Creating and changing a PIN share one request code, so onActivityResult treats both
            // the same way and shows the same toast.
            startActivityForResult(intent, Constants.REQ_CODE_PIN_SETUP);
        });

        View changePinButton = findViewById(R.id.text_change_pin);
        changePinButton.setOnClickListener(v -> {
            Intent intent = new Intent(ManageDataActivity.this, LoginActivity.class);
            intent.putExtra("PIN_MODE", PINMode.CHANGE);
            startActivityForResult(intent, Constants.REQ_CODE_PIN_SETUP);
        });

        findViewById(R.id.layout_biometrics).setVisibility(View.VISIBLE);
        switchBiometrics = findViewById(R.id.switch_biometrics);
        switchBiometrics.setVisibility(View.VISIBLE);

        // The saved setting is applied before the listener is attached; the isPressed check below
        // also keeps this call from reaching the handler.
        switchBiometrics.setChecked(mpcSecurityManager.isBiometricsEnabled());

        switchBiometrics.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // isPressed filters out the programmatic setChecked calls made by
            // handleBiometricsSwitchToggled, enableBiometrics and a re-run of setupLayout, so only
            // a user tap reaches the handler and it cannot call itself again.
            if (compoundButton != null && compoundButton.isPressed()) {
                handleBiometricsSwitchToggled(isChecked);
            }
        });

        checkPinSetting();
    }


    private void showConfirmDialog() {
        var alertBuilder = new MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme);
        alertBuilder.setMessage(getString(R.string.delete_data_alert_message));
        alertBuilder.setNegativeButton(R.string.cancel, (dialog, which) ->
                dialog.cancel()
        );
        alertBuilder.setPositiveButton(R.string.delete_data_alert_button, (dialog, which) ->
                deleteAccountData()
        );
        var alert = alertBuilder.create();
        alert.setTitle(getString(R.string.delete_data));
        // show() can throw when the activity window is already gone; in that case the failure is
        // only logged.
        try {
            alert.show();
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "App closed during data delete. Cannot display error alert.");
        }
    }

    /**
     * App data and notifications are cleared before the success dialog appears. Pressing OK in
     * that dialog finishes this screen.
     */
    private void deleteAccountData() {
        UtilityFunctions.resetAppData(this);
        NotificationService notificationService = NotificationService.getInstance(getApplicationContext());
        notificationService.deleteAllNotifications();

        MaterialAlertDialogBuilder alertBuilder = new MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme);
        alertBuilder.setMessage(getString(R.string.delete_data_success_message));
        alertBuilder.setPositiveButton(R.string.strOK, (dialogInterface, i) -> {
            finish();
        });

        AlertDialog alert = alertBuilder.create();
        alert.setTitle(R.string.delete_data_success_title);

        try {
            alert.show();
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "App closed during data delete. Cannot display error alert.");
        }
    }


    /**
     * Exactly one of the security section and the no-security card is visible, depending on
     * whether a PIN exists.
     */
    private void checkPinSetting() {
        boolean hasPin = mpcSecurityManager.hasPinSet();
        if (hasPin) {
            findViewById(R.id.security_section).setVisibility(View.VISIBLE);
            noSecurityCard.setVisibility(View.GONE);
        } else {
            findViewById(R.id.security_section).setVisibility(View.GONE);
            noSecurityCard.setVisibility(View.VISIBLE);
        }

        // Enable biometrics switch only if the user has set a pin
        switchBiometrics.setEnabled(hasPin);
    }

    /**
     * Turning the switch on does not enable biometrics right away: the switch is reset to off, and
     * only a successful prompt turns it on through enableBiometrics. Turning it off takes effect
     * immediately.
     */
    private void handleBiometricsSwitchToggled(Boolean isChecked) {
        if (isChecked) {
            switchBiometrics.setChecked(false);
            biometricPrompt.authenticate(promptInfo);
        } else {
            mpcSecurityManager.setBiometricsEnabled(false);
        }
    }

    private void enableBiometrics() {
        mpcSecurityManager.setBiometricsEnabled(true);
        switchBiometrics.setChecked(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed PIN flow leaves the screen as it is; only RESULT_OK rebuilds the
        // layout.
        if (requestCode == Constants.REQ_CODE_PIN_SETUP && resultCode == RESULT_OK) {
            setupLayout();
            Toast.makeText(this, getString(R.string.your_pin_has_been_successfully_changed), Toast.LENGTH_SHORT).show();
        }
    }
}
