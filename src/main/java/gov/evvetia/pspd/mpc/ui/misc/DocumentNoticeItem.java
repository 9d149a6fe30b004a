/*
 * Notice card that inflates item_document_notice and colours its icon, renew-now link and
 * background tint from one accent colour. init builds the card from XML attributes.
 * setDocumentNotice later rebuilds it from a DocumentNotice and also decides whether the renew-now
 * link shows. Both paths repeat the same tint steps, so a change to one should be mirrored in the
 * other. The arrow is exposed for callers to wire.
 */
package gov.evvetia.pspd.mpc.ui.misc;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.models.DocumentNotice;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;

public class DocumentNoticeItem extends LinearLayout {

    private ImageView noticeIcon;
    private TextView noticeMessage;
    private TextView noticeTitle;
    private ConstraintLayout itemBackground;
    private ImageView arrow;
    private TextView renewNow;
    private DocumentNotice documentNotice;

    public DocumentNoticeItem(Context context) {
        super(context);
        init(null, 0);
    }

    public DocumentNoticeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public DocumentNoticeItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        inflate(getContext(), R.layout.item_document_notice, this);

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.DocumentNoticeItem, defStyle, 0);

        noticeMessage = findViewById(R.id.notice_message);
        noticeIcon = findViewById(R.id.notice_icon);
        noticeTitle = findViewById(R.id.notice_title);
        itemBackground = findViewById(R.id.item_background);
        arrow = findViewById(R.id.arrow);

        String title = a.getString(3);
        noticeTitle.setText(title);

        String message = a.getString(0);
        noticeMessage.setText(message);

        Drawable icon = a.getDrawable(1);
        noticeIcon.setImageDrawable(icon);
        noticeIcon.setContentDescription(message);

        // Zero, either absent or explicitly transparent black, falls back to colorPrimary, so a
        // transparent colour cannot be requested this way.
        int color = a.getColor(2, 0x00000000);
        if(color==0){
            color = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        }
        noticeIcon.setColorFilter(color);
        renewNow = findViewById(R.id.renew_now);
        renewNow.setTextColor(color);
        // getCompoundDrawablesRelative returns four slots with null for unset sides, hence the
        // null check. Tinting changes each drawable in place.
        for (Drawable renewNowIcon : renewNow.getCompoundDrawablesRelative()) {
            if(renewNowIcon!=null){
                renewNowIcon.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }

        // Dark mode gives alpha (int)(255*0.8)=204 and light mode (int)(255*0.1)=25, applied to
        // the accent colour before MULTIPLY-blending it over the background.
        float alphaValue;

        if (UtilityFunctions.isDarkMode(getContext())) {
            alphaValue = 0.8f;
        } else {
            alphaValue = 0.1f;
        }

        int backgroundTintColor = ColorUtils.setAlphaComponent(color, (int) (255 * alphaValue));
        itemBackground.setBackgroundTintList(ColorStateList.valueOf(backgroundTintColor));
        itemBackground.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);

        a.recycle();
    }

    public void setDocumentNotice(DocumentNotice documentNotice) {
        this.documentNotice = documentNotice;
        // getMessage is a string resource id. With a non-empty time string it is formatted with
        // that string as its argument, otherwise it is shown unformatted.
        if(documentNotice.getTimeString() != null && !documentNotice.getTimeString().isEmpty()){
            noticeMessage.setText(getContext().getString(documentNotice.getMessage(), documentNotice.getTimeString()));
        }else{
            noticeMessage.setText(documentNotice.getMessage());
        }
        noticeTitle.setText(documentNotice.getTitle());

        // getIcon and getColor are resource ids, so an invalid id fails inside these lookups.
        Drawable icon = getContext().getDrawable(documentNotice.getIcon());
        noticeIcon.setImageDrawable(icon);

        int color = ContextCompat.getColor(getContext(), documentNotice.getColor());
        noticeIcon.setColorFilter(color);

        renewNow.setTextColor(color);
        for (Drawable renewNowIcon : renewNow.getCompoundDrawablesRelative()) {
            if(renewNowIcon!=null){
                renewNowIcon.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }
        float alphaValue;

        if (UtilityFunctions.isDarkMode(getContext())) {
            alphaValue = 0.8f;
        } else {
            alphaValue = 0.1f;
        }

        int backgroundTintColor = ColorUtils.setAlphaComponent(color, (int) (255 * alphaValue));
        itemBackground.setBackgroundTintList(ColorStateList.valueOf(backgroundTintColor));
        itemBackground.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);

        // The renew-now link is shown only when the notice has a callback. The view attaches no
        // click handler to it here.
        if(documentNotice.hasCallback()){
            renewNow.setVisibility(VISIBLE);
        }else{
            renewNow.setVisibility(GONE);
        }
    }

    /**
     * Returns null if called before inflation completes, since arrow is assigned in init.
     */
    public ImageView getArrow() {
        return arrow;
    }
}
