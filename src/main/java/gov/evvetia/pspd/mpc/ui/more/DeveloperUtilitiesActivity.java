/*
 * Menu of developer tools: three list items each open one screen, namely the cache visualizer, the
 * feature flags and the app storage. setupLayout only binds click listeners to the views found in
 * the layout. Each handler builds an explicit intent for its target activity and starts it on top
 * of this one, leaving this screen on the back stack.
 */
package gov.evvetia.pspd.mpc.ui.more;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.misc.MoreListItem;

/**
 * Activity that is responsible for housing components needed to help develop the app.
 * This one is responsible for displaying the buttons that link to Developer tools Activities.
 */
public class DeveloperUtilitiesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer_utilities);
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
    }

    private void setupLayout() {
        MoreListItem flags = findViewById(R.id.feature_flags);
        MoreListItem cache_visualizer = findViewById(R.id.cache_visualizer);
        // The variable app_info is bound to the app_storage item and opens AppStorageActivity.
        MoreListItem app_info = findViewById(R.id.app_storage);

        app_info.setOnClickListener((v) -> {
           handleAppStorageClicked();
        });

        flags.setOnClickListener((v) -> {
            handleFeatureFlagsClicked();
        });

        cache_visualizer.setOnClickListener((v) -> {
            handleCacheVisualizerClicked();
        });
    }

    /**
     * No extras are passed; each target screen builds itself from its own setup.
     */
    private void handleCacheVisualizerClicked() {
        Intent intent = new Intent(DeveloperUtilitiesActivity.this, CacheVisualizerActivity.class);
        startActivity(intent);
    }

    private void handleFeatureFlagsClicked() {
        Intent intent = new Intent(DeveloperUtilitiesActivity.this, FeatureFlagActivity.class);
        startActivity(intent);
    }

    private void handleAppStorageClicked() {
        Intent intent = new Intent(DeveloperUtilitiesActivity.this, AppStorageActivity.class);
        startActivity(intent);
    }
}
