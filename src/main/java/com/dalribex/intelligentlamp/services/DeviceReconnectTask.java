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
            // Ends once the service is stopped or unbound; onDestroy then clears bluetoothService.
            if (!owner.running) return;
            if (owner.running && !owner.addresses.isEmpty()) {
                // Only bits 0 to 6 are scanned, so at most seven devices are retried.
                for (int i = 0; i < 7; ++i) {
                    if ((owner.reconnectMask & (1 << i)) != 0) {
                        int failCount = 0;
                        boolean failed;
                        // Up to four attempts; the bit is cleared once one of them succeeds
                        do {
                            failed = false;
                            Logger.logError(DeviceControlAll.TAG, "Ble " + i + " reconnect...");
                            try {
                                Thread.sleep(40);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (!owner.bluetoothService.connect((String) owner.addresses.get(i))) {
                                failed = true;
                                failCount ++;
                            }
                        } while (failed && failCount <= 3);
                        // Four failures keep the bit set, so the next 40 ms pass tries again.
                        if (!failed) {
                            owner.reconnectMask = owner.reconnectMask & (~(1 << i));
                            Logger.logError(DeviceControlAll.TAG, "reConnectall clean. " + owner.reconnectMask);
                        }
                    }
                }
            }
            // Sends one queued command from the tail end (push adds at the head; nodeAt reaches the
            // first two nodes) once the last write is done. lampType 1 goes by characteristic id.
            if (owner.connected && owner.commandQueue.size() > 0 && !owner.bluetoothService.isWriting()) {
                owner.queueNode = owner.commandQueue.nodeAt(owner.commandQueue.size() - 1);
                if (LampUtils.lampType == 1) {
                    DeviceControlAll.dispatchCommand(owner, owner.queueNode.getCommand());
                } else {
                    DeviceControlAll.dispatchQueued(owner, owner.queueNode.getCommand());
                }
                owner.commandQueue.remove(owner.queueNode);
            }
            // syncDeviceState runs on every pass in this mode, as in CopyReconnectTask.
            if (LampUtils.lampType == 1) {
                owner.syncDeviceState();
            }
        }
    }
}
