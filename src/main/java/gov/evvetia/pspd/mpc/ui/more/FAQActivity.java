/*
 * Builds two FAQ sections at runtime from the QAPair arrays in Constants, one for the app and one
 * general, and wires a button that opens a web page for further questions. Each pair carries
 * string resource ids that getString resolves into a newly created FAQItem. The items are appended
 * to their section's LinearLayout in array order. The content view is a fragment layout used
 * directly by the activity.
 */
package gov.evvetia.pspd.mpc.ui.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.models.QAPair;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.ui.misc.Divider;
import gov.evvetia.pspd.mpc.ui.misc.FAQItem;
import gov.evvetia.pspd.mpc.utilities.Constants;

/**
 * Activity responsible for displaying FAQs for the mobile app and
 * general CBP app-related questions.
 */
public class FAQActivity extends BaseNavigationActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_faq);
        setupToolbar();
        setupLayout();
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
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.faqs);
    }

    private void setupLayout() {
        LinearLayout appFAQLayout = findViewById(R.id.faq_app);
        LinearLayout generalFAQLayout = findViewById(R.id.faq_general);

        // App-related FAQs
        QAPair[] MobileAppFAQList = Constants.MobileAppFAQList;
        // Dividers go only between items: with 4 pairs the loop adds 4 items and 3 dividers, none
        // after the last, and an empty array adds nothing.
        for (int i = 0; i < MobileAppFAQList.length; i++) {
            QAPair qa = MobileAppFAQList[i];
            // FAQItem is built with the application context, and its question and answer TextViews
            // are looked up inside it, so its layout must contain those ids.
            FAQItem item = new FAQItem(getApplicationContext());

            TextView question = item.findViewById(R.id.question);
            TextView answer = item.findViewById(R.id.answer);
            // questionId and answerId are string resource ids, and getString throws
            // Resources.NotFoundException if either does not exist.
            question.setText(getString(qa.questionId));
            answer.setText(getString(qa.answerId));

            appFAQLayout.addView(item);
            if (i < MobileAppFAQList.length - 1) {
                Divider divider = new Divider(getApplicationContext());
                appFAQLayout.addView(divider);
            }
        }

        // General FAQs
        QAPair[] GeneralFAQList = Constants.GeneralFAQList;
        // The same steps as the app section, applied to the general list and its layout.
        for (int i = 0; i < GeneralFAQList.length; i++) {
            QAPair qa = GeneralFAQList[i];
            FAQItem item = new FAQItem(getApplicationContext());

            TextView question = item.findViewById(R.id.question);
            TextView answer = item.findViewById(R.id.answer);
            question.setText(getString(qa.questionId));
            answer.setText(getString(qa.answerId));

            generalFAQLayout.addView(item);
            if (i < GeneralFAQList.length - 1) {
                Divider divider = new Divider(getApplicationContext());
                generalFAQLayout.addView(divider);
            }
        }

        // Additional questions link
        View additionalQuestionsButton = findViewById(R.id.additional_questions);
        // Opens a fixed web address through ACTION_VIEW; the extra inner braces only form a block
        // and change nothing.
        additionalQuestionsButton.setOnClickListener((v) -> {
            {
                Uri uri = Uri.parse("https://www.evvetia.gov/travel/us-citizens/mobile-passport-control");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

}
