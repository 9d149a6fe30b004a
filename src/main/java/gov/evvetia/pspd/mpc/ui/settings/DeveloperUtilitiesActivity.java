/*
 * Acts as a menu for developer tools: three list rows each start one screen, feature flags, the
 * cache visualizer or app storage, through a small handler per row. Nothing is passed to those
 * screens; each is launched with a plain explicit intent.
 */
package gov.evvetia.pspd.mpc.ui.settings;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.ui.misc.MoreListItem;

public class DeveloperUtilitiesActivity extends BaseNavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_developer_utilities);
        setupToolbar();
        setupLayout();

    }

    private void setupToolbar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        ActionBar ab = this.getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
        }

        toolbar.setTouchscreenBlocksFocus(false);
    }

    private void setupLayout() {


        MoreListItem feature = findViewById(R.id.feature_flags);
        MoreListItem cache = findViewById(R.id.cache_visualizer);
        MoreListItem storage = findViewById(R.id.app_storage);

        //setup click for storage

        storage.setOnClickListener(v -> handleAppStorageClicked());


        // Clicks are wired here in code rather than in the layout, one handler per row.
        feature.setOnClickListener(v -> handleFeatureFlagsClicked() );
        cache.setOnClickListener(v -> handleCacheVisualizerClicked() );

    }

    private void handleCacheVisualizerClicked() {

        // An explicit intent, so the system opens that activity directly and this screen stays
        // underneath for back navigation.
        Intent intent = new Intent(this, CacheVisualizerActivity.class);
        startActivity(intent);
    }

    private void handleFeatureFlagsClicked() {

        Intent intent = new Intent(this, FeatureFlagActivity.class);
        startActivity(intent);

    }

        private void handleAppStorageClicked() {

            Intent intent = new Intent(this, AppStorageActivity.class);
            startActivity(intent);

    }
}
