/*
 * Ends a BLE scan started by LampScanActivity and refreshes its options menu.
 */
package com.dalribex.intelligentlamp;

class ScanStopRunnable implements Runnable {
    final LampScanActivity activity;

    ScanStopRunnable(final LampScanActivity scanActivity) {
        activity = scanActivity;
    }

    @Override
    public void run() {
        // stopLeScan is called only while a scan is running, but the flag is cleared and the menu
        // rebuilt either way.
        if (activity.scanning) {
            activity.bluetoothAdapter.stopLeScan(activity.scanCallback);
        }
        activity.scanning = false;
        //使用invalidateOptionsMenu来重新创建菜单
        activity.invalidateOptionsMenu();
    }
}
