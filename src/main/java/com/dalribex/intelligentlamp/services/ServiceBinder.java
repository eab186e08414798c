/*
 * Local binder that hands bound clients the BluetoothServiceAll instance, as
 * CopyDeviceServiceConnection and DeviceServiceConnection use it.
 */
package com.dalribex.intelligentlamp.services;

import android.os.Binder;

public class ServiceBinder extends Binder {
    final BluetoothServiceAll service;

    public ServiceBinder(BluetoothServiceAll service) {
        this.service = service;
    }

    public BluetoothServiceAll getService() { return service; }
}
