/*
 * Builds a tip card with an icon, a title, a message, an optional link row and a close icon, all
 * configured from XML attributes at construction. The close icon and the link row are handed to
 * callers through getters, and no click handling is attached here.
 */
package gov.evvetia.pspd.mpc.ui.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;

import gov.evvetia.pspd.mpc.R;

public class TipCard extends MaterialCardView {

    ImageView close;

    LinearLayout linkItem;

    public TipCard(Context context) {
        super(context);
        init(null, 0);
    }

    public TipCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public TipCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        inflate(getContext(), R.layout.tip_card, this);

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.TipCard, defStyle, 0);

        TextView tipTitle = findViewById(R.id.tip_title);
        TextView tipMessage = findViewById(R.id.tip_message);
        TextView linkText = findViewById(R.id.link_text);
        linkItem = findViewById(R.id.link_item);
        close = findViewById(R.id.close);

        ImageView tipIcon = findViewById(R.id.tip_icon);
        Drawable drawable = a.getDrawable(2);
        if (drawable != null) {
            tipIcon.setImageDrawable(drawable);
            // A supplied icon is first filtered to secondaryLabelLight with SRC_IN. A non-zero
            // tint at index 3 later replaces this filter, and it also applies to the layout's
            // default icon when no drawable is given.
            tipIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.secondaryLabelLight), PorterDuff.Mode.SRC_IN);
        }
        tipTitle.setText(a.getString(6));
        tipMessage.setText(a.getString(4));

        // The link row appears only when the boolean at index 1 is true, and it then shows the
        // text at index 0. Otherwise the whole row is removed from the layout.
        if (a.getBoolean(1, false)) {
            linkText.setText(a.getString(0));
        } else {
            linkItem.setVisibility(View.GONE);
        }

        // The close icon defaults to visible when the attribute at index 5 is absent.
        if (a.getBoolean(5, true)) {
            close.setVisibility(View.VISIBLE);
        } else
            close.setVisibility(View.GONE);

        int tint = a.getColor(3, 0);
        if (tint != 0) {
            tipIcon.setColorFilter(tint);
        }
        a.recycle();
    }

    public ImageView getClose() {
        return close;
    }

    public LinearLayout getLinkItem() {
        return linkItem;
    }
}
