/*
 * A compound row view that inflates item_kiosk_search into itself and fills its city and display
 * name texts from RowListSearch attributes. The kiosk search dialog builds it from code and
 * overwrites both texts.
 */
package gov.evvetia.pspd.mpc.ui.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import gov.evvetia.pspd.mpc.R;

public class KioskSearchItem extends LinearLayout {

    public KioskSearchItem(Context context) {
        super(context);
        init(null, 0);
    }

    public KioskSearchItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public KioskSearchItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * All three constructors end here; created from code, attrs is null, so both strings come back
     * null and the texts start empty.
     */
    private void init(AttributeSet attrs, int defStyle) {

        // Inflate the template layout
        View.inflate(getContext(), R.layout.item_kiosk_search, this);

        // Retrieve styleable attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.RowListSearch, defStyle, 0
        );

        TextView cn = findViewById(R.id.cityName);
        TextView dn = findViewById(R.id.displayName);

        // Index 0 of the RowListSearch array feeds the city text and index 1 the display name.
        String cityName = a.getString(0);
        String displayName = a.getString(1);

        cn.setText(cityName);
        dn.setText(displayName);

        // Must be called after obtaining attributes
        a.recycle();

    }

}
