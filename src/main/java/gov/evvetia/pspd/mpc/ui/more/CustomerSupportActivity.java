/*
 * Support screen that opens the problem-report modal with a different SupportEmailType for each
 * contact option, and links two tip cards to the FAQ and user guide screens. onCreate inflates the
 * layout, sets the toolbar title and then wires the click handlers. Every action starts from a
 * view listener, and the activity keeps no state of its own.
 */
package gov.evvetia.pspd.mpc.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.models.SupportEmailType;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.ui.misc.TipCardHorizontal;
import gov.evvetia.pspd.mpc.utilities.ModalService;

/**
 * Activity responsible for displaying relevant buttons that direct properly
 * to links related to the mobile app.
 */
public class CustomerSupportActivity extends BaseNavigationActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_support);
        setupToolbar();
        setupLayout();
    }

    private void setupLayout() {
        TextView problemReport = findViewById(R.id.problem_report);
        TextView question = findViewById(R.id.question);
        TextView feedback = findViewById(R.id.feedback);
        TextView translationIssue = findViewById(R.id.translation_issue);

        // each option opens the problem report modal for its SupportEmailType
        problemReport.setOnClickListener(v -> ModalService.displayProblemReport(CustomerSupportActivity.this, SupportEmailType.PROBLEM_REPORT));

        question.setOnClickListener(v -> ModalService.displayProblemReport(CustomerSupportActivity.this, SupportEmailType.QUESTION));

        feedback.setOnClickListener(v -> ModalService.displayProblemReport(CustomerSupportActivity.this, SupportEmailType.FEEDBACK));

        translationIssue.setOnClickListener(v -> ModalService.displayProblemReport(CustomerSupportActivity.this, SupportEmailType.TRANSLATION_ISSUE));

        TipCardHorizontal faq = findViewById(R.id.faq_tip);
        // Only the tip card's link text is clickable, not the whole card.
        faq.getLinkText().setOnClickListener((v) -> {
            Intent intent = new Intent(CustomerSupportActivity.this, FAQActivity.class);
            startActivity(intent);
        });
        TipCardHorizontal user_guides_tip = findViewById(R.id.user_guides_tip);
        user_guides_tip.getLinkText().setOnClickListener((v) -> {
            Intent intent = new Intent(CustomerSupportActivity.this, UserGuidesActivity.class);
            startActivity(intent);
        });


    }

    /**
     * The up arrow is enabled and the action bar's built-in title is hidden, because the title is
     * set on the separate toolbar_title text view.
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
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.customer_support);
    }
}
