/*
 * Turns the connection, discovery, read and write broadcasts that GattEventHandler sends into
 * state changes on CopyOfDeviceControlAll. Connect and disconnect are echoed as BLE1YES and BLE1NO
 * broadcasts, and a disconnect also marks the device's index in reconnectMask for
 * CopyReconnectTask to retry. After discovery on lampType 1, the address's service list is cached
 * and a read of characteristic 5001 is started; its result comes back through the data-available
 * branch.
 */
package com.dalribex.intelligentlamp.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalribex.intelligentlamp.lamp.LampUtils;
import com.dalribex.intelligentlamp.lamp.Logger;

class CopyActionReceiver extends BroadcastReceiver {
    final CopyOfDeviceControlAll owner;

    CopyActionReceiver(CopyOfDeviceControlAll owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent intent1;
        String action = intent.getAction();
        String address = intent.getStringExtra("address");
        intent.getStringExtra("name");
        intent.getStringExtra("num");
        boolean status = intent.getBooleanExtra("status", false);
        String uuid = intent.getStringExtra("uuid");
        if ("com.exc.intelligentlamp.ACTION_GATT_CONNECTED".equals(action)) {
            Logger.logInfo(CopyOfDeviceControlAll.TAG, "connected:" + address);
            // Lets HeartbeatTask start sending its periodic frames on its next loop.
            LampUtils.heartbeatEnabled = true;
            intent1 = new Intent("BLE1YES");
            owner.sendBroadcast(intent1);
        } else if ("com.exc.intelligentlamp.ACTION_GATT_DISCONNECTED".equals(action)) {
            Logger.logInfo(CopyOfDeviceControlAll.TAG, "disconnected:" + address);
            intent1 = new Intent("BLE1NO");
            intent1.putExtra("address", address);
            owner.sendBroadcast(intent1);
            // Bit i matches deviceAddresses.get(i), so an address at index 2 ORs in 4. Only the
            // first equal address is marked, and an address missing from the list marks nothing.
            for (int i = 0; i < owner.deviceAddresses.size(); ++i) {
                if (((String) owner.deviceAddresses.get(i)).equals(address)) {
                    owner.reconnectMask = owner.reconnectMask | (1 << i);
                    Logger.logInfo(CopyOfDeviceControlAll.TAG, "disconnected:" + owner.reconnectMask);
                    break;
                }
            }
        } else if ("com.exc.intelligentlamp.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
            Logger.logInfo(CopyOfDeviceControlAll.TAG, "ACTION_GATT_SERVICES_DISCOVERED:" + address);
            if (LampUtils.lampType == 1) {
                DiscoveredServices service = new DiscoveredServices(owner);
                service.address = address;
                service.services = owner.bluetoothService.getServices(address);
                // Keeps one entry per address: a rediscovery replaces the earlier service list in
                // place instead of adding a duplicate.
                if (!owner.discoveredServices.isEmpty()) {
                    boolean match = false;
                    for (int i = 0; i < owner.discoveredServices.size(); ++i) {
                        DiscoveredServices service1 = (DiscoveredServices) owner.discoveredServices.get(i);
                        if (service1.address.equals(address)) {
                            match = true;
                            owner.discoveredServices.set(i, service);
                            break;
                        }
                    }
                    if (!match) {
                        owner.discoveredServices.add(service);
                    }
                } else {
                    owner.discoveredServices.add(service);
                }
                owner.readCharacteristic("5001");
            }
            // Set after discovery for every lamp type, not only for lampType 1.
            owner.connected = true;
        } else if ("com.exc.intelligentlamp.ACTION_DATA_AVAILABLE".equals(action)) {
            Logger.logInfo(CopyOfDeviceControlAll.TAG, "ACTION_DATA_AVAILABLE:" + address);
            byte[] buf = intent.getByteArrayExtra("com.exc.intelligentlamp.ACTION_DATA_READ");
            // Successful reads and failed ones both reach this branch; GattEventHandler reports a
            // failed read under the same action through broadcastStatus with false.
            CopyOfDeviceControlAll.handleReadResult(owner, uuid, status, buf);
        } else if ("com.exc.intelligentlamp.ACTION_DATA_WRITE".equals(action)) {
            Logger.logInfo(CopyOfDeviceControlAll.TAG, "write callback");
            CopyOfDeviceControlAll.broadcastWriteResult(owner, uuid, status, address);
        }
    }
}
