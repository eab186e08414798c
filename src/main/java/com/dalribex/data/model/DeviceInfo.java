package com.dalribex.data.model;

/** A lamp's address with the name the user gave it. */
public class DeviceInfo extends BluetoothDeviceInfo {
}
