/*
 * Local Binder that holds one BluetoothLeService4 and returns it through getService to bound
 * callers in this package.
 */
package com.dalribex.bluetooth;

import android.os.Binder;

public class Service4Binder extends Binder {
    final BluetoothLeService4 service;

    public Service4Binder(BluetoothLeService4 service) {
        this.service = service;
    }

    BluetoothLeService4 getService() {
        return service;
    }
}
