/*
 * Binds CopyOfDeviceControlAll to BluetoothServiceAll. Once the service is bound and initializes,
 * every stored device address is connected in list order, 40 ms apart. Each address whose connect
 * call fails is marked in reconnectMask for a later retry.
 */
package com.dalribex.intelligentlamp.services;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dalribex.intelligentlamp.lamp.Logger;

class CopyDeviceServiceConnection implements ServiceConnection {
    final CopyOfDeviceControlAll owner;

    CopyDeviceServiceConnection(CopyOfDeviceControlAll owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The binder must be a ServiceBinder, so this works only for a local binding to
        // BluetoothServiceAll.
        owner.bluetoothService = ((ServiceBinder) iBinder).getService();
        // If initialization fails, no connect is attempted and reconnectMask stays as it was.
        if (!owner.bluetoothService.initialize()) {
            Logger.logError(CopyOfDeviceControlAll.TAG, "Unable to initialize Bluetooth");
        } else if (!owner.deviceAddresses.isEmpty()) {
            for (int i = 0; i < owner.deviceAddresses.size(); ++i) {
                String addr = (String) owner.deviceAddresses.get(i);
                if (!owner.bluetoothService.connect(addr)) {
                    // A failed connect sets bit i of reconnectMask, e.g. failures at indexes 0 and 2
                    // give 5, and CopyReconnectTask retries those addresses.
                    owner.reconnectMask = owner.reconnectMask | (1 << i);
                    Logger.logDebug(CopyOfDeviceControlAll.TAG, "reConnectall=" + owner.reconnectMask);
                }
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Only logs; bluetoothService keeps its last reference.
        Logger.logInfo(CopyOfDeviceControlAll.TAG, "onServiceDisconnected.");
    }
}
