/*
 * Sets the privacy layout and makes its toolbar the action bar, with an up arrow and the default
 * title hidden.
 */
package gov.evvetia.pspd.mpc.ui.settings;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;

/**
 * The privacy notice, opened from the More tab.
 */
public class PrivacyActivity extends BaseNavigationActivity {

    private static final String TAG = "PrivacyActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so in that case the up arrow and title settings are
        // skipped rather than crashing.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }
}
