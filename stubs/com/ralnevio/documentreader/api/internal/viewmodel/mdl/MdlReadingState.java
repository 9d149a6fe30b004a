/* Stand-in for the document-reader SDK's enum MdlReadingState (not the real SDK). */
package com.ralnevio.documentreader.api.internal.viewmodel.mdl;

/** Steps of an mDL reading. */
public enum MdlReadingState {
    PREPARE_BLE,
    WAITING_BLE_PERMISSION,
    WAITING_ENABLE_BLE,
    WAITING_ENABLE_LOCATION,
    CONNECTING_BLE,
    READING_BLE,
    READING_NFC
}
