/*
 * Row view that inflates coa_traveler_item, shows a traveler name from XML attributes, and exposes
 * its selection button. Callers attach behaviour through the getter, because the view wires no
 * click handling itself.
 */
package gov.evvetia.pspd.mpc.ui.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import gov.evvetia.pspd.mpc.R;

public class COATravelerItem extends ConstraintLayout {

    /**
     * Package-private and assigned only in init, so it is null until inflation has run.
     */
    Button coaSelection;

    public COATravelerItem(Context context) {
        super(context);
        init(null, 0);
    }

    public COATravelerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public COATravelerItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        inflate(getContext(), R.layout.coa_traveler_item, this);

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.COATravelerItem, defStyle, 0);

        TextView travelerName = findViewById(R.id.traveler_name);
        coaSelection = findViewById(R.id.button_select_coa);

        String name = a.getString(1);

        // A missing name attribute leaves the text from the layout in place.
        if(name != null) {
            travelerName.setText(name);
        }

        a.recycle();
    }

    public Button getCoaSelectionButton(){
        return coaSelection;
    }
}
