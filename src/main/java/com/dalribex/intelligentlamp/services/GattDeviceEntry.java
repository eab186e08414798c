package com.dalribex.intelligentlamp.services;

import java.util.List;

/**
 * Pairs one device address with the characteristics that serviceLookup returned for it. The
 * receiver keeps at most one entry per address.
 */
class GattDeviceEntry
{
    String address;
    List characteristics;
    final DeviceControlAll owner;

    GattDeviceEntry(DeviceControlAll DeviceControl)
    {
        owner = DeviceControl;
    }
}
