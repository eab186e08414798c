/*
 * Sends a six-byte heartbeat frame through CopyOfDeviceControlAll.sendData about every 1555 ms,
 * endlessly, while LampUtils.heartbeatEnabled is set.
 */
package com.dalribex.intelligentlamp.services;

import com.dalribex.intelligentlamp.lamp.LampUtils;

class HeartbeatTask implements Runnable {
    final CopyOfDeviceControlAll owner;

    HeartbeatTask(CopyOfDeviceControlAll owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        byte count = 0;
        for (; ; ) {
            // Nothing is sent until a GATT connect has set heartbeatEnabled.
            if (LampUtils.heartbeatEnabled) {
                // "EXC" header followed by a rolling counter
                byte[] code = {0x45, 0x58, 0x43, 3, 10, (byte) (count & 0xff)};
                // The last byte cycles from 0 to 16: count 16 is sent and then reset to 0, giving
                // 17 values before the cycle repeats.
                if (count > 15) {
                    count = 0;
                } else {
                    count++;
                }
                owner.sendData(code);
            }
            try {
                // An interrupt is logged, and the loop keeps running.
                Thread.sleep(1555);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
