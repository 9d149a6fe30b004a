/*
 * Shows a menu of user guides, and a tap on any entry opens that guide's own screen through an
 * explicit Intent, leaving this screen on the back stack. onCreate must set the layout before
 * setupToolbar and the listener wiring, because both look up views that only exist in
 * activity_user_guides. The toolbar becomes the support action bar with an up arrow, and a
 * separate title TextView replaces the built-in title.
 */
package gov.evvetia.pspd.mpc.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.ui.more.guides.COAGuideActivity;
import gov.evvetia.pspd.mpc.ui.more.guides.ConnectivityGuideActivity;
import gov.evvetia.pspd.mpc.ui.more.guides.EligibilityGuideActivity;
import gov.evvetia.pspd.mpc.ui.more.guides.LocationGuideActivity;
import gov.evvetia.pspd.mpc.ui.more.guides.NewFeaturesActivity;
import gov.evvetia.pspd.mpc.ui.more.guides.ProcessGuideActivity;
import gov.evvetia.pspd.mpc.ui.more.guides.SupportedLocationsActivity;
import gov.evvetia.pspd.mpc.ui.more.guides.TravelerGuideActivity;
import gov.evvetia.pspd.mpc.ui.more.guides.VWPCountriesGuideActivity;

public class UserGuidesActivity extends BaseNavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guides);
        // Has to run after setContentView, since findViewById would otherwise return null and the
        // toolbar setup would throw.
        setupToolbar();

        // Every entry follows the same pattern: the row's view id maps to one guide activity, and
        // pressing back returns here.
        findViewById(R.id.location_trouble).setOnClickListener(view -> {
            startActivity(new Intent(UserGuidesActivity.this, LocationGuideActivity.class));
        });
        findViewById(R.id.process_guide).setOnClickListener(view -> {
            startActivity(new Intent(UserGuidesActivity.this, ProcessGuideActivity.class));
        });
        findViewById(R.id.traveler_guide).setOnClickListener(view -> {
            startActivity(new Intent(UserGuidesActivity.this, TravelerGuideActivity.class));
        });
        findViewById(R.id.eligibility_guide).setOnClickListener(view -> {
            startActivity(new Intent(UserGuidesActivity.this, EligibilityGuideActivity.class));
        });
        findViewById(R.id.whats_new).setOnClickListener(view -> {
            startActivity(new Intent(UserGuidesActivity.this, NewFeaturesActivity.class));
        });
        findViewById(R.id.supported_guide).setOnClickListener(view -> {
            startActivity(new Intent(UserGuidesActivity.this, SupportedLocationsActivity.class));
        });
        findViewById(R.id.connectivity_trouble).setOnClickListener(view -> {
            startActivity(new Intent(UserGuidesActivity.this, ConnectivityGuideActivity.class));
        });
        findViewById(R.id.coa_guide).setOnClickListener(view -> {
            startActivity(new Intent(UserGuidesActivity.this, COAGuideActivity.class));
        });
        findViewById(R.id.vwp_guide).setOnClickListener(view -> {
            startActivity(new Intent(UserGuidesActivity.this, VWPCountriesGuideActivity.class));
        });
    }

    /**
     * Hides the built-in title so that only the toolbar_title TextView shows the screen name and
     * the two don't overlap.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the up-arrow and title flags are applied only
        // when a bar is present.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // Allows the toolbar and its children to receive focus even on touchscreen devices.
        toolbar.setTouchscreenBlocksFocus(false);

        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.user_guides);
    }
}
