/*
 * Runs on the UI thread for each scan result and passes the device to
 * DeviceScanActivity.onDeviceFound only if its name contains "EXC"; null or empty names are
 * dropped.
 */
package com.dalribex.bluetooth;

import android.bluetooth.BluetoothDevice;

class DeviceFoundTask implements Runnable {
    private final BluetoothDevice device;
    final LeScanListener owner;

    DeviceFoundTask(final LeScanListener callback, final BluetoothDevice device) {
        owner = callback;
        this.device = device;
    }

    @Override
    public void run() {
        String name = device.getName();
        if (name != null && name.length() > 0 && name.contains("EXC")) {
            DeviceScanActivity.onDeviceFound(owner.activity, device);
        }
    }
}
