/*
 * Binder that carries a reference to its CopyOfDeviceControlAll service.
 */
package com.dalribex.intelligentlamp.services;

import android.os.Binder;

public class CopyLocalBinder extends Binder {
    final CopyOfDeviceControlAll service;

    public CopyLocalBinder(CopyOfDeviceControlAll service) {
        this.service = service;
    }
}
