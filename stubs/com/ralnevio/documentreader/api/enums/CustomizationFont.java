/* Stand-in for the document-reader SDK's enum CustomizationFont (not the real SDK). */
package com.ralnevio.documentreader.api.enums;

/** Texts whose font can be customised. */
public enum CustomizationFont {
    MDL_PROCESSING_SCREEN_HINT_LABEL,
    MDL_PROCESSING_SCREEN_PROGRESS_LABEL,
    MDL_PROCESSING_SCREEN_RESULT_LABEL,
    MDL_ENABLE_NFC_TITLE_TEXT,
    MDL_ENABLE_NFC_DESCRIPTION_TEXT,
    MDL_ENABLE_NFC_BUTTON_TEXT
}
