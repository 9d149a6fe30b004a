/*
 * Badge that inflates badge_counter into a ConstraintLayout and shows a text count. The text comes
 * either from the first styleable attribute at construction or later from setCount. Both paths
 * also apply colorWhite as the text color, so the two paths render alike.
 */
package gov.evvetia.pspd.mpc.ui.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import gov.evvetia.pspd.mpc.R;

public class BadgeCounter extends ConstraintLayout {

    private TextView count;

    public BadgeCounter(Context context) {
        super(context);
        init(null, 0);
    }

    public BadgeCounter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public BadgeCounter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        inflate(getContext(), R.layout.badge_counter, this);

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.BadgeCounter, defStyle, 0);

        count = findViewById(R.id.badge_count);

        String counterText = a.getString(0);

        // When the attribute is absent, the text and colour from the layout are left as they are.
        if(counterText!=null) {
            count.setText(counterText);
            int color = ContextCompat.getColor(getContext(), R.color.colorWhite);
            count.setTextColor(color);
        }

        a.recycle();
    }

    /**
     * Accepts any string, and looks up and reapplies the white colour on every call.
     */
    public void setCount(String countText){
        count.setText(countText);
        int color = ContextCompat.getColor(getContext(), R.color.colorWhite);
        count.setTextColor(color);
    }
}
