package gov.evvetia.pspd.mpc.ui.misc;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.utilities.ExpandAnimation;

/**
 * One FAQ entry (faq_item): the question row, and below it the answer, which a tap on the
 * question opens or closes.
 */
public class FAQItem extends LinearLayout {

    private static final String TAG = "FAQItem";

    private boolean expanded = false;

    public FAQItem(Context context) {
        super(context);
        inflate(getContext(), R.layout.faq_item, this);

        View answerLayout = findViewById(R.id.answer_layout);
        View chevron = findViewById(R.id.chevron);
        answerLayout.setVisibility(View.GONE);
        findViewById(R.id.question_layout).setOnClickListener(v -> {
            expanded = !expanded;
            chevron.animate().rotation(expanded ? 180f : 0f).setDuration(250).start();
            if (expanded) {
                ExpandAnimation.expand(answerLayout);
            } else {
                ExpandAnimation.collapse(answerLayout);
            }
        });
    }
}
