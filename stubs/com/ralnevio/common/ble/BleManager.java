/* Stand-in for the document-reader SDK's BLE manager (not the real SDK). */
package com.ralnevio.common.ble;

import com.ralnevio.common.ble.callback.BleManagerCallback;

/** Connection to an external BLE reader. This stand-in has no BLE service, so none exists. */
public interface BleManager {
    boolean isConnected();

    void removeCallback(BleManagerCallback callback);

    void startPolling();

    void stopPolling();

    boolean isMtuValueMax();

    void requestMaxMtu();

    void readBatteryLevel();

    int getBatteryValue();

    void powerOn();

    void powerOff();
}
