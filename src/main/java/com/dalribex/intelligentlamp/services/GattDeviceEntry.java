package com.dalribex.intelligentlamp.services;

import java.util.List;

/**
 * Pairs one device address with the services that getServices returned for it. The
 * receiver keeps at most one entry per address.
 */
class GattDeviceEntry
{
    String address;
    List services;
    final DeviceControlAll owner;

    GattDeviceEntry(DeviceControlAll owner)
    {
        this.owner = owner;
    }
}
