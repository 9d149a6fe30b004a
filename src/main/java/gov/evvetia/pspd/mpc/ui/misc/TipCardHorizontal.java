/*
 * Builds a horizontal tip card with an icon, a title, a message, link text and a close icon,
 * configured from XML attributes at construction. Its defaults differ from TipCard: the close icon
 * is hidden unless requested, the link text is always set, and a separate flag hides the link
 * section. Callers get the close icon and the link text view through getters, and no click
 * handling is attached here.
 */
package gov.evvetia.pspd.mpc.ui.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;

import gov.evvetia.pspd.mpc.R;

public class TipCardHorizontal extends MaterialCardView {

    TextView linkText;
    ImageView close;

    public TipCardHorizontal(Context context) {
        super(context);
        init(null, 0);

    }

    public TipCardHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public TipCardHorizontal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        inflate(getContext(), R.layout.tip_card_horizontal, this);

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.TipCardHorizontal, defStyle, 0);

        TextView tipTitle = findViewById(R.id.tip_title);
        TextView tipMessage = findViewById(R.id.tip_message);
        linkText = findViewById(R.id.link_text);
        close = findViewById(R.id.close);

        ImageView tipIcon = findViewById(R.id.tip_icon);
        Drawable drawable = a.getDrawable(2);
        if (drawable != null) {
            tipIcon.setImageDrawable(drawable);
            // A supplied icon starts with a secondaryLabelLight SRC_IN filter, which a non-zero
            // tint read below replaces.
            tipIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.secondaryLabelLight), PorterDuff.Mode.SRC_IN);
        }
        String titleText = a.getString(5);
        tipTitle.setText(titleText);
        tipMessage.setText(a.getString(4));

        String linkTextString = a.getString(1);
        linkText.setText(linkTextString);

        // The close icon shows only when the boolean at index 6 is true.
        if (a.getBoolean(6, false)) {
            close.setVisibility(View.VISIBLE);
        } else
            close.setVisibility(View.GONE);

        int tint = a.getColor(3, 0);
        if (tint != 0) {
            tipIcon.setColorFilter(tint);
        }

        // Index 0 works the opposite way from TipCard's link flag: true hides the link section,
        // while false or absent leaves it visible.
        if (a.getBoolean(0, false)) {
            findViewById(R.id.link_section).setVisibility(View.GONE);
        }

        a.recycle();
    }

    public ImageView getClose() {
        return close;
    }

    public TextView getLinkText() {
        return linkText;
    }
}
