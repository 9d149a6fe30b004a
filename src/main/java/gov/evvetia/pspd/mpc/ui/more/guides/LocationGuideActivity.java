/*
 * Shows a location help guide whose buttons open the device's system settings, open the Android
 * support site in a browser, or raise the problem-report modal. onCreate inflates the layout and
 * sets up the toolbar before it wires the click listeners, and it fills in the support email label
 * in code.
 */
package gov.evvetia.pspd.mpc.ui.more.guides;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.models.SupportEmailType;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.utilities.ModalService;

public class LocationGuideActivity extends BaseNavigationActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_guide);
        setupToolbar();

        // The open_settings and settings_button views both launch the general system Settings
        // screen, not this app's details page, so either control leads to the same place.
        findViewById(R.id.open_settings).setOnClickListener(view -> {
            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
            startActivity(intent);
        });

        findViewById(R.id.settings_button).setOnClickListener(view -> {
            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
            startActivity(intent);
        });

        findViewById(R.id.android_support).setOnClickListener(view -> {
            Uri uri = Uri.parse("https://support.google.com/android");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        });

        // USER_GUIDE is the support email type used by every guide screen in these files that
        // reports problems.
        findViewById(R.id.report_issue).setOnClickListener(v -> ModalService
                .displayProblemReport(LocationGuideActivity.this, SupportEmailType.USER_GUIDE));

        ((TextView) findViewById(R.id.support_email)).setText("helpdesk@app.example");
    }

    private void setupToolbar() {
        // setSupportActionBar must run before getSupportActionBar, or no action bar is returned
        // and the up arrow never appears. The built-in title is hidden because the separate
        // toolbar_title view carries the location_help string.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setTouchscreenBlocksFocus(false);

        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.location_help);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
