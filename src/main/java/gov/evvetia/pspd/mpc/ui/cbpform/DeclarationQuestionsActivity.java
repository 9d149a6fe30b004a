/*
 * Shows six fixed yes/no declaration questions for the trip in TripHolder and enables proceeding
 * only once all six are answered. Each DeclarationQuestionItem is bound to a question index and
 * calls updateProceedState whenever its answer changes. Once everything is answered, the count of
 * "yes" answers is shown above the button. Proceeding opens the form summary, or, when started
 * with EDITING_QUESTIONS, returns RESULT_OK to the caller.
 */
package gov.evvetia.pspd.mpc.ui.cbpform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.models.DeclarationQuestion;
import gov.evvetia.pspd.mpc.models.Trip;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.ui.misc.DeclarationQuestionItem;
import gov.evvetia.pspd.mpc.utilities.TripHolder;

import java.util.ArrayList;

public class DeclarationQuestionsActivity extends BaseNavigationActivity {

    private Toolbar toolbar;
    private TextView textToolbarTitle;
    Button declareButton;
    TextView declareButtonTitle;
    private Context context;
    private int declarationCount = 0;
    private Trip currentTrip;
    private ArrayList<DeclarationQuestionItem> declarationQuestionItems;
    private ArrayList<DeclarationQuestion> declarationQuestions;
    /**
     * Comes from the EDITING_QUESTIONS extra. It makes proceed finish back to the caller instead
     * of opening the summary.
     */
    private boolean isEditingQuestions = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_declaration_questions);
        context = this;

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        textToolbarTitle = findViewById(R.id.toolbar_title);
        textToolbarTitle.setText(R.string.declarations);

        toolbar.setTouchscreenBlocksFocus(false);

        currentTrip = TripHolder.getInstance().getTrip();
        isEditingQuestions = getIntent().getBooleanExtra("EDITING_QUESTIONS",false);

        // declarationQuestions stays null when there is no trip or the trip has no question list.
        // In that case nothing is pre-selected in setupLayout.
        if (currentTrip != null) {
            if (currentTrip.declarationQuestionList != null) {
                declarationQuestions = currentTrip.declarationQuestionList;
            }
        }

        setupLayout();
    }

    private void setupLayout() {
        declareButtonTitle = findViewById(R.id.declare_button_title);

        declareButton = findViewById(R.id.button_proceed);
        declareButton.setOnClickListener(v -> navigateToSummary());

        declarationQuestionItems = new ArrayList<>();
        DeclarationQuestionItem declarationQuestionItem1 = findViewById(R.id.dec_q1);
        DeclarationQuestionItem declarationQuestionItem2 = findViewById(R.id.dec_q2);
        DeclarationQuestionItem declarationQuestionItem3 = findViewById(R.id.dec_q3);
        DeclarationQuestionItem declarationQuestionItem4 = findViewById(R.id.dec_q4);
        DeclarationQuestionItem declarationQuestionItem5 = findViewById(R.id.dec_q5);
        DeclarationQuestionItem declarationQuestionItem6 = findViewById(R.id.dec_q6);

        // Initialize question items.  updateProceedState is a function pointer that gets called when the Yes/No buttons are selected.
        declarationQuestionItem1.setButtons(currentTrip, 0, this::updateProceedState);
        declarationQuestionItem2.setButtons(currentTrip, 1, this::updateProceedState);
        declarationQuestionItem3.setButtons(currentTrip, 2, this::updateProceedState);
        declarationQuestionItem4.setButtons(currentTrip, 3, this::updateProceedState);
        declarationQuestionItem5.setButtons(currentTrip, 4, this::updateProceedState);
        declarationQuestionItem6.setButtons(currentTrip, 5, this::updateProceedState);

        // The list order matches the question indices. updateProceedState and
        // updateDeclarationCount walk this list.
        declarationQuestionItems.add(declarationQuestionItem1);
        declarationQuestionItems.add(declarationQuestionItem2);
        declarationQuestionItems.add(declarationQuestionItem3);
        declarationQuestionItems.add(declarationQuestionItem4);
        declarationQuestionItems.add(declarationQuestionItem5);
        declarationQuestionItems.add(declarationQuestionItem6);

        // Populate the questions if they've been answered already.
        if (declarationQuestions != null) {
            // Restoring reads indices 0 through 5, so any non-empty saved list must hold at least
            // six questions.
            if (!declarationQuestions.isEmpty()) {
                declarationQuestionItem1.setSelected(declarationQuestions.get(0).answer);
                declarationQuestionItem2.setSelected(declarationQuestions.get(1).answer);
                declarationQuestionItem3.setSelected(declarationQuestions.get(2).answer);
                declarationQuestionItem4.setSelected(declarationQuestions.get(3).answer);
                declarationQuestionItem5.setSelected(declarationQuestions.get(4).answer);
                declarationQuestionItem6.setSelected(declarationQuestions.get(5).answer);
            }
        }

        // This is called once after restoring so that a fully answered earlier visit enables the
        // button and shows the count right away.
        updateProceedState();
    }

    private void navigateToSummary() {
        if (!isEditingQuestions) {
            startActivity(new Intent(context, CBPFormSummaryActivity.class));
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * A count of zero shows a fixed "no declarations" text. Any other count uses the plural
     * resource with the count as its argument, for example 2 yields the two-item form.
     */
    private void updateDeclarationCountUI() {
        declareButtonTitle.setTextColor(ContextCompat.getColor(this, R.color.faqText));
        if (declarationCount == 0) {
            declareButtonTitle.setText(R.string.no_declarations);
        } else {
            declareButtonTitle.setText(getResources().getQuantityString(R.plurals.declaration_count, declarationCount, declarationCount));
        }
    }

    /**
     * Counts the items answered "yes". This is called only when every item is answered.
     */
    private void updateDeclarationCount() {
        declarationCount = 0;
        for (DeclarationQuestionItem item : declarationQuestionItems)
            if (item.isYes())
                declarationCount++;
        updateDeclarationCountUI();
    }

    /**
     * Re-checks all six items on every answer change. If any item is still unanswered, the button
     * is disabled and the title keeps its previous text, since the count is refreshed only when
     * all are answered.
     */
    private void updateProceedState() {
        boolean isAllAnswered = true;
        for (DeclarationQuestionItem item: declarationQuestionItems) {
            if (!item.isAnswered()) {
                isAllAnswered = false;
            }
        }
        declareButton.setEnabled(isAllAnswered);
        if(isAllAnswered) {
            updateDeclarationCount();
        }
    }
}
