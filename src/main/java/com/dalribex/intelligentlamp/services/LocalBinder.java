/*
 * Returns to bound clients the DeviceControlAll instance passed in at construction, so they can
 * call its methods directly.
 */
package com.dalribex.intelligentlamp.services;

import android.os.Binder;

public class LocalBinder extends Binder
{
    final DeviceControlAll control;
    public LocalBinder(DeviceControlAll control)
    {
        this.control = control;
    }
    public DeviceControlAll getService()
    {
        return control;
    }
}
