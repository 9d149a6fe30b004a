/* Stand-in for the document-reader SDK's enum eMDLDeviceRetrieval (not the real SDK). */
package com.ralnevio.documentreader.api.enums;

/** How mDL data is retrieved, with the type number used in JSON. */
public enum eMDLDeviceRetrieval {
    NFC(1),
    BLE(2);

    private final int value;

    eMDLDeviceRetrieval(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
