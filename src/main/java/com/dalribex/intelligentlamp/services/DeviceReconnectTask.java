package com.dalribex.intelligentlamp.services;

import com.dalribex.intelligentlamp.lamp.LampUtils;
import com.dalribex.intelligentlamp.lamp.Logger;

class DeviceReconnectTask implements Runnable {
    final DeviceControlAll owner;

    DeviceReconnectTask(DeviceControlAll owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for (; ; ) {
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (owner.bound && !owner.deviceAddresses.isEmpty()) {
                // Only bits 0 to 6 are scanned, so at most seven devices are retried.
                for (int i = 0; i < 7; ++i) {
                    if ((owner.counter & (1 << i)) != 0) {
                        int failCount = 0;
                        boolean failed;
                        // Up to four attempts; the bit is only cleared on success within the first three
                        do {
                            failed = false;
                            Logger.logError(DeviceControlAll.TAG, "Ble " + i + " reconnect...");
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
                        // Three or more failures keep the bit set, so the next 40 ms pass tries
                        // again.
                        if (failCount < 3) {
                            owner.counter = owner.counter & (~(1 << i));
                            Logger.logError(DeviceControlAll.TAG, "reConnectall clean. " + owner.counter);
                        }
                    }
                }
            }
            if (LampUtils.colorTemp == 1) {
                // The newest task is always taken from the end of the list; currentTask keeps its
                // old value if the list is empty.
                if (owner.tasks.size() > 0) {
                    owner.currentTask = owner.tasks.get(owner.tasks.size() - 1);
                }
                // taskRunning lets only one read be started at a time; it must be cleared
                // elsewhere before the next can start.
                if (owner.currentTask != null && !owner.taskRunning) {
                    owner.taskRunning = true;
                    DeviceControlAll.readCharacteristic(owner, owner.currentTask.getAddress());
                }
                // sendPassword runs on every pass in this mode, whether or not a task was started.
                owner.sendPassword();
            } else {
                if (owner.tasks.size() > 0) {
                    owner.currentTask = owner.tasks.get(owner.tasks.size() - 1);
                }
                // Same single-task gate as above, but this mode writes instead of reading.
                if (owner.currentTask != null && !owner.taskRunning) {
                    owner.taskRunning = true;
                    DeviceControlAll.writeCharacteristic(owner, owner.currentTask.getAddress());
                }
            }
        }
    }
}
