/*
 * Developer screen with three switches that show and reset flags in the "appPrefs" shared
 * preferences. setupLayout sets each switch from its stored value before attaching its listener,
 * and each handler then writes the preference that its switch reflects. The announcement switch is
 * inverted relative to its stored flag, and the onboarding switch writes two flags together. The
 * review switch maps to a stored int in which -1 means nothing has been reviewed.
 */
package gov.evvetia.pspd.mpc.ui.more;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import gov.evvetia.pspd.mpc.R;

/**
 * Activity responsible for handling a fragment to show changes in app storage.
 */
public class AppStorageActivity extends AppCompatActivity {

    /**
     * Assigned in setupLayout and used by all three toggle handlers, which can only fire after it
     * is set.
     */
    private SharedPreferences sharedPref;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_storage);
        setupToolbar();
        setupLayout();
    }

    private void setupLayout() {
        sharedPref = getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
        SwitchCompat announcementSwitch = findViewById(R.id.switch_announcement);

        // inverted: the switch is on while the announcement has not been shown yet
        boolean hasShownAnnouncement = sharedPref.getBoolean("HAS_SHOWN_ANNOUNCEMENT", false);
        announcementSwitch.setChecked(!hasShownAnnouncement);
        // The listener is attached after setChecked, so setting the initial state does not trigger
        // a write.
        announcementSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> handleAnnouncementSwitchToggled(isChecked));

        SwitchCompat onboardingSwitch = findViewById(R.id.switch_onboarding);
        boolean hasShownOnboarding = sharedPref.getBoolean("Onboarding", false);
        onboardingSwitch.setChecked(hasShownOnboarding);
        onboardingSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> handleOnboardingSwitchToggled(isChecked));

        SwitchCompat reviewSwitch = findViewById(R.id.switch_review);
        int storedVersion = sharedPref.getInt("LAST_VERSION_REVIEWED", -1);
        // Any stored value other than the -1 default counts as reviewed; for example, 0 and 299
        // both turn the switch on.
        boolean hasReviewed = (storedVersion != -1);
        reviewSwitch.setChecked(hasReviewed);
        reviewSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> handleReviewSwitchToggled(isChecked));
    }

    /**
     * Turning the switch off sets both "Onboarding" and "Security" to false and shows a toast
     * saying a restart is needed; turning it on sets both to true. The two flags always get the
     * same value from this switch, although only "Onboarding" decides its displayed state.
     */
    private void handleOnboardingSwitchToggled(boolean isChecked) {
        SharedPreferences.Editor editor = sharedPref.edit();
        if (!isChecked) {
            if (editor != null) {
                editor.putBoolean("Onboarding", false);
                editor.putBoolean("Security", false);
                editor.apply();
            }
            Toast.makeText(this, "Onboarding Status has been reset. Close the app to have the Onboarding pages reappear", Toast.LENGTH_LONG).show();
        } else {
            if (editor != null) {
                editor.putBoolean("Onboarding", true);
                editor.putBoolean("Security", true);
                editor.apply();
            }
        }

    }

    private void handleReviewSwitchToggled(boolean isChecked) {
        SharedPreferences.Editor editor = sharedPref.edit();
        if (!isChecked) {
            if (editor != null) {
                editor.putInt("LAST_VERSION_REVIEWED", -1);
                editor.apply();
            }
            Toast.makeText(this, "Review prompt has been reset. Close the app to have the prompt reappear", Toast.LENGTH_LONG).show();
        } else {
            if (editor != null) {
                // Any value other than -1 makes setupLayout show this switch as on the next time
                // the screen opens; 299 is the value this switch writes.
                editor.putInt("LAST_VERSION_REVIEWED", 299);
                editor.apply();
            }
        }
    }

    /**
     * With the switch on, false is stored for HAS_SHOWN_ANNOUNCEMENT, which matches the inverted
     * reading in setupLayout. A fixed version name is also written under LAST_VERSION_NAME in a
     * separate apply.
     */
    private void handleAnnouncementSwitchToggled(boolean isChecked) {
        sharedPref.edit().putBoolean("HAS_SHOWN_ANNOUNCEMENT", !isChecked).apply();
        sharedPref.edit().putString("LAST_VERSION_NAME", "1.0.0").apply();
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
    }
}
