/*
 * Row view that inflates bulleted_text_view and puts one string into its text view. The string
 * comes from the styleable attribute at construction and can be replaced later through setText.
 */
package gov.evvetia.pspd.mpc.ui.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import gov.evvetia.pspd.mpc.R;

public class BulletedTextView extends LinearLayout {

    private TextView textView;

    public BulletedTextView(Context context) {
        super(context);
        init(null, 0);
    }

    public BulletedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public BulletedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        inflate(getContext(), R.layout.bulleted_text_view, this);

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.BulletedTextView, defStyle, 0);

        textView = findViewById(R.id.text_content);

        // When the attribute is absent this is null, and TextView shows empty text for null.
        String text = a.getString(0);

        textView.setText(text);

        a.recycle();
    }

    /**
     * Replaces the text set from XML, with no other effect on the row.
     */
    public void setText(String text){
        textView.setText(text);
    }
}
