/*
 * Shows the add-traveler guide, with links to the eligibility guide and a problem-report action.
 * onCreate inflates the layout, wires the listeners, and then sets up a toolbar with up navigation
 * enabled and the built-in title hidden.
 */
package gov.evvetia.pspd.mpc.ui.more.guides;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.models.SupportEmailType;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.utilities.ModalService;

public class TravelerGuideActivity extends BaseNavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traveler_guide);

        setupLayout();

        setupToolbar();

    }

    private void setupLayout() {
        // The eligibility_guide and open_eligibility views both start EligibilityGuideActivity.
        findViewById(R.id.eligibility_guide).setOnClickListener(
                view -> startActivity(new Intent(TravelerGuideActivity.this, EligibilityGuideActivity.class)));
        findViewById(R.id.open_eligibility).setOnClickListener(
                view -> startActivity(new Intent(TravelerGuideActivity.this, EligibilityGuideActivity.class)));

        // The report uses the USER_GUIDE type, like the other guide screens.
        findViewById(R.id.report_issue).setOnClickListener(view -> {
            ModalService.displayProblemReport(TravelerGuideActivity.this,
                    SupportEmailType.USER_GUIDE);
        });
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
