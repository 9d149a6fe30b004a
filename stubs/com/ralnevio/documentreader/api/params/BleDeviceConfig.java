/* Stand-in for the document-reader SDK's class BleDeviceConfig (not the real SDK). */
package com.ralnevio.documentreader.api.params;

import com.ralnevio.common.ble.BLEWrapper;

/** Initialisation settings whose licence is on an external BLE reader. */
public class BleDeviceConfig extends BaseDocReaderConfig {
    public BleDeviceConfig(BLEWrapper bleWrapper) {
        super(bleWrapper, (String) null);
    }
}
