package gov.evvetia.pspd.mpc.utilities;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a click coming within a second of the last one it passed on, so a
 * double tap does not start the same action twice.
 */
public abstract class OnOneOffClickListener implements View.OnClickListener {

    private static final String TAG = "OnOneOffClickListener";
    private static final long MIN_CLICK_INTERVAL = 1000;

    // Starts one interval back, so the first click passes even right after boot.
    private long lastClickTime = -MIN_CLICK_INTERVAL;

    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onSingleClick(v);
    }
}
