/*
 * Screen for clearing local data. One row resets two tutorial-tip flags in "appPrefs"; another
 * asks for confirmation and then wipes app data and notifications. The confirm dialog's positive
 * button calls deleteAccountData, which performs the reset and then shows a success dialog whose
 * OK button finishes the activity.
 */
package gov.evvetia.pspd.mpc.ui.more;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.SettingInfo;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.utilities.NotificationService;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;

import java.util.UUID;

public class ManageDataActivity extends BaseNavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_data);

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

        TextView title = findViewById(R.id.toolbar_title);
        title.setText(R.string.manage_Data);
    }

    private void setupLayout() {
        LinearLayout buttonDeleteData = findViewById(R.id.button_delete_data);
        LinearLayout buttonResetTutorialMessages = findViewById(R.id.button_reset_tutorials);

        buttonDeleteData.setOnClickListener(v -> showConfirmDialog());

        // Setting both tip flags to false makes them count as not yet shown; a long toast confirms
        // the reset.
        buttonResetTutorialMessages.setOnClickListener(view -> {
            SharedPreferences sharedPref = getSharedPreferences("appPrefs", Context.MODE_PRIVATE);

            sharedPref.edit().putBoolean("SHOWN_LANDING_TAB_TIP", false).apply();
            sharedPref.edit().putBoolean("TRAVELERS_TAB_TIP", false).apply();

            Toast.makeText(this, R.string.tutorial_has_been_reset, Toast.LENGTH_LONG).show();
        });
    }

    /**
     * Cancel only closes the dialog; nothing is deleted unless the positive button is pressed.
     */
    private void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ManageDataActivity.this, R.style.AlertDialogTheme);
        builder.setMessage(getString(R.string.delete_data_alert_message));
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
            dialog.cancel();
        });
        builder.setPositiveButton(R.string.delete_data_alert_button, (dialog, which) -> {
            this.deleteAccountData();
        });

        // Create alert dialog and show to user
        AlertDialog alert = builder.create();
        alert.setTitle(getString(R.string.delete_data));
        // show() can throw when the activity can no longer host a window; in that case the
        // exception is logged and no dialog appears.
        try {
            alert.show();
        }
        catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "App closed during data delete. Cannot display error alert.");
        }
    }

    /**
     * Builds fresh settings from a random UUID with its hyphens stripped (36 characters down to
     * 32), the literal "PIN" and an empty string, then passes them to resetAppData. Notifications
     * are deleted through the application context. The success dialog appears only after both
     * steps, and its OK button calls finish to return to the previous screen.
     */
    private void deleteAccountData() {
        SettingInfo newSettings = new SettingInfo(UUID.randomUUID().toString().replace("-", ""), "PIN", "");
        UtilityFunctions.resetAppData(newSettings, this);
        NotificationService.getInstance(getApplicationContext()).deleteAllNotifications();

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setMessage(getString(R.string.delete_data_success_message));
        builder.setPositiveButton(R.string.strOK, (dialog, which) -> {
            finish();
        });

        // Create alert dialog and show to user
        AlertDialog alert = builder.create();
        alert.setTitle(R.string.delete_data_success_title);
        // Same guard as the confirm dialog: if showing fails, the failure is logged and this path
        // never finishes the activity.
        try {
            alert.show();
        }
        catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "App closed during data delete. Cannot display error alert.");
        }
    }
}
