package gov.evvetia.pspd.mpc.ui.more;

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
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;

/**
 * This is the Java class for the security notice screen
 */
public class SecurityNotification extends BaseNavigationActivity {

    private boolean inOnboardingMode = false;
    private TextView expirationDate;
    private Trip currentTrip = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_notification);

        // Check if we should be in onboarding mode or not
        inOnboardingMode = getIntent().getBooleanExtra("IN_ONBOARDING_MODE", false);

        // Must run after the mode is read, because the up arrow is only shown outside onboarding.
        setupToolbar();

        // If not in onboarding mode, then we need to get the current trip for the next screen
        if (!inOnboardingMode) {
            // In onboarding mode no trip is read and currentTrip stays null.
            currentTrip = (Trip) getIntent().getSerializableExtra("CURRENT_TRIP");
        }

        expirationDate = findViewById(R.id.omb_expiration_date);
        expirationDate.setText(getString(R.string.omb_no_exp_date, UtilityFunctions.getLastDateOfMonth()));

        // Setup Acknowledged Button
        MaterialButton buttonAcknowledged = findViewById(R.id.button_acknowledge);
        buttonAcknowledged.setOnClickListener(view -> handleAcknowledgeClicked());
    }

    private void setupToolbar() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Setup back arrow
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(!inOnboardingMode);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // Setup Title
        toolbar.setTouchscreenBlocksFocus(false);
        TextView toolBarTitle = findViewById(R.id.toolbar_title);
        toolBarTitle.setText(getString(R.string.security_notice));

    }

    // If we are in onboarding mode, then assume first time user. Reroute to main page
    // If not onboarding mode, go into the Traveler Declaration questions
    private void handleAcknowledgeClicked() {

        if (inOnboardingMode) {
            // Set shared preferences to indicate that the security notice has been acknowledged
            SharedPreferences.Editor prefsEditor = getApplicationContext().getSharedPreferences("appPrefs", MODE_PRIVATE).edit();
            if (prefsEditor != null) {
                // Marks the notice as acknowledged; the developer reset in MoreTabFragment sets
                // this flag back to false.
                prefsEditor.putBoolean("Security", true );
                prefsEditor.apply();
            }
            // Go to Mainpage
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fast_fade_in, R.anim.disappear_after_time);
            // Finished so that back from the main page does not return to the notice.
            finish();
        } else {
            // Go to Declaration questions
            Intent intent = new Intent(this, DeclarationQuestionsActivity.class);
            // The trip read in onCreate is passed through unchanged; it can be null if the extra
            // was never set.
            intent.putExtra("CURRENT_TRIP", currentTrip);
            // This screen is left on the stack, so back from the questions returns here.
            startActivity(intent);
        }

    }
}
