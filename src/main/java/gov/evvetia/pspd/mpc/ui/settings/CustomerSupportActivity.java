/*
 * Presents the customer support screen: four text rows each open the same problem-report modal,
 * differing only in the SupportEmailType passed, and two tip cards link to the FAQ and user guide
 * screens. The toolbar hides its default title and writes the customer support string into the
 * layout's own title view.
 */
package gov.evvetia.pspd.mpc.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.models.SupportEmailType;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.ui.misc.TipCardHorizontal;
import gov.evvetia.pspd.mpc.utilities.ModalService;

public class CustomerSupportActivity extends BaseNavigationActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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

        // The type passed here is the only thing that distinguishes the four entry points.
        problemReport.setOnClickListener(v -> ModalService.displayProblemReport(this, SupportEmailType.PROBLEM_REPORT));
        question.setOnClickListener(v -> ModalService.displayProblemReport(this, SupportEmailType.QUESTION));
        feedback.setOnClickListener(v -> ModalService.displayProblemReport(this, SupportEmailType.FEEDBACK));
        translationIssue.setOnClickListener(v -> ModalService.displayProblemReport(this, SupportEmailType.TRANSLATION_ISSUE));

        TipCardHorizontal faq = findViewById(R.id.faq_tip);
        // The listener goes on the card's link text rather than on the card itself.
        faq.getLinkText().setOnClickListener(v -> {
            // Starts a new FAQ screen on each tap, with this activity staying on the back stack.
            Intent intent = new Intent(this, FAQActivity.class);
            startActivity(intent);
        });

        TipCardHorizontal userGuides = findViewById(R.id.user_guides_tip);
        userGuides.getLinkText().setOnClickListener(v -> {
            Intent intent = new Intent(this, UserGuidesActivity.class);
            startActivity(intent);
        });
    }

    private void setupToolbar(){

        Toolbar toolbar = findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        ActionBar ab = this.getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            // Hides the built-in title so the custom toolbar_title text set below shows in its
            // place.
            ab.setDisplayShowTitleEnabled(false);
        }

        toolbar.setTouchscreenBlocksFocus(false);

        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.customer_support);
    }
}
