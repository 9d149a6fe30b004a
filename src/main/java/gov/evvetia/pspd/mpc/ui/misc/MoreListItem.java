/*
 * A "more" menu row that inflates item_more_list into itself and configures the title, icon,
 * chevron and trailing text from MoreListItem attributes. Each value is read by its position in
 * the styleable array, and visibility flags decide what shows.
 */
package gov.evvetia.pspd.mpc.ui.misc;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import gov.evvetia.pspd.mpc.R;

public class MoreListItem extends LinearLayout {

    private TextView textTitle;
    private ImageView imageIcon;
    private ImageView imageChevron;
    private TextView textTitleEnd;

    public MoreListItem(Context context) {
        super(context);
        init(null, 0);
    }

    public MoreListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public MoreListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Reads attributes by position: 5 is the title, 1 the icon, 0 the chevron, 3 and 4 the show
     * flags, 6 the trailing text and 2 the icon background.
     */
    private void init(AttributeSet attrs, int defStyle) {

        // Inflate the template layout
        View.inflate(getContext(), R.layout.item_more_list, this);

        // Retrieve styleable attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.MoreListItem, defStyle, 0
        );

        // Get components
         textTitle = this.findViewById(R.id.text_title);
         imageIcon = this.findViewById(R.id.image_icon);
         imageChevron = this.findViewById(R.id.image_chevron);
         textTitleEnd = this.findViewById(R.id.text_title_end);

        // Retrieve custom style attrs and set values
        String title =
            a.getString(5);
        textTitle.setText(title);

        Drawable icon =
                a.getDrawable(1);
        imageIcon.setImageDrawable(icon);
        // The title doubles as the icon's content description for accessibility.
        imageIcon.setContentDescription(title);

        Drawable chevron =
                a.getDrawable(0);

        boolean showChevron = a.getBoolean(3, false);

        if (showChevron) {
            imageChevron.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the chevron's space, so rows line up whether or not
            // it shows; the trailing text works the same way.
            imageChevron.setVisibility(INVISIBLE);
        }

        String titleEnd = a.getString(6);
        textTitleEnd.setText(titleEnd);

        boolean showTitleEnd = a.getBoolean(4, false);
        if (showTitleEnd) {
            textTitleEnd.setVisibility(VISIBLE);
        } else {
            textTitleEnd.setVisibility(INVISIBLE);
        }

        // Zero is the default, so no tint is applied when the attribute is absent or set to a
        // fully transparent colour.
        int iconBackground = a.getColor(2, 0);
        if (iconBackground != 0) {
            imageIcon.setBackgroundTintList(ColorStateList.valueOf(iconBackground));
        }


        // A supplied chevron is tinted gray and made visible. This runs after the show flag, so
        // the drawable alone shows the chevron even when the flag is false.
        if (chevron != null) {
            int color = ContextCompat.getColor(getContext(), android.R.color.darker_gray);
            chevron.setColorFilter(
                    color,
                    PorterDuff.Mode.MULTIPLY
            );

            imageChevron.setImageDrawable(chevron);
            imageChevron.setVisibility(VISIBLE);
        }

        // Must be called after obtaining attributes
        a.recycle();
    }

}
