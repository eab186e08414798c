/*
 * Receives the Android GATT callbacks for every connected lamp and relays each one as an app
 * broadcast through BluetoothServiceAll, tagged with the device address. Connection changes update
 * LampUtils.connectionState, and a connect starts service discovery; a successful discovery clears
 * the service's reading and writing flags and announces the device. Read and write completions
 * clear the matching busy flag first and record a result code in LampUtils.lastGattResult. For
 * lampType 0 the handler also keeps one CharacteristicRecord per address in pendingWrites,
 * refreshed from discovery and from notifications on notifyCharUuid.
 */
package com.dalribex.intelligentlamp.services;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.dalribex.intelligentlamp.lamp.LampUtils;
import com.dalribex.intelligentlamp.lamp.Logger;

class GattEventHandler extends BluetoothGattCallback {
    final BluetoothServiceAll service;

    GattEventHandler(BluetoothServiceAll service) {
        this.service = service;
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        String addr = gatt.getDevice().getAddress();
        Logger.logInfo(BluetoothServiceAll.TAG, "onCharacteristicChanged " + addr);
        // Only lampType 0 notifications on notifyCharUuid refresh the record; every change still
        // goes on to the broadcast below.
        if (LampUtils.lampType == 0 && LampUtils.notifyCharUuid.equals(characteristic.getUuid())) {
            CharacteristicRecord record = new CharacteristicRecord(service);
            record.address = addr;
            record.characteristic = characteristic;
            if (!service.pendingWrites.isEmpty()) {
                int match = 0;
                // The loop does not break, so every record with this address is replaced; a new
                // record is appended only when none matched.
                for (int i = 0; i < service.pendingWrites.size(); ++i) {
                    if (((CharacteristicRecord) service.pendingWrites.get(i)).address.equals(addr)) {
                        match = 1;
                        service.pendingWrites.set(i, record);
                    }
                }
                if (match == 0) service.pendingWrites.add(record);
            } else {
                service.pendingWrites.add(record);
            }
        }
        // Routing by UUID: readCharUuid goes out as ACTION_ADC1, notifyDescUuid as ACTION_ADC2,
        // writeDescUuid as ACTION_GPIO, and any other UUID as ACTION_DATA_AVAILABLE.
        if (LampUtils.readCharUuid.equals(characteristic.getUuid())) {
            BluetoothServiceAll.broadcastCharacteristic(service, "com.exc.intelligentlamp.ACTION_ADC1", characteristic, addr);
        } else if (LampUtils.notifyDescUuid.equals(characteristic.getUuid())) {
            BluetoothServiceAll.broadcastCharacteristic(service, "com.exc.intelligentlamp.ACTION_ADC2", characteristic, addr);
        } else if (LampUtils.writeDescUuid.equals(characteristic.getUuid())) {
            BluetoothServiceAll.broadcastCharacteristic(service, "com.exc.intelligentlamp.ACTION_GPIO", characteristic, addr);
        } else {
            BluetoothServiceAll.broadcastCharacteristic(service, "com.exc.intelligentlamp.ACTION_DATA_AVAILABLE", characteristic, addr);
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        Logger.logInfo("Time", "after read time:" + System.currentTimeMillis());
        String addr = gatt.getDevice().getAddress();
        String uuid = characteristic.getUuid().toString();
        // Cleared before the status is checked, so the reading flag drops on failure as well as on
        // success.
        service.setReading(false);
        Logger.logInfo(BluetoothServiceAll.TAG, "onCharacteristicRead device " + addr);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // A successful read leaves 11 in lastGattResult and a failed one leaves 1; writes use
            // 12 and 2.
            LampUtils.lastGattResult = 11;
            if (LampUtils.readCharUuid.equals(characteristic.getUuid())) {
                // Uses the same UUID routing as onCharacteristicChanged, so a read result and a
                // notification for one characteristic reach listeners under the same action.
                BluetoothServiceAll.broadcastCharacteristic(service, "com.exc.intelligentlamp.ACTION_ADC1", characteristic, addr);
            } else if (LampUtils.notifyDescUuid.equals(characteristic.getUuid())) {
                BluetoothServiceAll.broadcastCharacteristic(service, "com.exc.intelligentlamp.ACTION_ADC2", characteristic, addr);
            } else if (LampUtils.writeDescUuid.equals(characteristic.getUuid())) {
                BluetoothServiceAll.broadcastCharacteristic(service, "com.exc.intelligentlamp.ACTION_GPIO", characteristic, addr);
            } else {
                BluetoothServiceAll.broadcastCharacteristic(service, "com.exc.intelligentlamp.ACTION_DATA_AVAILABLE", characteristic, addr);
            }
        } else {
            LampUtils.lastGattResult = 1;
            // A failed read carries only the UUID and a false status, with no characteristic
            // value.
            BluetoothServiceAll.broadcastStatus(service, "com.exc.intelligentlamp.ACTION_DATA_AVAILABLE", uuid, false);
            Logger.logInfo(BluetoothServiceAll.TAG, "onCharacteristicRead status: failure");
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        String addr = gatt.getDevice().getAddress();
        String uuid = characteristic.getUuid().toString();
        // Cleared on success and failure alike, before the result is broadcast.
        service.setWriting(false);
        Logger.logInfo("Time", "after write time:" + System.currentTimeMillis());
        if (status == BluetoothGatt.GATT_SUCCESS) {
            LampUtils.lastGattResult = 12;
            Logger.logInfo(BluetoothServiceAll.TAG, "write ok--- device " + addr);
            // The write result goes out as ACTION_DATA_WRITE with the UUID and true;
            // CopyActionReceiver passes it on to broadcastWriteResult.
            BluetoothServiceAll.broadcastStatus(service, "com.exc.intelligentlamp.ACTION_DATA_WRITE", uuid, true);
        } else {
            Logger.logInfo(BluetoothServiceAll.TAG, "onCharacteristicWrite status: failure");
            LampUtils.lastGattResult = 2;
            BluetoothServiceAll.broadcastStatus(service, "com.exc.intelligentlamp.ACTION_DATA_WRITE", uuid, false);
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        String intentAction;
        String addr = gatt.getDevice().getAddress();
        // Only the connected and disconnected states are handled; the status argument and all
        // other states are ignored.
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            intentAction = "com.exc.intelligentlamp.ACTION_GATT_CONNECTED";
            // Listeners hear of the connection before discovery starts; the discovery result comes
            // back through onServicesDiscovered.
            service.broadcastDeviceInfo(intentAction, null, addr, null);
            Logger.logInfo(BluetoothServiceAll.TAG, "Connected to GATT server. device " + addr);
            // A false return means discovery did not start, and it is only logged.
            boolean ret = gatt.discoverServices();
            Logger.logInfo(BluetoothServiceAll.TAG, "Attempting to start service discovery:" + ret);
            LampUtils.connectionState = 10;
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            intentAction = "com.exc.intelligentlamp.ACTION_GATT_DISCONNECTED";
            Logger.logInfo(BluetoothServiceAll.TAG, "Disconnected from GATT server. device " + addr);
            LampUtils.connectionState = 0;
            service.broadcastDeviceInfo(intentAction, null, addr, null);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        String addr = gatt.getDevice().getAddress();
        String name = gatt.getDevice().getName();
        Logger.logInfo(BluetoothServiceAll.TAG, "onServicesDiscovered received: " + status);
        // A non-success status only logs and leaves the flags and pendingWrites untouched.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // Discovery resets both busy flags for the service.
            service.setReading(false);
            service.setWriting(false);
            service.broadcastDeviceInfo("com.exc.intelligentlamp.ACTION_GATT_SERVICES_DISCOVERED", name, addr, null);
            if (LampUtils.lampType == 0) {
                service.services = service.getServices(addr);
                // Index 3 picks the fourth service in discovery order, where notifyCharUuid is
                // looked up, so the list must hold at least four services.
                BluetoothGattService svc = (BluetoothGattService) service.services.get(3);
                BluetoothGattCharacteristic characteristic = svc.getCharacteristic(LampUtils.notifyCharUuid);
                CharacteristicRecord record = new CharacteristicRecord(service);
                record.address = addr;
                record.characteristic = characteristic;
                // Keeps one record per address as in onCharacteristicChanged: every matching entry
                // is replaced, and the record is appended only when no address matched.
                if (!service.pendingWrites.isEmpty()) {
                    int match = 0;
                    for (int i = 0; i < service.pendingWrites.size(); ++i)
                        if (((CharacteristicRecord) service.pendingWrites.get(i)).address.equals(addr)) {
                            match = 1;
                            service.pendingWrites.set(i, record);
                        }
                    if (match == 0) {
                        service.pendingWrites.add(record);
                    }
                } else {
                    service.pendingWrites.add(record);
                }
            }
        } else {
            Logger.logError(BluetoothServiceAll.TAG, "onServicesDiscovered received: " + status);
        }
    }
}
