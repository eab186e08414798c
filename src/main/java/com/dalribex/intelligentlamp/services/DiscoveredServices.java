/*
 * Caches the GATT service list that BluetoothServiceAll returned for one device address.
 */
package com.dalribex.intelligentlamp.services;

import java.util.List;

class DiscoveredServices {
    final CopyOfDeviceControlAll owner;
    String address;
    List services;

    DiscoveredServices(CopyOfDeviceControlAll owner) {
        this.owner = owner;
    }
}
