/*
 * Carries one scan result onto the UI thread, where DeviceScanCallback posts it, and hands the
 * device to the scan activity's addDevice.
 */
package com.dalribex.intelligentlamp;

import android.bluetooth.BluetoothDevice;

class DeviceFoundRunnable implements Runnable {
    final DeviceScanCallback scanCallback;
    private final BluetoothDevice device;

    DeviceFoundRunnable(DeviceScanCallback callback, BluetoothDevice bluetoothDevice) {
        scanCallback = callback;
        device = bluetoothDevice;
    }

    @Override
    public void run() {
        // Null results are skipped.
        if (device != null) {
            scanCallback.activity.addDevice(device);
        }
    }
}
