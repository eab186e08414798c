package com.dalribex.bluetooth;

import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.IBinder;

/**
 * Lamp slot 4: a(c) writes.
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

    void a(BluetoothGattCharacteristic characteristic) {
        writeCharacteristic(characteristic);
    }
}
