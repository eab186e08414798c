/*
 * Slot-6 service: onBind wraps this instance in a Service6Binder, and newGattCallback returns a
 * Service6GattCallback tied to it; everything else is inherited.
 */
package com.dalribex.bluetooth;

import android.bluetooth.BluetoothGattCallback;
import android.content.Intent;
import android.os.IBinder;

/**
 * Lamp slot 6.
 */
public class BluetoothLeService6 extends BaseBluetoothLeService {

    @Override
    public IBinder onBind(Intent intent) {
        return new Service6Binder(this);
    }

    @Override
    BluetoothGattCallback newGattCallback() {
        return new Service6GattCallback(this);
    }
}
