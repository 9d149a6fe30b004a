/*
 * Lays out the eligibility guide and uses FeaturesManager flags, read once in onCreate, to decide
 * which optional sections are shown. Both VWP buttons lead to the same countries guide. The page
 * ends with the same problem-report link and support address as the connectivity guide.
 */
package gov.evvetia.pspd.mpc.ui.settings.guides;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.models.SupportEmailType;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.utilities.ModalService;
import gov.evvetia.pspd.mpc.utilities.managers.FeaturesManager;

/**
 * Guide to who can use the app. The land-border sections show only with the pedestrian feature
 * and the Bahamas section only with the police-certificate feature; the visa-waiver links open
 * the VWP countries guide.
 */
public class EligibilityGuideActivity extends BaseNavigationActivity {

    private static final String TAG = "EligibilityGuideActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eligibility);

        setupToolbar();

        // One value drives both land sections, so they always appear or vanish together. GONE
        // rather than INVISIBLE removes them from the layout, leaving no blank gap.
        int landVisibility = FeaturesManager.getInstance().isFeatureOn(FeaturesManager.Feature.PED) ? View.VISIBLE : View.GONE;
        findViewById(R.id.land_section_1).setVisibility(landVisibility);
        findViewById(R.id.land_section_2).setVisibility(landVisibility);
        // The flags are read only here, so a feature switched while the screen is open takes
        // effect the next time the activity is created.
        findViewById(R.id.bhs_section_1).setVisibility(
                FeaturesManager.getInstance().isFeatureOn(FeaturesManager.Feature.BHS) ? View.VISIBLE : View.GONE);

        findViewById(R.id.learn_more_vwp_button).setOnClickListener(
                v -> startActivity(new Intent(this, VWPCountriesGuideActivity.class)));
        findViewById(R.id.learn_more_vwp_land).setOnClickListener(
                v -> startActivity(new Intent(this, VWPCountriesGuideActivity.class)));

        findViewById(R.id.report_issue).setOnClickListener(
                v -> ModalService.displayProblemReport(this, SupportEmailType.USER_GUIDE));
        ((TextView) findViewById(R.id.support_email)).setText("support@app-help.example");
    }

    /**
     * Same toolbar setup as the connectivity guide: up arrow, no title text, and focus allowed
     * into the toolbar on touchscreens.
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
}
