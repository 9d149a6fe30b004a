/*
 * Acts as a hub for the process guide. Each topic has two views, a row and an open link, and both
 * start the same guide activity: eligibility, adding a traveler, or location errors. onCreate
 * inflates the layout, wires these listeners and then configures the toolbar with an up arrow and
 * no built-in title. One step opens an external web page, and a report button opens the shared
 * problem-report modal with the user-guide type.
 */
package gov.evvetia.pspd.mpc.ui.settings.guides;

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
        // Each pair of listeners starts the same activity class, so the row and its link behave
        // the same. Change both together. Every tap starts a new instance on top of this one.
        findViewById(R.id.eligibility_guide).setOnClickListener(v -> startActivity(new Intent(this, EligibilityGuideActivity.class)));
        findViewById(R.id.open_eligibility).setOnClickListener(v -> startActivity(new Intent(this, EligibilityGuideActivity.class)));

        findViewById(R.id.add_traveler_guide).setOnClickListener(v -> startActivity(new Intent(this, TravelerGuideActivity.class)));
        findViewById(R.id.open_add_traveler).setOnClickListener(v -> startActivity(new Intent(this, TravelerGuideActivity.class)));

        findViewById(R.id.location_guide).setOnClickListener(v -> startActivity(new Intent(this, LocationGuideActivity.class)));
        findViewById(R.id.open_location_error).setOnClickListener(v -> startActivity(new Intent(this, LocationGuideActivity.class)));

        // ProcessGuideActivity.this is the same activity that the shorter this refers to in the
        // lambdas above. It gives the modal an activity context.
        findViewById(R.id.report_issue).setOnClickListener((v) -> ModalService.displayProblemReport(
                ProcessGuideActivity.this,
                SupportEmailType.USER_GUIDE));

        // Step three is a link. The ACTION_VIEW intent with a web URI is handed to whichever app
        // handles that address.
        findViewById(R.id.step_3).setOnClickListener(v -> {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse("https://www.agency.example/travel/preclearance"));
            startActivity(browserIntent);
        });
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The bar can be null, so the up arrow and the hidden title are set only when it exists.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // With false, views inside the toolbar can still take focus when a touchscreen is present.
        toolbar.setTouchscreenBlocksFocus(false);
    }
}
