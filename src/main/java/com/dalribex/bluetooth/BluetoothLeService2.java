/*
 * Slot-2 service: onBind wraps this instance in a Service2Binder, and newGattCallback returns a
 * new Service2GattCallback bound to it; the rest is inherited.
 */
package com.dalribex.bluetooth;

import android.bluetooth.BluetoothGattCallback;
import android.content.Intent;
import android.os.IBinder;

/**
 * Lamp slot 2.
 */
public class BluetoothLeService2 extends BaseBluetoothLeService {

    @Override
    public IBinder onBind(Intent intent) {
        return new Service2Binder(this);
    }

    @Override
    BluetoothGattCallback newGattCallback() {
        return new Service2GattCallback(this);
    }
}
