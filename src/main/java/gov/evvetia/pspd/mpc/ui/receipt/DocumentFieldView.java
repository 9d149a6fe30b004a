/*
 * A labelled value row: a LinearLayout that inflates document_field_view into itself and keeps its
 * title and value TextViews. The title comes from the DocumentFieldView styleable in XML and can
 * be replaced later; the value is set only from code.
 */
package gov.evvetia.pspd.mpc.ui.receipt;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import gov.evvetia.pspd.mpc.R;

public class DocumentFieldView extends LinearLayout {
    private TextView textTitle;
    private TextView textValue;


    public DocumentFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public DocumentFieldView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs,defStyle);
    }
    public DocumentFieldView(Context context) {
        super(context);
        init(null, 0);
    }


    /**
     * Every constructor ends up here; the layout has to be inflated into this view before
     * findViewById can find the two text views.
     */
    private void init(AttributeSet attrs, int defStyle) {
        View.inflate(getContext(), R.layout.document_field_view, this);
        // Load attributes
        final TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.DocumentFieldView, defStyle, 0);

        textTitle = findViewById(R.id.text_title);
        textValue = findViewById(R.id.text_value);

        // first attribute of the DocumentFieldView styleable holds the title
        String s = typedArray.getString(0);

        textTitle.setText(s);


        // The TypedArray is a shared resource and must be recycled once the title has been read.
        typedArray.recycle();
    }

    public void setTextValue(String newValueText){
        textValue.setText(newValueText);
    }
    public void setTextTitle(String textTitle){this.textTitle.setText(textTitle);}
}
