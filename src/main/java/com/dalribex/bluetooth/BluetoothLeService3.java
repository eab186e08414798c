package com.dalribex.bluetooth;

import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.IBinder;

/**
 * Lamp slot 3: a(c) writes.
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

    void a(BluetoothGattCharacteristic characteristic) {
        writeCharacteristic(characteristic);
    }
}
