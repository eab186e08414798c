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
        // Polls about every 40 ms for as long as the thread runs.
        for (; ; ) {
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (owner.bound && !owner.deviceAddresses.isEmpty()) {
                // Only bits 0 to 6 are checked, so addresses at index 7 or higher are never
                // retried here.
                for (int i = 0; i < 7; ++i) {
                    if ((owner.counter & (1 << i)) != 0) {
                        int failCount = 0;
                        boolean failed;
                        // Up to four attempts; the bit is only cleared on success within the first three
                        do {
                            failed = false;
                            Logger.logError(CopyOfDeviceControlAll.TAG, "Ble " + i + " reconnect...");
                            try {
                                Thread.sleep(40);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (!owner.bluetoothService.connect((String) owner.deviceAddresses.get(i))) {
                                failed = true;
                                failCount ++;
                            }
                        } while (failed && failCount <= 3);
                        // Example: three failures then success leaves failCount at 3, so the bit
                        // stays set and the address is tried again next pass.
                        if (failCount < 3) {
                            owner.counter = owner.counter & (~(1 << i));
                            Logger.logError(CopyOfDeviceControlAll.TAG, "reConnectall clean. " + owner.counter);
                        }
                    }
                }
            }
            // In this mode every pass also calls syncTimeAndBirthday.
            if (LampUtils.colorTemp == 1) {
                owner.syncTimeAndBirthday();
            }
        }
    }
}
