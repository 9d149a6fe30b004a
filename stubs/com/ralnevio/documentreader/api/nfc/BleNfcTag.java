/* Stand-in for the document-reader SDK's class BleNfcTag (not the real SDK). */
package com.ralnevio.documentreader.api.nfc;

import com.ralnevio.common.ble.BleManager;

/** A chip reached through an external BLE reader. */
public class BleNfcTag implements IUniversalNfcTag {
    public BleNfcTag(BleManager bleManager) {
    }

    /** The card left the reader; this stand-in keeps no card state to drop. */
    public void cardAbsent() {
    }
}
