/*
 * Inflates a bullet row and fills its step number and step description text views from the view's
 * XML attributes, which are read once at construction.
 */
package gov.evvetia.pspd.mpc.ui.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import gov.evvetia.pspd.mpc.R;

public class OnboardingBulletItem extends LinearLayout {

    private TextView stepNumber, stepDescription;

    public OnboardingBulletItem(Context context) {
        super(context);
        init(null, 0);
    }

    public OnboardingBulletItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public OnboardingBulletItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        inflate(getContext(), R.layout.item_onboarding_bullet, this);

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.OnboardingBulletItem, defStyle, 0);

        stepNumber = findViewById(R.id.step_number);
        stepDescription = findViewById(R.id.step_description);

        // The number comes from styleable index 1 and the description from index 0; leaving an
        // attribute out yields null from getString.
        String stepNumberChars = a.getString(1);
        stepNumber.setText(stepNumberChars);

        String stepDescriptionChars = a.getString(0);
        stepDescription.setText(stepDescriptionChars);

        // Recycling returns the TypedArray to the shared pool, so it must come after the last
        // read.
        a.recycle();
    }

}
