/*
 * Slot-4 service: onBind returns a Service4Binder holding this instance, and newGattCallback
 * creates a Service4GattCallback tied to it; all else is inherited.
 */
package com.dalribex.bluetooth;

import android.bluetooth.BluetoothGattCallback;
import android.content.Intent;
import android.os.IBinder;

/**
 * Lamp slot 4.
 */
public class BluetoothLeService4 extends BaseBluetoothLeService {

    @Override
    public IBinder onBind(Intent intent) {
        return new Service4Binder(this);
    }

    @Override
    BluetoothGattCallback newGattCallback() {
        return new Service4GattCallback(this);
    }
}
