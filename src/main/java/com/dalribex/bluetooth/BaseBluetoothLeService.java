/*
 * Holds the adapter, the last address and the BluetoothGatt for one lamp link, while each subclass
 * supplies the GATT callback. The required order is initialize, then connect, then the GATT
 * operations; before that, connect refuses and the other operations do nothing while bluetoothGatt
 * is null. Read, write and notification results arrive asynchronously in the subclass's callback,
 * which can pass them on through the broadcast helpers here.
 */
package com.dalribex.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;
import java.util.UUID;

/**
 * GATT link to one lamp, shared by BluetoothLeService (slot 0) and BluetoothLeService1..6. Each
 * slot gives its own binder and its own GATT callback.
 */
abstract class BaseBluetoothLeService extends Service {

    static String TAG = "BluetoothLeService";
    // No lamp characteristic carries these UUIDs, so every lamp value goes out as
    // ACTION_DATA_AVAILABLE; nothing listens to the ADC1, ADC2 and GPIO actions.
    static UUID UUID_ADC1 = new UUID(0L, 1L);
    static UUID UUID_ADC2 = new UUID(0L, 2L);
    static UUID UUID_GPIO = new UUID(0L, 3L);

    private BluetoothAdapter bluetoothAdapter;
    private String bluetoothDeviceAddress;
    /**
     * This is package-private so the subclasses' callbacks can reach it. It is null before the
     * first connect and again after close.
     */
    BluetoothGatt bluetoothGatt;
    /**
     * Starts as disconnected; every accepted connect call sets it to STATE_CONNECTING.
     */
    int connectionState = BluetoothProfile.STATE_DISCONNECTED;

    abstract BluetoothGattCallback newGattCallback();

    public boolean initialize() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            Log.e(TAG, "Unable to initialize BluetoothManager.");
            return false;
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        // Returns false when the device has no Bluetooth adapter, and every later connect then
        // returns false.
        return bluetoothAdapter != null;
    }

    /**
     * Starts the connection; the result arrives in the GATT callback. The same address reuses
     * the existing BluetoothGatt.
     */
    public boolean connect(String address) {
        if (bluetoothAdapter == null || address == null) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        connectionState = BluetoothProfile.STATE_CONNECTING;
        // For the same address the open BluetoothGatt is reused. After close sets it to null,
        // control falls through and a new link is made.
        if (address.equals(bluetoothDeviceAddress) && bluetoothGatt != null) {
            return bluetoothGatt.connect();
        }
        // getRemoteDevice throws IllegalArgumentException for an address not in the form
        // XX:XX:XX:XX:XX:XX.
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        // autoConnect false asks for a direct connection attempt now, and each new link gets a
        // fresh callback from the subclass.
        bluetoothGatt = device.connectGatt(this, false, newGattCallback());
        bluetoothDeviceAddress = address;
        return true;
    }

    public void disconnect() {
        if (bluetoothGatt != null) {
            // disconnect keeps the BluetoothGatt, so a later connect to the same address can reuse
            // it; close releases it.
            bluetoothGatt.disconnect();
        }
    }

    public List getSupportedGattServices() {
        // Returns null before connect or after close; otherwise it returns the services from the
        // last discovery, an empty list until one has run.
        return bluetoothGatt == null ? null : bluetoothGatt.getServices();
    }

    void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (bluetoothGatt != null) {
            // The write is queued asynchronously, and its outcome comes to the subclass's GATT
            // callback.
            bluetoothGatt.writeCharacteristic(characteristic);
        }
    }

    void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (bluetoothGatt != null) {
            bluetoothGatt.readCharacteristic(characteristic);
        }
    }

    /** Turns the notifications of the characteristic on or off. */
    void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (bluetoothGatt != null) {
            // This only changes delivery on this side. The lamp sends notifications only after its
            // client configuration descriptor is written, which is a separate write.
            bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        }
    }

    /** Closes the link; a later connect opens a new one. */
    void close() {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }

    void broadcastUpdate(String action) {
        // Receivers match on the action string alone, because no extras are attached.
        sendBroadcast(new Intent(action));
    }

    /** The value goes out as byte[] extra "battery_byte". */
    void broadcastCharacteristic(String action, BluetoothGattCharacteristic characteristic) {
        Intent intent = new Intent(action);
        // getValue holds the last value read, written or notified, and is null if none has arrived
        // yet.
        intent.putExtra("battery_byte", characteristic.getValue());
        sendBroadcast(intent);
    }

    String formatBytes(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                // Each byte becomes two upper-case hex digits and a space, so {0x0A, -1} gives "0A
                // FF " with a trailing space. A null array gives an empty string.
                builder.append(String.format("%02X ", b));
            }
        }
        return builder.toString();
    }
}
