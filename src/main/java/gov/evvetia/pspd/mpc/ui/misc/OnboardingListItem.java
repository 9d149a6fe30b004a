/*
 * Inflates a list row with a title, body text and icon, and fills them from XML attributes at
 * construction, with an optional tint on the icon.
 */
package gov.evvetia.pspd.mpc.ui.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gov.evvetia.pspd.mpc.R;

public class OnboardingListItem extends LinearLayout {

    private TextView textBody;
    private ImageView imageIcon;

    public OnboardingListItem(Context context) {
        super(context);
        init(null, 0);
    }

    public OnboardingListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public OnboardingListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        inflate(getContext(), R.layout.item_onboarding_list, this);

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.OnboardingListItem, defStyle, 0);

        textBody = findViewById(R.id.text_body);
        imageIcon = findViewById(R.id.image_icon);
        TextView itemTitle = findViewById(R.id.item_title);

        // The title is read from styleable index 2 and the body from index 3, while the icon
        // drawable comes from index 1.
        String itemTitleChars = a.getString(2);
        itemTitle.setText(itemTitleChars);

        String itemDescriptionChars = a.getString(3);
        textBody.setText(itemDescriptionChars);

        Drawable imageIconChars = a.getDrawable(1);
        imageIcon.setImageDrawable(imageIconChars);
        // The body text doubles as the icon's content description, so accessibility services read
        // the same text that is shown.
        imageIcon.setContentDescription(itemDescriptionChars);

        // A tint of 0 is treated as no tint, and the icon keeps its own colors; for the same
        // reason, a fully transparent color cannot be applied as a tint.
        int tint = a.getColor(0, 0);
        if (tint != 0) {
            imageIcon.setColorFilter(tint);
        }

        a.recycle();
    }

}
