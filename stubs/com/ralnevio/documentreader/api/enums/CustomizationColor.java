/* Stand-in for the document-reader SDK's enum CustomizationColor (not the real SDK). */
package com.ralnevio.documentreader.api.enums;

/** Customisable colours, each with its default ARGB value. */
public enum CustomizationColor {
    MDL_PROCESSING_SCREEN_BACKGROUND(0xFFFFFFFF),
    MDL_PROCESSING_SCREEN_LOADING_BAR(0xFF1565C0),
    MDL_PROCESSING_SCREEN_HINT_LABEL_BACKGROUND(0xFFE3F2FD),
    MDL_PROCESSING_SCREEN_HINT_LABEL_TEXT(0xFF000000),
    MDL_PROCESSING_SCREEN_PROGRESS_LABEL_TEXT(0xFF000000),
    MDL_PROCESSING_SCREEN_RESULT_LABEL_TEXT(0xFF000000),
    MDL_ENABLE_NFC_TITLE_TEXT(0xFF000000),
    MDL_ENABLE_NFC_DESCRIPTION_TEXT(0xFF424242),
    MDL_ENABLE_NFC_BUTTON_TEXT(0xFFFFFFFF),
    MDL_ENABLE_NFC_BUTTON_BACKGROUND(0xFF1565C0);

    public final int defaultColor;

    CustomizationColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }
}
