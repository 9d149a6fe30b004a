/* Stand-in for the document-reader SDK's class ProxyFunctionality (not the real SDK). */
package com.ralnevio.documentreader.api;

import com.ralnevio.common.ble.BleManager;

import org.json.JSONObject;

/** Static view of the reader's Functionality for its screens. */
final class ProxyFunctionality {
    private static JSONObject onlineProcessingConfiguration;

    private ProxyFunctionality() {
    }

    static void setOnlineProcessingConfiguration(JSONObject configuration) {
        onlineProcessingConfiguration = configuration;
    }

    /** 0: the stand-in's Functionality has no orientation setting, screens keep their own. */
    static int getOrientation() {
        return 0;
    }

    static boolean isShowCloseButton() {
        return true;
    }

    static boolean isBTDeviceApiPresent() {
        return DocumentReader.Instance().functionality().isBTDeviceApiPresent();
    }

    /** An external reader is used only through the BTDevice API. */
    static boolean isUseAuthenticator() {
        return isBTDeviceApiPresent();
    }

    static boolean isUseAuthenticatorForReadRfid() {
        return isUseAuthenticator();
    }

    static boolean isBleDeviceWithRfid(BleManager bleManager) {
        return bleManager != null && isBTDeviceApiPresent();
    }

    static boolean isBleDeviceWithBattery(BleManager bleManager) {
        return bleManager != null && isBTDeviceApiPresent();
    }
}
