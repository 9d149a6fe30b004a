/* Stand-in for the document-reader SDK's class BleMdlDevice (not the real SDK). */
package com.ralnevio.documentreader.api.nfc;

import android.content.Context;

import java.util.function.Consumer;

/** BLE link to an mDL holder's device. This stand-in has no BLE stack, so it never connects. */
public class BleMdlDevice {
    public BleMdlDevice(Context context, String serverModeUuid) {
    }

    /** Reports whether the link to the device's server mode UUID is up: it never is here. */
    public void connect(Consumer<Boolean> onConnected) {
        onConnected.accept(false);
    }

    public void close() {
    }
}
