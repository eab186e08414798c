/*
 * Forwards phone call state changes to DeviceControlActivity.handleIncomingCall as fixed
 * eight-byte arrays.
 */
package com.dalribex.bluetooth;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class CallStateListener extends PhoneStateListener  {
    final DeviceControlActivity activity;
    public CallStateListener(DeviceControlActivity activity1) {
        activity=activity1;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        byte[] array = null;
        // Ringing sends an array whose sixth byte is 1; idle and off-hook send the same array with
        // 0 there. Any other state sends nothing and only reaches the superclass.
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                array = new byte[]{69, 88, 67, 5, 5, 0, 0, 0};
                if (array != null && array.length > 0) {
                    activity.handleIncomingCall(array);
                }
                break;

            case TelephonyManager.CALL_STATE_RINGING:
                array = new byte[]{69, 88, 67, 5, 5, 1, 0, 0};
                if (array != null && array.length > 0) {
                    activity.handleIncomingCall(array);
                }
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK:
                array = new byte[]{69, 88, 67, 5, 5, 0, 0, 0};
                if (array != null && array.length > 0) {
                    activity.handleIncomingCall(array);
                }
                break;
        }

        super.onCallStateChanged(state, incomingNumber);
    }
}
