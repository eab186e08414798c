/*
 * Holds one device's BluetoothGatt with its address; CloseAllTask and DisconnectAllTask walk
 * these.
 */
package com.dalribex.intelligentlamp.services;

import android.bluetooth.BluetoothGatt;

class GattConnection {
    final BluetoothServiceAll owner;
    BluetoothGatt gatt;
    String address;

    GattConnection(BluetoothServiceAll owner) {
        this.owner = owner;
    }
}
