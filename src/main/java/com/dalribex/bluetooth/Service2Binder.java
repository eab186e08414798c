/*
 * Local Binder that holds one BluetoothLeService2 and returns it through getService to bound
 * callers in this package.
 */
package com.dalribex.bluetooth;

import android.os.Binder;

public class Service2Binder extends Binder {
    final BluetoothLeService2 service;

    public Service2Binder(BluetoothLeService2 service) {
        this.service = service;
    }

    BluetoothLeService2 getService() {
        return service;
    }
}
