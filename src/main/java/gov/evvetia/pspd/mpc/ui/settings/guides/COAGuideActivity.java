/*
 * Shows the guide laid out by activity_coa_guide, with two actions: a problem report through
 * ModalService tagged USER_GUIDE, and a link that opens a visa-type FAQ page of the travel website
 * in the browser. The toolbar enables up navigation and hides the built-in title.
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

public class COAGuideActivity extends BaseNavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coa_guide);

        setupToolbar();

        findViewById(R.id.report_issue).setOnClickListener(view -> {
            ModalService.displayProblemReport(COAGuideActivity.this,
                    SupportEmailType.USER_GUIDE);
        });

        // The FAQ address is fixed in code, so changing the destination means editing this string.
        findViewById(R.id.find_visa_status).setOnClickListener(view -> {
            Uri uri = Uri.parse("https://www.evvetia.gov/faqs/what-b1-b2-or-b1b2-visa-how-can-i-find-out-what-visa-type-i-have");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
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
