/*
 * Acts as a process guide hub. It links to the eligibility, add-traveler and location guide
 * screens, opens a preclearance page of the travel website in a browser, and offers the
 * problem-report modal. onCreate inflates the layout, wires every listener in setupLayout, and
 * then configures the toolbar.
 */
package gov.evvetia.pspd.mpc.ui.more.guides;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.models.SupportEmailType;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.utilities.ModalService;

public class ProcessGuideActivity extends BaseNavigationActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_guide);

        setupLayout();

        setupToolbar();
    }

    private void setupLayout() {
        // Each linked guide has two views wired to the same target: the section itself and its
        // open control both start the same activity.
        findViewById(R.id.eligibility_guide).setOnClickListener(
                view -> startActivity(new Intent(ProcessGuideActivity.this, EligibilityGuideActivity.class)));
        findViewById(R.id.open_eligibility).setOnClickListener(
                view -> startActivity(new Intent(ProcessGuideActivity.this, EligibilityGuideActivity.class)));

        findViewById(R.id.add_traveler_guide).setOnClickListener(
                view -> startActivity(new Intent(ProcessGuideActivity.this, TravelerGuideActivity.class)));
        findViewById(R.id.open_add_traveler).setOnClickListener(
                view -> startActivity(new Intent(ProcessGuideActivity.this, TravelerGuideActivity.class)));

        findViewById(R.id.location_guide).setOnClickListener(
                view -> startActivity(new Intent(ProcessGuideActivity.this, LocationGuideActivity.class)));
        findViewById(R.id.open_location_error).setOnClickListener(
                view -> startActivity(new Intent(ProcessGuideActivity.this, LocationGuideActivity.class)));

        // The report uses the USER_GUIDE type, as the other guide screens do.
        findViewById(R.id.report_issue).setOnClickListener(view -> {
            ModalService.displayProblemReport(ProcessGuideActivity.this,
                    SupportEmailType.USER_GUIDE);
        });

        // Step three is the only external link. It sends an ACTION_VIEW intent so that the app
        // handling web links opens the page.
        findViewById(R.id.step_3).setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri
                    .parse("https://www.evvetia.gov/travel/preclearance"));
            startActivity(intent);
        });
    }

    private void setupToolbar() {
        // Up navigation is enabled and the built-in title hidden. Unlike LocationGuideActivity,
        // this class does not override onSupportNavigateUp.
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
