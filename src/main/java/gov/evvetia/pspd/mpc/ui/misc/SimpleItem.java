/*
 * Inflates a one-line text row whose text comes from the XML attribute at styleable index 0 and
 * can later be replaced or recolored through its setters.
 */
package gov.evvetia.pspd.mpc.ui.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import gov.evvetia.pspd.mpc.R;

public class SimpleItem extends LinearLayout {

    private TextView itemText;

    public SimpleItem(Context context) {
        super(context);
        init(null, 0);
    }

    public SimpleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public SimpleItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * itemText must be assigned here before either setter runs, which every constructor guarantees
     * by calling init first.
     */
    private void init(AttributeSet attrs, int defStyle) {
        inflate(getContext(), R.layout.item_simple, this);

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.SimpleItem, defStyle, 0);

        itemText = findViewById(R.id.itemText);

        String itemString = a.getString(0);
        itemText.setText(itemString);

        a.recycle();
    }

    public void setItemText(String itemString) {
        itemText.setText(itemString);
    }

    /**
     * Takes a color resource ID rather than a packed ARGB value, and resolves it against this
     * view's context before applying it.
     */
    public void setTextColor(int color) {
        itemText.setTextColor(ContextCompat.getColor(getContext(), color));
    }
}
