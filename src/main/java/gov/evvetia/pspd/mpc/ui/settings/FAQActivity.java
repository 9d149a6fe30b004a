/*
 * Builds the FAQ screen by filling two containers, one from the app FAQ list and one from the
 * general list in Constants, with one question-and-answer item per pair. Each pair holds string
 * resource ids that are resolved here. A final row opens a public web page with more questions.
 */
package gov.evvetia.pspd.mpc.ui.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.models.QAPair;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.ui.misc.Divider;
import gov.evvetia.pspd.mpc.ui.misc.FAQItem;
import gov.evvetia.pspd.mpc.utilities.Constants;

public class FAQActivity
    extends BaseNavigationActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.fragment_faq);
    setupToolbar();
    setupLayout();
  }

  private void setupToolbar() {
    Toolbar toolbar = findViewById(R.id.toolbar);
    this.setSupportActionBar(toolbar);

    ActionBar ab = this.getSupportActionBar();
    if (ab != null) {
      ab.setDisplayHomeAsUpEnabled(true);
      ab.setDisplayShowTitleEnabled(false);
    }

    toolbar.setTouchscreenBlocksFocus(false);

    TextView toolbarTitle = findViewById(R.id.toolbar_title);
    toolbarTitle.setText(R.string.faqs);
  }

  private void setupLayout() {
    LinearLayout faqAppLayout = findViewById(R.id.faq_app);
    LinearLayout faqGeneralLayout = findViewById(R.id.faq_general);

    // Dividers go only between items: with 3 pairs, i runs from 0 to 2 and a divider follows items
    // 0 and 1, giving five child views; an empty list adds nothing.
    for (int i = 0; i < Constants.MobileAppFAQList.length; i++) {
      QAPair qaPair = Constants.MobileAppFAQList[i];

      FAQItem faqItem = new FAQItem(getApplicationContext());
      TextView question = faqItem.findViewById(R.id.question);
      TextView answer = faqItem.findViewById(R.id.answer);

      // questionId and answerId must be valid string resources, since getString throws for an
      // unknown id.
      question.setText(this.getString(qaPair.questionId));
      answer.setText(this.getString(qaPair.answerId));

      faqAppLayout.addView(faqItem);
      if (i < Constants.MobileAppFAQList.length - 1) {
        faqAppLayout.addView(new Divider(getApplicationContext()));
      }
    }

    // Same build as above for the general list, into its own container.
    for (int i = 0; i < Constants.GeneralFAQList.length; i++) {
      QAPair qaPair = Constants.GeneralFAQList[i];

      FAQItem faqItem = new FAQItem(getApplicationContext());
      TextView question = faqItem.findViewById(R.id.question);
      TextView answer = faqItem.findViewById(R.id.answer);

      question.setText(this.getString(qaPair.questionId));
      answer.setText(this.getString(qaPair.answerId));

      faqGeneralLayout.addView(faqItem);
      if (i < Constants.GeneralFAQList.length - 1) {
        faqGeneralLayout.addView(new Divider(getApplicationContext()));
      }
    }

    View moreQuestionsItem = findViewById(R.id.additional_questions);
    // Hands a fixed web address to the system with ACTION_VIEW, so it opens in whichever app
    // handles web links.
    moreQuestionsItem.setOnClickListener(v -> {
      String urlString = "https://www.evvetia.gov/travel/us-citizens/mobile-passport-control";
      Uri webpage = Uri.parse(urlString);
      Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
      startActivity(intent);
    });
  }
}
