/*
 * Pairs one device address with one GATT characteristic; GattEventHandler keeps one of these per
 * address in pendingWrites.
 */
package com.dalribex.intelligentlamp.services;

import android.bluetooth.BluetoothGattCharacteristic;

class CharacteristicRecord {
    final BluetoothServiceAll owner;
    BluetoothGattCharacteristic characteristic;
    String address;

    CharacteristicRecord(BluetoothServiceAll owner) {
        this.owner = owner;
    }
}
