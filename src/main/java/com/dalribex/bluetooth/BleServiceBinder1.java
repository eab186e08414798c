package com.dalribex.bluetooth;

import android.os.Binder;

/**
 * Lets a client bound in the same process reach the service. getService is package-private.
 */
public class BleServiceBinder1 extends Binder {
    final BluetoothLeService service;

    public BleServiceBinder1(final BluetoothLeService bluetoothLeService) {
        service = bluetoothLeService;
    }

    BluetoothLeService getService(){
        return service;
    }
}
