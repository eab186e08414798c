package com.dalribex.intelligentlamp.services;

import com.dalribex.intelligentlamp.lamp.LampUtils;
import com.dalribex.intelligentlamp.lamp.Logger;

class CopyReconnectTask implements Runnable {
    final CopyOfDeviceControlAll owner;

    CopyReconnectTask(CopyOfDeviceControlAll owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Polls about every 40 ms until the thread is interrupted.
        for (; ; ) {
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
            if (owner.bound && !owner.deviceAddresses.isEmpty()) {
                // Only bits 0 to 6 are checked, so addresses at index 7 or higher are never
                // retried here.
                for (int i = 0; i < 7; ++i) {
                    if ((owner.reconnectMask & (1 << i)) != 0) {
                        int failCount = 0;
                        boolean failed;
                        // Up to four attempts; the bit is cleared once one of them succeeds
                        do {
                            failed = false;
                            Logger.logError(CopyOfDeviceControlAll.TAG, "Ble " + i + " reconnect...");
                            try {
                                Thread.sleep(40);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                return;
                            }
                            if (!owner.bluetoothService.connect((String) owner.deviceAddresses.get(i))) {
                                failed = true;
                                failCount ++;
                            }
                        } while (failed && failCount <= 3);
                        // Example: three failures then success clears the bit; four failures keep
                        // it set, so the address is tried again next pass.
                        if (!failed) {
                            owner.reconnectMask = owner.reconnectMask & (~(1 << i));
                            Logger.logError(CopyOfDeviceControlAll.TAG, "reConnectall clean. " + owner.reconnectMask);
                        }
                    }
                }
            }
            // In this mode every pass also calls syncTimeAndBirthday.
            if (LampUtils.lampType == 1) {
                owner.syncTimeAndBirthday();
            }
        }
    }
}
