/*
 * Builds a header block by inflating its own layout, painting the inner header view's background
 * and showing or hiding a divider, using XML attributes read during construction. After inflation,
 * every child added to it is redirected into an inner container, including children declared
 * inside it in XML, so that content lands inside the header layout instead of next to it. The
 * background is either a drawable resource or a top-to-bottom gradient from transparent white into
 * a color, and setGradientColor can later swap in a gradient of that kind.
 */
package gov.evvetia.pspd.mpc.ui.misc;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import gov.evvetia.pspd.mpc.R;

public class MpcHeader extends LinearLayout {

    /**
     * Stays null while the constructor inflates the layout, which lets the layout's own views
     * attach to this view directly through addView.
     */
    LinearLayout childrenContainer;

    private LinearLayout header;

    public MpcHeader(Context context) {
        this(context, null);
    }

    public MpcHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MpcHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.mpc_header, this);
        childrenContainer = findViewById(R.id.inner_content_container);
        initBackgroundGradient(attrs, defStyleAttr);
        initDivider(attrs, defStyleAttr);
    }

    private void initBackgroundGradient(@Nullable AttributeSet attrs, int defStyleAttr) {
        final TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.MpcHeader, defStyleAttr, 0);
        header = findViewById(R.id.header);
        // The drawable resource is used unless the configuration is in night mode and the boolean
        // at styleable index 2 is false. Only that case builds the gradient, ending in the color
        // at index 0, or colorPrimary when that color is absent.
        if (attributes.getBoolean(2, false) || !isDarkMode()) {
            header.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.header_gradient));
        } else {
            int colorOne = 0x00FFFFFF; //transparent with white
            int colorTwo = attributes.getColor(0, ContextCompat.getColor(getContext(), R.color.colorPrimary));
            GradientDrawable mdrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{colorOne, colorTwo});
            mdrawable.setCornerRadius(0f);
            header.setBackground(mdrawable);
        }
        attributes.recycle();
    }

    private boolean isDarkMode() {
        return (getContext().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public void setGradientColor(int color) {
        int colorOne = 0x00FFFFFF; //transparent with white
        int colorTwo = color;
        GradientDrawable mdrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{colorOne, colorTwo});
        mdrawable.setCornerRadius(0f);
        header.setBackground(mdrawable);
    }

    private void initDivider(@Nullable AttributeSet attrs, int defStyleAttr) {
        final TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.MpcHeader, defStyleAttr, 0);
        findViewById(R.id.divider).setVisibility(attributes.getBoolean(1, false) ? View.VISIBLE : View.GONE);
        attributes.recycle();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (childrenContainer != null) {
            childrenContainer.addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }
}
