/*
 * Shows a developer screen of switches, each mirroring one stored value in the private "appPrefs"
 * preferences and writing it back when toggled. setupLayout reads each stored value into its
 * switch before attaching that switch's listener, so restoring the initial state writes nothing.
 * Each toggle goes through a small handler that edits one key and applies it asynchronously. The
 * reset row only flips switches off and leaves the writing to their listeners, so those listeners
 * must already be attached when it is tapped.
 */
package gov.evvetia.pspd.mpc.ui.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.materialswitch.MaterialSwitch;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;

public class AppStorageActivity extends BaseNavigationActivity {

    /**
     * Assigned in setupLayout and used by every handler except the announcement one, so those
     * handlers depend on setupLayout having run first.
     */
    private SharedPreferences sharedPref;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_app_storage);
        setupToolbar();
        setupLayout();
    }

    private void setupLayout() {


        sharedPref = getSharedPreferences("appPrefs", Context.MODE_PRIVATE);

        MaterialSwitch announcementSwitch = findViewById(R.id.switch_announcement);
        // Inverted: the switch is on while the announcement has not been shown, so a missing key
        // (default false) shows it on, and turning it off records the announcement as shown.
        announcementSwitch.setChecked(!sharedPref.getBoolean("HAS_SHOWN_ANNOUNCEMENT", false));

        announcementSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            handleAnnouncementSwitchToggled(isChecked);
        });


        MaterialSwitch switchWelcome = findViewById(R.id.switch_welcome);
        switchWelcome.setChecked(sharedPref.getBoolean("SEEN_ONBOARD_WELCOME", false));

        switchWelcome.setOnCheckedChangeListener((buttonView, isChecked) -> {
            handleWelcomeSwitchToggled(isChecked);
        });

        MaterialSwitch reviewSwitch = findViewById(R.id.switch_review);
        // On whenever any review version is stored; a missing key defaults to -1 and reads as off.
        reviewSwitch.setChecked(sharedPref.getInt("LAST_VERSION_REVIEWED", -1) != -1);

        reviewSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            handleReviewSwitchToggled(isChecked);
        });


        MaterialSwitch switchProfile = findViewById(R.id.switch_profile);
        switchProfile.setChecked(sharedPref.getBoolean("SEEN_ONBOARD_PROFILE_SETUP", false));

        switchProfile.setOnCheckedChangeListener((buttonView, isChecked) -> {
            handleProfileSetupSwitchToggled(isChecked);
        });

        MaterialSwitch switchProcess = findViewById(R.id.switch_process);
        switchProcess.setChecked(sharedPref.getBoolean("SEEN_ONBOARD_PROCESS", false));

        switchProcess.setOnCheckedChangeListener((buttonView, isChecked) -> {
            handleProcessSwitchToggled(isChecked);
        });

        MaterialSwitch switchNotifications = findViewById(R.id.switch_notifications);
        switchNotifications.setChecked(sharedPref.getBoolean("SEEN_ONBOARD_NOTIFICATIONS", false));

        switchNotifications.setOnCheckedChangeListener((buttonView, isChecked) -> {
            handleNotificationsSwitchToggled(isChecked);
        });

        MaterialSwitch switchSummary = findViewById(R.id.switch_summary);
        switchSummary.setChecked(sharedPref.getBoolean("SEEN_ONBOARD_SUMMARY", false));

        switchSummary.setOnCheckedChangeListener((buttonView, isChecked) -> {
            handleSummarySwitchToggled(isChecked);
        });

        MaterialSwitch switchSecurity = findViewById(R.id.switch_security);
        switchSecurity.setChecked(sharedPref.getBoolean("Security", false));

        switchSecurity.setOnCheckedChangeListener((buttonView, isChecked) -> {
            handleSecuritySwitchToggled(isChecked);
        });


        // Reset ALL:
        LinearLayout resetAllButton = findViewById(R.id.reset_all);

        // setChecked(false) fires a listener only if that switch was on, which then writes false
        // for its key; switches already off keep their stored value. The announcement and review
        // switches are not part of this list, so their values survive a reset.
        resetAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switchWelcome.setChecked(false);
                switchProcess.setChecked(false);
                switchSecurity.setChecked(false);
                switchSummary.setChecked(false);
                switchNotifications.setChecked(false);
                switchProfile.setChecked(false);
            }
        });

    }


    /**
     * Writes the switch state directly, so on means the welcome onboarding is recorded as seen;
     * the profile, process, notifications, summary and security handlers below follow the same
     * pattern for their own keys.
     */
    private void handleWelcomeSwitchToggled(boolean isChecked) {

        SharedPreferences.Editor editor = this.sharedPref.edit();
        editor.putBoolean("SEEN_ONBOARD_WELCOME", isChecked);
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // later read in this process sees the new value immediately.
        editor.apply();
    }

    private void handleProfileSetupSwitchToggled(boolean isChecked) {

        SharedPreferences.Editor editor = this.sharedPref.edit();
        editor.putBoolean("SEEN_ONBOARD_PROFILE_SETUP", isChecked);
        editor.apply();
    }


    private void handleProcessSwitchToggled(boolean isChecked) {

        SharedPreferences.Editor editor = this.sharedPref.edit();
        editor.putBoolean("SEEN_ONBOARD_PROCESS", isChecked);
        editor.apply();
    }

    private void handleNotificationsSwitchToggled(boolean isChecked) {

        SharedPreferences.Editor editor = this.sharedPref.edit();
        editor.putBoolean("SEEN_ONBOARD_NOTIFICATIONS", isChecked);
        editor.apply();
    }

    private void handleSummarySwitchToggled(boolean isChecked) {

        SharedPreferences.Editor editor = this.sharedPref.edit();
        editor.putBoolean("SEEN_ONBOARD_SUMMARY", isChecked);
        editor.apply();
    }



    private void handleSecuritySwitchToggled(boolean isChecked) {

        SharedPreferences.Editor editor = this.sharedPref.edit();
        editor.putBoolean("Security", isChecked);
        editor.apply();
    }

    private void handleReviewSwitchToggled(boolean isChecked) {

        SharedPreferences.Editor editor = this.sharedPref.edit();
        // Turning off stores -1, the same value the getInt default uses, so the switch reads off
        // next time; turning on stores the fixed 470, and any value other than -1 reads as on.
        if(!isChecked){
            //reset the value identifiable to this app
            if (editor != null) {
                editor.putInt("LAST_VERSION_REVIEWED", -1);
                editor.apply();
            }

            String toastText = "Review prompt has been reset. Close the app to have the prompt reappear";
            Toast.makeText(this, toastText, Toast.LENGTH_LONG).show();

        }else
        {
            if (editor != null) {
                editor.putInt("LAST_VERSION_REVIEWED", 470);
                editor.apply();
            }
        }
    }

    private void setupToolbar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);


        // The action bar is only adjusted if setSupportActionBar produced one.
        ActionBar ab = this.getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
        }

        toolbar.setTouchscreenBlocksFocus(false);
    }


    private void handleAnnouncementSwitchToggled( boolean isChecked ) {
        // Opens the same "appPrefs" file as the field, fetched again here rather than through
        // sharedPref.
        SharedPreferences prefs = this.getSharedPreferences("appPrefs", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        // Stores the opposite of the switch: on means not yet shown.
        editor.putBoolean("HAS_SHOWN_ANNOUNCEMENT", !isChecked);
        editor.apply();

        // The same editor is applied a second time to also store LAST_VERSION_NAME as "1.0.0"
        // whenever this switch changes, in either direction.
        editor.putString("LAST_VERSION_NAME", "1.0.0").apply();
    }



}
