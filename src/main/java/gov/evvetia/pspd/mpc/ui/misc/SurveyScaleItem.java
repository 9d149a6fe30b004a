/*
 * Shows one point of a scale as a numbered button, a caption and a radio button, filled from XML
 * attributes at construction. Each item is identified by its view tag. setSelected compares a
 * chosen value against that tag, so calling it on every item with the same value highlights only
 * the items whose tag matches.
 */
package gov.evvetia.pspd.mpc.ui.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import gov.evvetia.pspd.mpc.R;

public class SurveyScaleItem extends ConstraintLayout {
    Button number;
    RadioButton radioButton;
    String name;

    public SurveyScaleItem(Context context) {
        super(context);
        init(null, 0);
    }

    public SurveyScaleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public SurveyScaleItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        inflate(getContext(), R.layout.item_survey_scale, this);

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.ItemSurveyScale, defStyle, 0);

        number = findViewById(R.id.number);
        TextView numberDesc = findViewById(R.id.number_desc);

        number.setText(a.getString(0));
        numberDesc.setText(a.getString(1));

        radioButton = findViewById(R.id.scale_radio);
        // The View constructor sets the tag from XML before init runs. A view without a tag makes
        // toString throw a NullPointerException here.
        name = this.getTag().toString();


        a.recycle();
    }

    public RadioButton getRadioButton() {
        return radioButton;
    }

    public Button getNumber() {
        return number;
    }


    /**
     * For example, with items tagged 1 to 5, setSelected("3") checks item 3's radio and colors its
     * number colorPrimary, while the others uncheck and turn darker gray. A null argument
     * deselects.
     */
    public void setSelected(String checked) {
        if (this.name.equals(checked)) {
            if (!radioButton.isChecked())
                radioButton.setChecked(true);
            number.setSelected(true);
            number.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        } else {
            if (radioButton.isChecked())
                radioButton.setChecked(false);
            number.setSelected(false);
            number.setTextColor(ContextCompat.getColor(getContext(), android.R.color.darker_gray));
        }
    }
}
