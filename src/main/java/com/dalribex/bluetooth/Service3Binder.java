/*
 * Local Binder that holds one BluetoothLeService3 and returns it through getService to bound
 * callers in this package.
 */
package com.dalribex.bluetooth;

import android.os.Binder;

public class Service3Binder extends Binder {
    final BluetoothLeService3 service;

    public Service3Binder(BluetoothLeService3 service) {
        this.service = service;
    }

    BluetoothLeService3 getService() {
        return service;
    }
}
