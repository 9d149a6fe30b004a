/*
 * Row that only inflates the divider layout into itself, with every constructor doing the same
 * thing.
 */
package gov.evvetia.pspd.mpc.ui.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import gov.evvetia.pspd.mpc.R;

public class Divider extends LinearLayout {
    public Divider(Context context) {
        super(context);
        inflate(getContext(), R.layout.divider, this);
    }

    public Divider(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.divider, this);
    }

    public Divider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(getContext(), R.layout.divider, this);
    }
}
