/*
 * Slot-1 service: binding returns a Service1Binder wrapping this instance, and newGattCallback
 * builds a Service1GattCallback tied to it; everything else comes from BaseBluetoothLeService.
 */
package com.dalribex.bluetooth;

import android.bluetooth.BluetoothGattCallback;
import android.content.Intent;
import android.os.IBinder;

/**
 * Lamp slot 1.
 */
public class BluetoothLeService1 extends BaseBluetoothLeService {

    @Override
    public IBinder onBind(Intent intent) {
        return new Service1Binder(this);
    }

    @Override
    BluetoothGattCallback newGattCallback() {
        return new Service1GattCallback(this);
    }
}
