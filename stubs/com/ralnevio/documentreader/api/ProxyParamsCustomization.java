/* Stand-in for the document-reader SDK's class ProxyParamsCustomization (not the real SDK). */
package com.ralnevio.documentreader.api;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.ralnevio.documentreader.api.enums.CustomizationColor;
import com.ralnevio.documentreader.api.enums.CustomizationFont;
import com.ralnevio.documentreader.api.enums.CustomizationImage;

/** Look of the SDK screens. ParamsCustomization has no settings here, so the defaults apply. */
final class ProxyParamsCustomization {
    private ProxyParamsCustomization() {
    }

    static int getColor(CustomizationColor color, Resources resources) {
        return color.defaultColor;
    }

    /** No custom font: the layout's stays. */
    static void setTextFont(CustomizationFont font, Context context, TextView view) {
    }

    /** No custom size: the layout's stays. */
    static void setTextFontSize(CustomizationFont font, Context context, TextView view) {
    }

    static Drawable getImage(CustomizationImage image, Drawable defaultImage) {
        return defaultImage;
    }
}
