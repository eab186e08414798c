/*
 * Receives BLE scan results and forwards each device to the UI thread through DeviceFoundRunnable,
 * ignoring signal strength and the raw advertisement record.
 */
package com.dalribex.intelligentlamp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class DeviceScanCallback implements BluetoothAdapter.LeScanCallback {
    final LampScanActivity activity;

    DeviceScanCallback(final LampScanActivity scanActivity) {
        activity = scanActivity;
    }

    @Override
    public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Posting keeps every change to the activity's device list on the UI thread.
        activity.runOnUiThread(new DeviceFoundRunnable(this, device));
    }
}
