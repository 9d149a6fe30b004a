/* Stand-in for the document-reader SDK's class BTDeviceActivity (not the real SDK). */
package com.ralnevio.documentreader.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.DialogFragment;

import com.ralnevio.common.ble.BleManager;
import com.ralnevio.common.ble.callback.BleManagerCallback;
import com.ralnevio.common.http.RequestResponseData;

/**
 * Base of the SDK screens that may use an external BLE reader. Only a ready reader may open them;
 * otherwise the screen reports "not initialized" (action 4) and closes at once. This stand-in has
 * no BLE service, so bleManager stays null.
 */
public abstract class BTDeviceActivity extends ComponentActivity {
    protected static final Handler HANDLER = new Handler(Looper.getMainLooper());
    protected boolean isFinishCreationActivity;
    protected boolean isBatteryValuesRequested;
    protected LocalizationCallback localizationCallback;
    protected BleManager bleManager;
    protected DialogFragment btDeviceHelpFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isAllowToStartActivity()) {
            isFinishCreationActivity = true;
            DocumentReader.Instance().notifyClientAndFinishActivity(this, 4, BaseDocumentReader.notInitialized());
        }
    }

    protected boolean isAllowToStartActivity() {
        return DocumentReader.Instance().isReady();
    }

    @Override
    public void onBackPressed() {
        onBackPressedAction();
    }

    /** Back means the user cancelled (action 3). */
    protected void onBackPressedAction() {
        completeUsingBleDevice();
        DocumentReader.Instance().notifyClientAndFinishActivity(this, 3, null);
    }

    protected void completeUsingBleDevice() {
        if (bleManager != null) {
            bleManager.removeCallback(getBleManagerCallbacks());
        }
    }

    /** Called once a BLE service is bound; there is none here. */
    protected void onBleServiceConnected() {
    }

    protected boolean isBluetoothReadyForUse() {
        return bleManager != null && bleManager.isConnected();
    }

    /** Help for connecting a BLE reader; this stand-in has no BLE readers to help with. */
    protected void showBTDeviceHelpDialog() {
    }

    protected void updateBatteryLevel(int level, ImageView view) {
        view.setImageLevel(level);
    }

    protected abstract BleManagerCallback getBleManagerCallbacks();

    protected abstract boolean shouldUseBleDevice();

    protected abstract void tryToConnect();

    protected abstract void cancelSetting();

    public abstract void performRequestFromCore(RequestResponseData data, boolean needToReadRfid, String auth);

    public abstract void performCustomization();
}
