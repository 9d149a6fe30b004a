/*
 * Compound view that inflates the address_block layout into itself and fills its single text view
 * from XML attributes when constructed. Every constructor funnels into init, which joins street,
 * city and state into three lines, turning missing values into empty lines. It adds a fourth,
 * country line only when that attribute is non-empty. No setter exists, so the text is fixed after
 * construction.
 */
package gov.evvetia.pspd.mpc.ui.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import gov.evvetia.pspd.mpc.R;

public class AddressBlock extends LinearLayout {

    private TextView textView;

    public AddressBlock(Context context) {
        super(context);
        init(null, 0);
    }

    public AddressBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public AddressBlock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        inflate(getContext(), R.layout.address_block, this);

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.AddressBlock, defStyle, 0);

        textView = findViewById(R.id.text_content);

        String street = a.getString(2);

        String city = a.getString(3);

        String state = a.getString(1);

        String Country = a.getString(0);

        // Three lines always result, even when values are null: with only city set to
        // "Springfield" the text becomes "\nSpringfield\n".
        String text = (street == null ? "" : street) + "\n" + (city == null ? "" : city) + "\n"
                + (state == null ? "" : state);
        if(Country != null && !Country.isEmpty()) {
            text += "\n" + Country;
        }

        textView.setText(text);

        // Recycling must come after every read from the TypedArray, because the array may be
        // reused once recycled.
        a.recycle();
    }
}
