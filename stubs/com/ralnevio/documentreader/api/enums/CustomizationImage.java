/* Stand-in for the document-reader SDK's enum CustomizationImage (not the real SDK). */
package com.ralnevio.documentreader.api.enums;

/** Images that can be customised. */
public enum CustomizationImage {
    MDL_ENABLE_NFC_IMAGE,
    MDL_PROCESSING_SCREEN_FAILURE_IMAGE
}
