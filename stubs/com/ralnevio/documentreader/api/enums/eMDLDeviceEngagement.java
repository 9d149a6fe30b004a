/* Stand-in for the document-reader SDK's enum eMDLDeviceEngagement (not the real SDK). */
package com.ralnevio.documentreader.api.enums;

/** How an mDL device is engaged; sent by ordinal. */
public enum eMDLDeviceEngagement {
    QR,
    NFC
}
