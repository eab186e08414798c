/*
 * Binds DeviceControlAll to BluetoothServiceAll in the same way as CopyDeviceServiceConnection.
 * After a successful initialize, each entry in addresses is connected in order with 40 ms pauses.
 * A failed connect sets that entry's index bit in reconnectMask for DeviceReconnectTask.
 */
package com.dalribex.intelligentlamp.services;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dalribex.intelligentlamp.lamp.Logger;

class DeviceServiceConnection implements ServiceConnection {
    final DeviceControlAll owner;

    DeviceServiceConnection(DeviceControlAll owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The IBinder is cast to ServiceBinder, so the binding must come from BluetoothServiceAll
        // in the same process.
        owner.bluetoothService = ((ServiceBinder) iBinder).getService();
        if (!owner.bluetoothService.initialize()) {
            Logger.logError(DeviceControlAll.TAG, "Unable to initialize Bluetooth");
        } else if (!owner.addresses.isEmpty()) {
            for (int i = 0; i < owner.addresses.size(); ++i) {
                String addr = (String) owner.addresses.get(i);
                if (!owner.bluetoothService.connect(addr)) {
                    // Bit i marks addresses.get(i) for DeviceReconnectTask.
                    owner.reconnectMask = owner.reconnectMask | (1 << i);
                    Logger.logDebug(DeviceControlAll.TAG, "reConnectall=" + owner.reconnectMask);
                }
                try {
                    // Spaces the connect calls 40 ms apart; an interrupt only logs, and the loop
                    // goes on.
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Logger.logInfo(DeviceControlAll.TAG, "onServiceDisconnected.");
    }
}
