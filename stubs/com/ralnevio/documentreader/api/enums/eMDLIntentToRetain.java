/* Stand-in for the document-reader SDK's enum eMDLIntentToRetain (not the real SDK). */
package com.ralnevio.documentreader.api.enums;

/** Whether the reader intends to keep an mDL data element. */
public enum eMDLIntentToRetain {
    FALSE,
    TRUE
}
