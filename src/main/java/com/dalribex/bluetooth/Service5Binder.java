/*
 * Local Binder that holds one BluetoothLeService5 and returns it through getService to bound
 * callers in this package.
 */
package com.dalribex.bluetooth;

import android.os.Binder;

public class Service5Binder extends Binder {
    final BluetoothLeService5 service;

    public Service5Binder(BluetoothLeService5 service) {
        this.service = service;
    }

    BluetoothLeService5 getService() {
        return service;
    }
}
