/*
 * Shows a security notice with a date from UtilityFunctions.getLastDateOfMonth and decides which
 * screen comes next when the user acknowledges it. The IN_ONBOARDING_MODE intent extra picks one
 * of two paths. During onboarding, the acknowledgement is saved under "Security" in appPrefs and
 * the app moves to MainActivity, closing this screen. Otherwise the current trip from TripHolder
 * leads to the police-certificate, COA or declaration screen. Each navigate method puts
 * currentTrip back into TripHolder before starting the next screen, and this screen stays on the
 * back stack.
 */
package gov.evvetia.pspd.mpc.ui.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.models.PersonOnTrip;
import gov.evvetia.pspd.mpc.models.Trip;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.ui.MainActivity;
import gov.evvetia.pspd.mpc.ui.cbpform.COAActivity;
import gov.evvetia.pspd.mpc.ui.cbpform.DeclarationQuestionsActivity;
import gov.evvetia.pspd.mpc.ui.cbpform.PoliceCertificateActivity;
import gov.evvetia.pspd.mpc.utilities.TripHolder;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;
import gov.evvetia.pspd.mpc.utilities.managers.FeaturesManager;

public class SecurityNotificationActivity extends BaseNavigationActivity {
    /**
     * Read in onCreate before setupToolbar, because the up button depends on it.
     */
    private boolean inOnboardingMode = false;
    /**
     * Stays null in onboarding mode; it is only used on the non-onboarding path.
     */
    private Trip currentTrip = null;
    private TextView expirationDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_notification);
        inOnboardingMode = getIntent().getBooleanExtra("IN_ONBOARDING_MODE", false);

        setupToolbar();

        if(!inOnboardingMode)
           currentTrip = TripHolder.getInstance().getTrip();

        expirationDate = findViewById(R.id.omb_expiration_date);
        expirationDate.setText(getString(R.string.omb_no_exp_date, UtilityFunctions.getLastDateOfMonth()));

        MaterialButton btnAcknowledge = findViewById(R.id.button_acknowledge);
        btnAcknowledge.setOnClickListener(view -> handleAcknowledgeClicked());

    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up button is hidden during onboarding, leaving Acknowledge as the only way
            // forward.
            actionBar.setDisplayHomeAsUpEnabled(!inOnboardingMode);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setTouchscreenBlocksFocus(false);
        TextView titleTextView = findViewById(R.id.toolbar_title);
        titleTextView.setText(getString(R.string.security_notice));
    }

    private void handleAcknowledgeClicked(){
        if(inOnboardingMode){
            // Saves the acknowledgement so it can be checked later under the "Security" key.
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("appPrefs", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putBoolean("Security", true);
                editor.apply();
            }
            Intent intent = new Intent(SecurityNotificationActivity.this, MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fast_fade_in, R.anim.disappear_after_time);
            // Finishing here removes the notice from the back stack once onboarding moves on to
            // MainActivity.
            finish();
            return;
        }

        // The checks short-circuit, so kiosk info is only read when the BHS feature is on. For
        // example, with port code "NAS" and at least one Bahamian traveler, the flow goes to the
        // police certificate.
        if(FeaturesManager.getInstance().isFeatureOn(FeaturesManager.Feature.BHS)
                && TripHolder.getInstance().getKioskInfo().portCode.equals("NAS")
                && TripHolder.getInstance().getTrip().hasBahamianTravelers())
        {
            navigateToPoliceCertificate();
            return;
        }


        determineNextActivity();
    }

    /**
     * The first traveler who needs a COA decides the route. For example, with three travelers
     * where only the second needs one, the COA screen opens; if none needs one, the declarations
     * screen opens.
     */
    private void determineNextActivity() {
        for (PersonOnTrip traveler : currentTrip.getPersonList()) {
            if (traveler.needsCOA()){
                navigateToCOA();
                return;
            }

        }
        navigateToDeclarations();
    }

    public void navigateToPoliceCertificate() {
        Intent policeIntent = new Intent(SecurityNotificationActivity.this, PoliceCertificateActivity.class);
        TripHolder.getInstance().setTrip(currentTrip);
        startActivity(policeIntent);
    }

    public void navigateToCOA() {
        Intent coaIntent = new Intent(SecurityNotificationActivity.this, COAActivity.class);
        TripHolder.getInstance().setTrip(currentTrip);
        startActivity(coaIntent);
    }

    public void navigateToDeclarations() {
        Intent declarationIntent = new Intent(SecurityNotificationActivity.this, DeclarationQuestionsActivity.class);
        TripHolder.getInstance().setTrip(currentTrip);
        startActivity(declarationIntent);
    }
}
