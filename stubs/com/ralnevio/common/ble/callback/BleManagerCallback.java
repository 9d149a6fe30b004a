/* Stand-in for the document-reader SDK's interface BleManagerCallback (not the real SDK). */
package com.ralnevio.common.ble.callback;

import android.bluetooth.BluetoothDevice;

/** Events of an external BLE reader. */
public interface BleManagerCallback {
    void onDeviceConnected(BluetoothDevice device);

    void onDeviceStopSearching();

    void onDeviceDisconnected(BluetoothDevice device);

    void onLinkLossOccurred(BluetoothDevice device);

    void onCardStatusChanged(byte[] decryptedData, boolean isCardPresent);

    void onMtuChanged(int currentMtu);

    void onReceivedATRResponse(byte[] decryptedData);

    void onParametersResponse(byte[] data);

    void onBatteryValueReceived(int batteryValue);
}
