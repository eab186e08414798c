/*
 * Binder that hands out the DeviceControlActivity it was built with through getActivity, so a
 * bound client can reach that activity.
 */
package com.dalribex.bluetooth;

import android.os.Binder;

public class BluetoothBinder extends Binder {
    final DeviceControlActivity activity;
    public BluetoothBinder(DeviceControlActivity activity1) {
        activity=activity1;
    }
    public DeviceControlActivity getActivity(){
        return activity;
    }
}
