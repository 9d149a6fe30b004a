/*
 * Material auto-complete field whose drop-down ignores the typed text: every filtering request
 * runs with an empty string, so the full adapter list is offered whatever the user enters.
 */
package gov.evvetia.pspd.mpc.utilities;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

public class NoFilterAutoCompleteTextView extends MaterialAutoCompleteTextView {
    /**
     * The three constructors mirror the base view's, so the field can be built in code or inflated
     * from layout XML.
     */
    public NoFilterAutoCompleteTextView(Context context) {
        super(context);
    }

    public NoFilterAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoFilterAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        // Always filter with an empty string so every item is shown
        super.performFiltering("", keyCode);
    }
}
