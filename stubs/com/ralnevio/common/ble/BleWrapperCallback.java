/* Stand-in for the document-reader SDK's class BleWrapperCallback (not the real SDK). */
package com.ralnevio.common.ble;

import android.bluetooth.BluetoothDevice;

import com.ralnevio.common.ble.callback.BleManagerCallback;

/** BleManagerCallback whose events all do nothing until overridden. */
public class BleWrapperCallback implements BleManagerCallback {
    @Override
    public void onDeviceConnected(BluetoothDevice device) {
    }

    @Override
    public void onDeviceStopSearching() {
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {
    }

    @Override
    public void onLinkLossOccurred(BluetoothDevice device) {
    }

    @Override
    public void onCardStatusChanged(byte[] decryptedData, boolean isCardPresent) {
    }

    @Override
    public void onMtuChanged(int currentMtu) {
    }

    @Override
    public void onReceivedATRResponse(byte[] decryptedData) {
    }

    @Override
    public void onParametersResponse(byte[] data) {
    }

    @Override
    public void onBatteryValueReceived(int batteryValue) {
    }
}
