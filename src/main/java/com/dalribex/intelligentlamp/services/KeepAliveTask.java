package com.dalribex.intelligentlamp.services;

import com.dalribex.intelligentlamp.lamp.LampUtils;

//定时发送心跳包
class KeepAliveTask implements Runnable
{
    final DeviceControlAll control;
    KeepAliveTask(DeviceControlAll control)
    {
        this.control = control;
    }
    @Override
    public void run() {
        // Never returns. While heartbeatEnabled is set, a packet goes out roughly every 1555 ms, and
        // the last byte is a rolling counter.
        int index = 0;
        while(true)
        {
            if(LampUtils.heartbeatEnabled)
            {
                byte[] bytes = {0x45, 0x58, 0x43, 0x03, 0x0a, (byte) (index & 0xFF)};
                // Post-increment means the counter runs 0, 1, …, 16 and then back to 0, which is
                // 17 values.
                if (index++ > 15) index = 0;
                control.send(bytes);

            }
            try
            {
                Thread.sleep(1555);
            } catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }
}
