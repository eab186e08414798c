/*
 * Slot-5 service: binding yields a Service5Binder around this instance, and newGattCallback gives
 * a fresh Service5GattCallback tied to it; the rest is inherited.
 */
package com.dalribex.bluetooth;

import android.bluetooth.BluetoothGattCallback;
import android.content.Intent;
import android.os.IBinder;

/**
 * Lamp slot 5.
 */
public class BluetoothLeService5 extends BaseBluetoothLeService {

    @Override
    public IBinder onBind(Intent intent) {
        return new Service5Binder(this);
    }

    @Override
    BluetoothGattCallback newGattCallback() {
        return new Service5GattCallback(this);
    }
}
