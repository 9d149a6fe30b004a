package gov.evvetia.pspd.mpc.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import gov.evvetia.pspd.mpc.R;

/**
 * Common base of the app's screens. It lays out activity_base_navigation and puts each screen's
 * own layout into its activity_content_holder; Up goes back like the Back button.
 */
public class BaseNavigationActivity extends AppCompatActivity {

    private static final String TAG = "BaseNavigationActivity";

    private FrameLayout contentHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_base_navigation);
        contentHolder = findViewById(R.id.activity_content_holder);
    }

    @Override
    public void setContentView(int layoutResID) {
        contentHolder.removeAllViews();
        getLayoutInflater().inflate(layoutResID, contentHolder, true);
    }

    @Override
    public void setContentView(View view) {
        contentHolder.removeAllViews();
        contentHolder.addView(view);
    }

    /**
     * Reached when the Up arrow is tapped and the screen did not handle android.R.id.home itself;
     * it goes back, so a screen's own onBackPressed still decides what that means.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
