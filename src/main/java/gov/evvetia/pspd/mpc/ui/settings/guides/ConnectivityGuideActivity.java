/*
 * Wires four buttons of the connectivity guide to other screens: the system wireless settings, the
 * top-level settings, a support web page, and the app's problem report with the user-guide email
 * type. The support address text is filled in code rather than by the layout. setupToolbar must
 * run after setContentView, because it looks the toolbar up in the inflated layout.
 */
package gov.evvetia.pspd.mpc.ui.settings.guides;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.models.SupportEmailType;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.utilities.ModalService;

/**
 * Help for a failed connection: links to the network settings, the device's support site and the
 * problem report.
 */
public class ConnectivityGuideActivity extends BaseNavigationActivity {

    private static final String TAG = "ConnectivityGuideActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connectivity_guide);

        setupToolbar();

        findViewById(R.id.open_settings).setOnClickListener(
                v -> startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS)));
        findViewById(R.id.open_quick_settings).setOnClickListener(
                v -> startActivity(new Intent(Settings.ACTION_SETTINGS)));
        findViewById(R.id.android_support).setOnClickListener(
                v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.google.com/android"))));

        findViewById(R.id.report_issue).setOnClickListener(
                v -> ModalService.displayProblemReport(this, SupportEmailType.USER_GUIDE));
        ((TextView) findViewById(R.id.support_email)).setText("support@app-help.example");
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // Set to false so that on touchscreen devices keyboard focus can still move into the
        // toolbar and its up button instead of being refused.
        toolbar.setTouchscreenBlocksFocus(false);
    }
}
