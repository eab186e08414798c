/*
 * Holds the BluetoothLeService that created it, so Service0Connection can cast the IBinder it
 * receives and call getService to reach that same instance.
 */
package com.dalribex.bluetooth;

import android.os.Binder;

/**
 * Lets a client bound in the same process reach the service. getService is package-private.
 */
public class Service0Binder extends Binder {
    final BluetoothLeService service;

    public Service0Binder(final BluetoothLeService bluetoothLeService) {
        service = bluetoothLeService;
    }

    BluetoothLeService getService(){
        return service;
    }
}
