/*
 * Local Binder that holds one BluetoothLeService1 and returns it through getService to bound
 * callers in this package.
 */
package com.dalribex.bluetooth;

import android.os.Binder;

public class Service1Binder extends Binder {
    final BluetoothLeService1 service;

    public Service1Binder(BluetoothLeService1 service) {
        this.service = service;
    }

    BluetoothLeService1 getService() {
        return service;
    }
}
