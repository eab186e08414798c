/*
 * Slot-3 service: clients get a Service3Binder around this instance, and newGattCallback supplies
 * a Service3GattCallback tied to it; the rest is inherited.
 */
package com.dalribex.bluetooth;

import android.bluetooth.BluetoothGattCallback;
import android.content.Intent;
import android.os.IBinder;

/**
 * Lamp slot 3.
 */
public class BluetoothLeService3 extends BaseBluetoothLeService {

    @Override
    public IBinder onBind(Intent intent) {
        return new Service3Binder(this);
    }

    @Override
    BluetoothGattCallback newGattCallback() {
        return new Service3GattCallback(this);
    }
}
