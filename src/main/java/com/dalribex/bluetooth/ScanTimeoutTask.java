package com.dalribex.bluetooth;

import com.dalribex.R;

/**
 * Stops the scan only if one is still running, but always resets the flags and label, so running it
 * after a manual stop only restores the label, and the next tap on the scan button scans again.
 */
class ScanTimeoutTask implements Runnable {
    final DeviceScanActivity activity;

    ScanTimeoutTask(final DeviceScanActivity activity1) {
        activity = activity1;
    }

    @Override
    public void run() {
        if (activity.scanning) {
            activity.bluetoothAdapter.stopLeScan(activity.scanCallback);
        }
        activity.scanning = false;
        activity.ready = true;
        activity.scanText.setText(R.string.button_scan);
    }
}
