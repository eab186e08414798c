package com.dalribex.intelligentlamp.services;

import com.dalribex.intelligentlamp.lamp.LampUtils;
import com.dalribex.intelligentlamp.lamp.Logger;

//开关灯指令包发送线程
class CommandSenderTask implements Runnable
{
    final DeviceControlAll control;

    CommandSenderTask(DeviceControlAll control)
    {
        this.control = control;
    }
    /**
     * Polls the two flags every 40 ms until the service stops running. Each flag is consumed by
     * clearing it after its packet is sent.
     */
    @Override
    public void run() {
        while (control.running)
        {
            try
            {
                Thread.sleep(40);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            // turnOffPending is checked first. If both flags are set, turnOnPending waits for a later pass.
            if(LampUtils.turnOffPending)
            {
                if(LampUtils.lampType == 0)
                {
                    // Bytes 5 to 11 stay zero here, unlike the turn-on packet, which fills in
                    // colour and mode.
                    byte[] bytes = new byte[12];
                    bytes[0] = 0x45;
                    bytes[1] = 0x58;
                    bytes[2] = 0x43;
                    bytes[3] = 0x09;
                    bytes[4] = 0x01;

                    try
                    {
                        // Waits 800 ms, then writes the same packet four times 50 ms apart, about
                        // 950 ms in all.
                        Thread.sleep(800);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                    control.send(bytes);

                    try
                    {
                        Thread.sleep(50);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                    control.send(bytes);

                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    control.send(bytes);
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    control.send(bytes);
                }
                else if(LampUtils.lampType == 1)
                {
                    // With lampType 1 the command goes by id "5101" with one byte: 0x00 here,
                    // 0x01 in the turn-on branch.
                    byte[] bytes = new byte[1];
                    bytes[0] = 0x00;
                    control.queueWrite("5101",bytes);
                }
                // Cleared even when lampType is neither 0 nor 1 and nothing was sent. A request
                // set again during the sleeps is absorbed by this one.
                LampUtils.turnOffPending = false;
                Logger.logDebug("TAG","关灯指令发送完毕");
            }

            else if(LampUtils.turnOnPending)
            {
                int color = LampUtils.defaultColor;
                int mode = LampUtils.mode;
                // color is read as 0xRRGGBB. For example, 0x12AB34 gives r=0x12, g=0xAB, b=0x34,
                // and any bits above 24 are masked off.
                int val_r = (color & 0xff0000) >> 16;
                int val_g = (color & 0xff00) >> 8;
                int val_b = (color & 0xff);

                if(LampUtils.lampType == 0) {
                    byte[] bytes = new byte[12];
                    bytes[0] = 0x45;
                    bytes[1] = 0x58;
                    bytes[2] = 0x43;
                    bytes[3] = 0x09;
                    bytes[4] = 0x01;
                    // Bytes 5 and 6 stay zero. Bytes 7 to 9 carry the colour, byte 10 the low byte
                    // of mode, and byte 11 is 0x01.
                    bytes[7] = (byte) (val_r & 0xFF);
                    bytes[8] = (byte) (val_g & 0xFF);
                    bytes[9] = (byte) (val_b & 0xFF);
                    bytes[10] = (byte) (mode & 0xFF);
                    bytes[11] = 0x01;
                    control.send(bytes);
                }
                else if(LampUtils.lampType == 1)
                {
                    byte[] bytes = new byte[1];
                    bytes[0] = 0x01;
                    control.queueWrite("5101",bytes);
                }

                LampUtils.turnOnPending = false;
                Logger.logInfo("TAG", "开灯------------开灯发送");
            }

        }
    }
}
