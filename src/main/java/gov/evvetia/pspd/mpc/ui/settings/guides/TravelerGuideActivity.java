/*
 * Shows the guide to adding a traveler. onCreate inflates the layout and wires two views that both
 * open the eligibility guide. It also wires a report button that opens the problem-report modal
 * with the user-guide type. Finally it sets up a toolbar with an up arrow and no built-in title.
 */
package gov.evvetia.pspd.mpc.ui.settings.guides;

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
        // The row and its link both start EligibilityGuideActivity, so a change of target has to
        // be made in both. Each tap starts a new instance on top of this screen.
        findViewById(R.id.eligibility_guide).setOnClickListener(v -> startActivity(new Intent(this, EligibilityGuideActivity.class)));
        findViewById(R.id.open_eligibility).setOnClickListener(v -> startActivity(new Intent(this, EligibilityGuideActivity.class)));

        findViewById(R.id.report_issue).setOnClickListener((v) -> ModalService.displayProblemReport(this, SupportEmailType.USER_GUIDE));
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar can return null, so the up arrow and the hidden title are set only
        // when the bar exists.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // With false, the toolbar's children can still receive focus while a touchscreen is
        // present.
        toolbar.setTouchscreenBlocksFocus(false);
    }
}
