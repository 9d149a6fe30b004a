/*
 * Inflates a single note row and sets its description text from the XML attribute at styleable
 * index 0 during construction. No reference to the text view is kept, so this class offers no way
 * to change the text afterward.
 */
package gov.evvetia.pspd.mpc.ui.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import gov.evvetia.pspd.mpc.R;

public class ReleaseNoteItem extends LinearLayout {

    public ReleaseNoteItem(Context context) {
        super(context);
        init(null, 0);
    }

    public ReleaseNoteItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ReleaseNoteItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        inflate(getContext(), R.layout.item_release_note_bullet, this);

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.ReleaseNoteItem, defStyle, 0);


        TextView rnDesc = findViewById(R.id.rn_desc);

        // A missing attribute gives null here, and the TypedArray is recycled once this read is
        // done.
        String rnDescText = a.getString(0);
        rnDesc.setText(rnDescText);

        a.recycle();
    }

}
