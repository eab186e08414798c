/*
 * Local Binder that holds one BluetoothLeService6 and returns it through getService to bound
 * callers in this package.
 */
package com.dalribex.bluetooth;

import android.os.Binder;

public class Service6Binder extends Binder {
    final BluetoothLeService6 service;

    public Service6Binder(BluetoothLeService6 service) {
        this.service = service;
    }

    BluetoothLeService6 getService() {
        return service;
    }
}
