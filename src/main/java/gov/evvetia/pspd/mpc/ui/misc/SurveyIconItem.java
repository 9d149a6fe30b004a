/*
 * Shows an option as an icon button with a caption and a checkbox, filled from XML attributes at
 * construction. Its selection is a flag kept by the class itself. Each call to the no-argument
 * setSelected flips that flag and brings the checkbox, the icon's selected state and the icon tint
 * into line with it. Callers receive the icon and the checkbox through getters.
 */
package gov.evvetia.pspd.mpc.ui.misc;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import gov.evvetia.pspd.mpc.R;

public class SurveyIconItem extends ConstraintLayout {
    ImageButton icon;
    /**
     * Kept apart from the View's own selected state; isSelected reports this flag, not what
     * View.setSelected(boolean) stored on this layout.
     */
    boolean selected = false;
    CheckBox checkBox;



    public SurveyIconItem(Context context) {
        super(context);
        init(null, 0);
    }

    public SurveyIconItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public SurveyIconItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        inflate(getContext(), R.layout.item_survey_icon, this);

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.ItemSurveyIcon, defStyle, 0);

        icon = findViewById(R.id.icon);
        TextView iconDesc = findViewById(R.id.icon_desc);

        Drawable iconSrc = a.getDrawable(0);
        // Without an icon attribute, the layout's default image is kept.
        if (iconSrc != null) {
            icon.setImageDrawable(iconSrc);
        }
        iconDesc.setText(a.getString(1));

        checkBox = findViewById(R.id.icon_checkbox);

        a.recycle();
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public ImageButton getIcon() {
        return icon;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * Toggles rather than sets. Starting from false, the first call checks the box and tints the
     * icon colorPrimary, and the second call unchecks it and tints it darker gray.
     */
    public void setSelected() {
        this.selected = !this.selected;
        if (this.selected) {
            if (!checkBox.isChecked())
                checkBox.setChecked(true);
            icon.setSelected(true);
            icon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorPrimary)));
        } else {
            if (checkBox.isChecked())
                checkBox.setChecked(false);
            icon.setSelected(false);
            icon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), android.R.color.darker_gray)));
        }
    }
}
