package com.dalribex.Fragment;

import android.util.Log;

import com.dalribex.intelligentlamp.lamp.LampUtils;

/**
 * Polls LampUtils.turnOffPending for the close frame and LampUtils.turnOnPending for the open frame. Each
 * flag is cleared after its burst, so one click yields one burst. With lampType 1 both flags are
 * left to DeviceControlAll's CommandSenderTask, which writes them to 5101.
 */
class LightCommandSender implements Runnable {
    LightCommandSender(LightingFragment lightingFragment) {
        fragment = lightingFragment;
    }

    public void run() {
        // The loop ends when the fragment's view is destroyed, which interrupts this thread. It
        // does not sleep while both flags are false.
        while (!Thread.currentThread().isInterrupted()) {
            if (LampUtils.turnOffPending && LampUtils.lampType != 1) {
                LampUtils.debugMode = false;

                // 关灯
                try {
                    // Close frame: same 12-byte header as the open frame, color 0,0,0 and mode 0.
                    // Bytes 5, 6 and 11 keep the array default of 0.
                    byte[] senddata = new byte[12];
                    senddata[0] = 0x45;
                    senddata[1] = 0x58;
                    senddata[2] = 0x43;
                    senddata[3] = 0x09;
                    // params
                    senddata[4] = 0x01;
                    // color
                    senddata[7] = 0x00;
                    senddata[8] = 0x00;
                    senddata[9] = 0x00;
                    // mode
                    senddata[10] = 0x00;
                    // Only lampType 0 writes anything. For other values but 1, turnOffPending is still
                    // cleared below.
                    if (LampUtils.lampType == 0) {
                        // 1200 ms wait, then five identical writes 10 ms apart, about 1.24 s in
                        // all.
                        Thread.sleep(1200);
                        fragment.writeData(senddata);
                        Thread.sleep(10);
                        fragment.writeData(senddata);
                        Thread.sleep(10);
                        fragment.writeData(senddata);
                        Thread.sleep(10);
                        fragment.writeData(senddata);
                        Thread.sleep(10);
                        fragment.writeData(senddata);
                    } else if (LampUtils.lampType == 1) {
                    }
                } catch (InterruptedException e) {
                    // An interrupt skips the remaining writes but still reaches the flag reset,
                    // and is kept so the loop ends.
                    Thread.currentThread().interrupt();
                }
                // Cleared only after the burst, so a close click made during the burst is absorbed
                // by it.
                LampUtils.turnOffPending = false;
                Log.d("TAG", "关灯指令发送完毕");
                // Skips the open check on this pass.
                continue;
            }
            if (LampUtils.turnOnPending && LampUtils.lampType != 1) {
                int defaultColor = LampUtils.defaultColor;
                int mode = LampUtils.mode;
                // Unpacks 0xRRGGBB. For example, 0xFF8040 gives red 255, green 128, blue 64.
                int redDefaultTemp = 0xFF & (defaultColor >> 16);
                int greenDefaultTemp = 0xFF & (defaultColor >> 8);
                int blueDefaultTemp = 0xFF & (defaultColor);

                // 开灯
                if (LampUtils.lampType == 0) {
                    byte[] command = new byte[12];
                    command[0] = 0x45;
                    command[1] = 0x58;
                    command[2] = 0x43;
                    command[3] = 0x09;
                    // params
                    command[4] = 0x01;
                    // color
                    command[7] = (byte) (redDefaultTemp & 0xff);
                    command[8] = (byte) (greenDefaultTemp & 0xff);
                    command[9] = (byte) (blueDefaultTemp & 0xff);
                    // mode
                    command[10] = (byte) (mode & 0xff);
                    // end
                    command[11] = 0x01;
                    try {
                        // Three identical writes 10 ms apart.
                        Thread.sleep(10);
                        fragment.writeData(command);
                        Thread.sleep(10);
                        fragment.writeData(command);
                        Thread.sleep(10);
                        fragment.writeData(command);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                } else {
                    // For lampType other than 0 and 1, no frame is written, yet turnOnPending is
                    // still cleared below.
                    byte b[] = new byte[1];
                    b[0] = 0x01;
                }
                LampUtils.turnOnPending = false;
                Log.i("TAG", "开灯------------开灯发送");
            }
        }
    }

    final LightingFragment fragment;
}
