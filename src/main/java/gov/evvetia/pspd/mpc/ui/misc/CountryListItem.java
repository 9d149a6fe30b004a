/*
 * List row that inflates country_list_item and fills three text views from styleable attributes:
 * flag, name and codes. The values are set once at construction and the class has no setters.
 */
package gov.evvetia.pspd.mpc.ui.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import gov.evvetia.pspd.mpc.R;

public class CountryListItem extends LinearLayout {


    public CountryListItem(Context context) {
        super(context);
        init(null, 0);
    }

    public CountryListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CountryListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        inflate(getContext(), R.layout.country_list_item, this);

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.CountryListItem, defStyle, 0);

        TextView flag = findViewById(R.id.flag);
        TextView countryName = findViewById(R.id.country_name);
        TextView countryCodes = findViewById(R.id.country_codes);

        // Indices 1, 2 and 0 of the styleable feed name, flag and codes. Any absent attribute
        // gives null, which shows as empty text.
        String name = a.getString(1);

        String flagEmoji = a.getString(2);

        String codes = a.getString(0);

        flag.setText(flagEmoji);
        countryName.setText(name);
        countryCodes.setText(codes);

        a.recycle();
    }
}
