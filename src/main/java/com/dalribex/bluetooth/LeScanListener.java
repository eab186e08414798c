/*
 * Receives LE scan results and moves each device onto the UI thread by posting a DeviceFoundTask,
 * which does the name filtering.
 */
package com.dalribex.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class LeScanListener implements BluetoothAdapter.LeScanCallback {
    final DeviceScanActivity activity;

    LeScanListener(final DeviceScanActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
        activity.runOnUiThread(new DeviceFoundTask(this, device));
    }
}
