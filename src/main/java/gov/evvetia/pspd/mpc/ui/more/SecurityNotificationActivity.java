/*
 * Shows a security notice with an expiration date and an acknowledge button whose action depends
 * on whether the screen was opened during onboarding. In onboarding mode the Up button is hidden,
 * and acknowledging records a flag in "appPrefs" and replaces this screen with the main screen.
 * Otherwise acknowledging moves on to the declaration questions.
 */
package gov.evvetia.pspd.mpc.ui.more;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.models.Trip;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.ui.MainActivity;
import gov.evvetia.pspd.mpc.ui.cbpform.DeclarationQuestionsActivity;
import gov.evvetia.pspd.mpc.utilities.TripHolder;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;

public class SecurityNotificationActivity extends BaseNavigationActivity {

    private TextView expirationDate;

    /**
     * Read from the IN_ONBOARDING_MODE extra, defaulting to false when absent. It must be set
     * before setupToolbar runs, because the Up button depends on it.
     */
    private boolean inOnboardingMode = false;
    private Trip currentTrip = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_notification);

        inOnboardingMode = getIntent().getBooleanExtra("IN_ONBOARDING_MODE", false);

        setupToolbar();

        if (!inOnboardingMode) {
            currentTrip = TripHolder.getInstance().getTrip();
        }

        expirationDate = findViewById(R.id.omb_expiration_date);
        // The last date of the month from UtilityFunctions fills the placeholder in the expiration
        // text.
        expirationDate.setText(getString(R.string.omb_no_exp_date, UtilityFunctions.getLastDateOfMonth()));

        MaterialButton acknowledgeButton = findViewById(R.id.button_acknowledge);
        acknowledgeButton.setOnClickListener(v -> handleAcknowledgeClicked());
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(!inOnboardingMode);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        toolbar.setTouchscreenBlocksFocus(false);

        TextView title = findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.security_notice));
    }

    private void handleAcknowledgeClicked() {
        // Stores Security as true, starts MainActivity with a fade and finishes, so Back cannot
        // return to the notice.
        if (inOnboardingMode) {
            SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor sharedEditor = sharedPrefs.edit();

            if (sharedEditor != null) {
                sharedEditor.putBoolean("Security", true);
                sharedEditor.apply();
            }

            Intent serviceIntent = new Intent(this, MainActivity.class);
            startActivity(serviceIntent);
            overridePendingTransition(R.anim.fast_fade_in, R.anim.disappear_after_time);
            finish();
        }
        else {
            Intent nextScreen = new Intent(this, DeclarationQuestionsActivity.class);
            startActivity(nextScreen);
        }
    }
}
