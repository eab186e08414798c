/*
 * Slot-0 lamp service: binding hands clients a Service0Binder around this instance, and
 * newGattCallback gives the base class a GattEventCallback tied to it.
 */
package com.dalribex.bluetooth;

import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;

/**
 * Lamp slot 0.
 */
public class BluetoothLeService extends BaseBluetoothLeService {

    Timer timer;

    @Override
    public IBinder onBind(Intent intent) {
        return new Service0Binder(this);
    }

    @Override
    BluetoothGattCallback newGattCallback() {
        return new GattEventCallback(this);
    }

    /**
     * These static forwarders let a caller that holds this service pass an action, or an action
     * with a characteristic, to the base class's broadcast methods.
     */
    static void broadcastAction(BluetoothLeService service, String action) {
        service.broadcastUpdate(action);
    }

    static void broadcastCharacteristic(BluetoothLeService service, String action,
            BluetoothGattCharacteristic characteristic) {
        service.broadcastCharacteristic(action, characteristic);
    }
}
