/*
 * Shows the location help screen. After inflating the layout it sets up the toolbar, then wires
 * each button to a destination outside this activity: the system Settings screen, an external help
 * page opened through a view intent, or the shared problem-report modal with the user-guide type.
 * The built-in toolbar title is hidden, and a custom title view shows the location-help string
 * instead.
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

public class LocationGuideActivity extends BaseNavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_guide);

        setupToolbar();

        // Two separate views open the same system Settings screen, so a change of target has to be
        // made to both.
        findViewById(R.id.open_settings).setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_SETTINGS)));
        findViewById(R.id.settings_button).setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_SETTINGS)));
        // An ACTION_VIEW intent with a web URI is handled by whichever installed app handles web
        // links.
        findViewById(R.id.android_support).setOnClickListener(v -> {
            Uri androidSupport = Uri.parse("https://support.google.com/android");
            startActivity(new Intent(Intent.ACTION_VIEW, androidSupport));
        });

        findViewById(R.id.report_issue).setOnClickListener(
                (view) -> ModalService.displayProblemReport(this, SupportEmailType.USER_GUIDE)
        );

        ((TextView)findViewById(R.id.support_email)).setText("support@app-help.example");
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar can return null, so the up arrow and the hidden title are set only
        // when a bar exists.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // With false, the toolbar and its children can still take focus while a touchscreen is
        // present.
        toolbar.setTouchscreenBlocksFocus(false);
        ((TextView)findViewById(R.id.toolbar_title)).setText(R.string.location_help);
    }

    /**
     * The up arrow acts as the back action, so it returns to the screen that launched this one
     * rather than to a fixed parent. Returning true marks the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
