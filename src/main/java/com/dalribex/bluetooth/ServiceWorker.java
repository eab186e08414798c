/*
 * Loops on its own thread over seven connection slots in a fixed order, 0 to 6, with a 40 ms pause
 * before each slot. For each slot whose reconnect flag is set and whose deviceAddresses entry is
 * non-empty, it calls connect on that slot's static bleService up to four times. The flag is
 * cleared after a success within the first three tries or when there is no address, and it stays
 * set after four failures so the next pass tries again. All the state involved lives in
 * DeviceControlActivity's fields.
 */
package com.dalribex.bluetooth;

import android.util.Log;

/**
 * Background loop that retries the connection of each of seven device slots whose reconnectN flag
 * is set while the activity is running. It ends once running is cleared (disconnectAll, onUnbind or
 * onDestroy); interrupts are printed and ignored.
 */
class ServiceWorker implements Runnable {
    /**
     * Activity whose running flag, reconnect flags, deviceAddresses array and static bleService
     * fields this loop reads and writes.
     */
    final DeviceControlActivity activity;

    ServiceWorker(final DeviceControlActivity activity1) {
        activity = activity1;
    }

    @Override
    public void run() {
        // count carries each slot's outcome to the flag check after it: the index of the try that
        // connected, 4 when every try failed, or 0 when the slot has no address.
        int count;
        // attempt numbers the current try, starting from 0.
        int attempt;

        // Polls every device slot flagged for reconnection and retries the connection
        while (activity.running) {
            // These 40 ms sleeps pace a pass: with no flag set, one pass is seven sleeps, about
            // 280 ms.
            try {
                Thread.sleep(40L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // A set reconnectN flag marks the slot for reconnection. GattReceiver0 sets reconnect0
            // when slot 0 reports a GATT disconnect.
            if (activity.reconnect0 && activity.running) {
                // A null or empty address skips connecting entirely; count is then 0, so the flag
                // is cleared below and the slot waits until something sets it again.
                if (activity.deviceAddresses[0] != null && !activity.deviceAddresses[0].isEmpty()) {
                    attempt = 0;
                    while (true) {
                        // Slots 0 to 2 drop the current link before each try and wait 40 ms before
                        // calling connect.
                        DeviceControlActivity.bleService0.disconnect();
                        Log.i(DeviceControlActivity.className, "Ble reconnect...");
                        try {
                            Thread.sleep(40L);
                        } catch (InterruptedException e2) {
                            e2.printStackTrace();
                        }
                        // Trace: connect fails at attempts 0 and 1, so count becomes 1, then 2; a
                        // success at attempt 2 sets count to 2, which is below 3 and clears the
                        // flag.
                        if (DeviceControlActivity.bleService0.connect(activity.deviceAddresses[0])) {
                            count = attempt;
                            break;
                        }
                        count = attempt + 1;
                        // The loop breaks after the failure at attempt 3, so a slot that never
                        // connects gets four tries in all and count ends at 4.
                        if (attempt >= 3)
                            break;
                        attempt = count;
                    }
                } else {
                    count = 0;
                }
                // With count at 4 the flag stays set and the whole sequence repeats on the next
                // pass of the outer loop while running holds.
                if (count < 3)
                    activity.reconnect0 = false;
            }

            try {
                Thread.sleep(40L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Slot 1 repeats slot 0's steps with bleService1 and deviceAddresses[1].
            if (activity.reconnect1 && activity.running) {
                if (activity.deviceAddresses[1] != null && !activity.deviceAddresses[1].isEmpty()) {
                    attempt = 0;
                    while (true) {
                        DeviceControlActivity.bleService1.disconnect();
                        Log.i(DeviceControlActivity.className, "Ble1 reconnect...");
                        try {
                            Thread.sleep(40L);
                        } catch (InterruptedException e3) {
                            e3.printStackTrace();
                        }
                        if (DeviceControlActivity.bleService1.connect(activity.deviceAddresses[1])) {
                            count = attempt;
                            break;
                        }
                        count = attempt + 1;
                        if (attempt >= 3)
                            break;
                        attempt = count;
                    }
                } else {
                    count = 0;
                }
                if (count < 3)
                    activity.reconnect1 = false;
            }

            try {
                Thread.sleep(40L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Slot 2 repeats the same steps with bleService2 and deviceAddresses[2].
            if (activity.reconnect2 && activity.running) {
                if (activity.deviceAddresses[2] != null && !activity.deviceAddresses[2].isEmpty()) {
                    attempt = 0;
                    while (true) {
                        DeviceControlActivity.bleService2.disconnect();
                        Log.i(DeviceControlActivity.className, "Ble2 reconnect...");
                        try {
                            Thread.sleep(40L);
                        } catch (InterruptedException e4) {
                            e4.printStackTrace();
                        }
                        if (DeviceControlActivity.bleService2.connect(activity.deviceAddresses[2])) {
                            count = attempt;
                            break;
                        }
                        count = attempt + 1;
                        if (attempt >= 3)
                            break;
                        attempt = count;
                    }
                } else {
                    count = 0;
                }
                if (count < 3)
                    activity.reconnect2 = false;
            }

            try {
                Thread.sleep(40L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Slot 3 keeps the same retry count but calls no disconnect before each connect.
            if (activity.reconnect3 && activity.running) {
                if (activity.deviceAddresses[3] != null && !activity.deviceAddresses[3].isEmpty()) {
                    attempt = 0;
                    while (true) {
                        Log.i(DeviceControlActivity.className, "Ble3 reconnect...");
                        try {
                            Thread.sleep(40L);
                        } catch (InterruptedException e5) {
                            e5.printStackTrace();
                        }
                        if (DeviceControlActivity.bleService3.connect(activity.deviceAddresses[3])) {
                            count = attempt;
                            break;
                        }
                        count = attempt + 1;
                        if (attempt >= 3)
                            break;
                        attempt = count;
                    }
                } else {
                    count = 0;
                }
                if (count < 3)
                    activity.reconnect3 = false;
            }

            try {
                Thread.sleep(40L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Slots 4 to 6 call connect first and log and wait 40 ms only after a failed try, so a
            // success on the first try adds no delay.
            if (activity.reconnect4 && activity.running) {
                if (activity.deviceAddresses[4] != null && !activity.deviceAddresses[4].isEmpty()) {
                    attempt = 0;
                    while (true) {
                        if (DeviceControlActivity.bleService4.connect(activity.deviceAddresses[4])) {
                            count = attempt;
                            break;
                        }
                        count = attempt + 1;
                        if (attempt >= 3)
                            break;
                        Log.i(DeviceControlActivity.className, "Ble4 reconnect...");
                        try {
                            Thread.sleep(40L);
                            // attempt advances in both the normal and the interrupted branch, so
                            // an interrupt never repeats a try number.
                            attempt = count;
                        } catch (InterruptedException e6) {
                            e6.printStackTrace();
                            attempt = count;
                        }
                    }
                } else {
                    count = 0;
                }
                if (count < 3)
                    activity.reconnect4 = false;
            }

            try {
                Thread.sleep(40L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Slot 5 follows slot 4's order with bleService5 and deviceAddresses[5].
            if (activity.reconnect5 && activity.running) {
                if (activity.deviceAddresses[5] != null && !activity.deviceAddresses[5].isEmpty()) {
                    attempt = 0;
                    while (true) {
                        if (DeviceControlActivity.bleService5.connect(activity.deviceAddresses[5])) {
                            count = attempt;
                            break;
                        }
                        count = attempt + 1;
                        if (attempt >= 3)
                            break;
                        Log.i(DeviceControlActivity.className, "Ble5 reconnect...");
                        try {
                            Thread.sleep(40L);
                            attempt = count;
                        } catch (InterruptedException e7) {
                            e7.printStackTrace();
                            attempt = count;
                        }
                    }
                } else {
                    count = 0;
                }
                if (count < 3)
                    activity.reconnect5 = false;
            }

            try {
                Thread.sleep(40L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Slot 6 follows slot 4's order with bleService6 and deviceAddresses[6].
            if (activity.reconnect6 && activity.running) {
                if (activity.deviceAddresses[6] != null && !activity.deviceAddresses[6].isEmpty()) {
                    attempt = 0;
                    while (true) {
                        if (DeviceControlActivity.bleService6.connect(activity.deviceAddresses[6])) {
                            count = attempt;
                            break;
                        }
                        count = attempt + 1;
                        if (attempt >= 3)
                            break;
                        Log.i(DeviceControlActivity.className, "Ble6 reconnect...");
                        try {
                            Thread.sleep(40L);
                            attempt = count;
                        } catch (InterruptedException e8) {
                            e8.printStackTrace();
                            attempt = count;
                        }
                    }
                } else {
                    count = 0;
                }
                if (count < 3)
                    activity.reconnect6 = false;
            }
        }
    }
}
