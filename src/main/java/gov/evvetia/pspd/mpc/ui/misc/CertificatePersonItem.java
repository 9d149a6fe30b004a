/*
 * Row view that inflates item_certifcate_person and sets the person-name text once, from the first
 * styleable attribute. It has no setter, so the name can change only by creating a new view.
 */
package gov.evvetia.pspd.mpc.ui.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import gov.evvetia.pspd.mpc.R;

public class CertificatePersonItem extends LinearLayout {


    public CertificatePersonItem(Context context) {
        super(context);
        init(null, 0);
    }

    public CertificatePersonItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CertificatePersonItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        inflate(getContext(), R.layout.item_certifcate_person, this);

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.CertificatePersonItem, defStyle, 0);

        TextView personName = findViewById(R.id.person_name);

        // An absent attribute yields null, which TextView shows as empty text.
        personName.setText(a.getString(0));

        a.recycle();
    }
}
