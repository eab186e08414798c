/*
 * Maps phone call state changes to 8-byte packets handed to DeviceControlAll.dispatchIncomingCall.
 * Idle and off-hook send the same packet with byte 5 at zero, and ringing sends it with byte 5 at
 * one.
 */
package com.dalribex.intelligentlamp.services;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import com.dalribex.intelligentlamp.lamp.Logger;

public class PhoneCallListener extends PhoneStateListener
{
    final DeviceControlAll control;
    public PhoneCallListener(DeviceControlAll control)
    {
        this.control = control;
    }
    @Override
    public void onCallStateChanged(int state, String incomingNumber)
    {
        // The number is logged before the switch, for every state.
        Logger.logInfo("TAG","[Listener]电话号码:" + incomingNumber);
        byte[] data = null;
        // A state other than these three leaves data null, so nothing is dispatched.
        switch(state)
        {
            case TelephonyManager.CALL_STATE_IDLE:
                data = new byte[]{0x45, 0x58, 0x43, 0x05, 0x05,0x00,0x00,0x00};
                if (data != null && data.length > 0)
                {
                    DeviceControlAll.dispatchIncomingCall(control, data);
                }
                Logger.logInfo("TAG","[Listener]电话挂断:"+incomingNumber);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                data = new byte[]{0x45, 0x58, 0x43, 0x05, 0x05,0x00,0x00,0x00};
                if (data != null && data.length > 0)
                {
                    DeviceControlAll.dispatchIncomingCall(control, data);
                }
                Logger.logInfo("TAG","[Listener]通话中:"+incomingNumber);
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                Logger.logInfo("TAG","[Listener]等待接电话:"+incomingNumber);
                // Byte 5 is the only byte that differs from the idle and off-hook packets.
                data = new byte[]{0x45, 0x58, 0x43, 0x05, 0x05,0x01,0x00,0x00};
                if (data != null && data.length > 0)
                {
                    DeviceControlAll.dispatchIncomingCall(control, data);
                }
                break;
        }
        // The base listener is called after the packet has been dispatched.
        super.onCallStateChanged(state, incomingNumber);
    }
}
