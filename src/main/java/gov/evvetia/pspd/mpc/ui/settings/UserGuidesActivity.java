/*
 * Shows a menu of user guides. After setting its content view, it installs the toolbar and gives
 * each guide row a click listener that starts the matching guide activity. Each row maps to
 * exactly one target screen, and no extras are passed, so every guide opens the same way from
 * here.
 */
package gov.evvetia.pspd.mpc.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.ui.settings.guides.COAGuideActivity;
import gov.evvetia.pspd.mpc.ui.settings.guides.ConnectivityGuideActivity;
import gov.evvetia.pspd.mpc.ui.settings.guides.EligibilityGuideActivity;
import gov.evvetia.pspd.mpc.ui.settings.guides.LocationGuideActivity;
import gov.evvetia.pspd.mpc.ui.settings.guides.ProcessGuideActivity;
import gov.evvetia.pspd.mpc.ui.settings.guides.SupportedLocationsActivity;
import gov.evvetia.pspd.mpc.ui.settings.guides.TravelerGuideActivity;
import gov.evvetia.pspd.mpc.ui.settings.guides.VWPCountriesGuideActivity;

public class UserGuidesActivity extends BaseNavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before setupToolbar and the findViewById calls below. Those
        // look up views in this layout and would get null without it.
        setContentView(R.layout.activity_user_guides);

        setupToolbar();
        // Each lambda uses this activity as the Intent context, and a row's id selects its guide
        // screen. The whats_new row is the only one whose target lies outside the guides package.
        findViewById(R.id.location_trouble).setOnClickListener((v)-> startActivity(new Intent(this, LocationGuideActivity.class)));
        findViewById(R.id.process_guide).setOnClickListener((v)-> startActivity(new Intent(this, ProcessGuideActivity.class)));
        findViewById(R.id.traveler_guide).setOnClickListener((v)-> startActivity(new Intent(this, TravelerGuideActivity.class)));
        findViewById(R.id.eligibility_guide).setOnClickListener((v)-> startActivity(new Intent(this, EligibilityGuideActivity.class)));
        findViewById(R.id.whats_new).setOnClickListener((v)-> startActivity(new Intent(this, ReleaseNotesActivity.class)));
        findViewById(R.id.supported_guide).setOnClickListener((v)-> startActivity(new Intent(this, SupportedLocationsActivity.class)));
        findViewById(R.id.connectivity_trouble).setOnClickListener((v)-> startActivity(new Intent(this, ConnectivityGuideActivity.class)));
        findViewById(R.id.coa_guide).setOnClickListener((v)-> startActivity(new Intent(this, COAGuideActivity.class)));
        findViewById(R.id.vwp_guide).setOnClickListener((v)-> startActivity(new Intent(this, VWPCountriesGuideActivity.class)));
    }

    /**
     * Makes the layout's Toolbar the action bar with an up arrow and no built-in title, then
     * writes the title into the custom toolbar_title view. The null check covers a theme that
     * provides no action bar.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
        }
        // Passing false keeps the toolbar and its children focusable on touchscreen devices.
        toolbar.setTouchscreenBlocksFocus(false);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.user_guides);
    }
}
