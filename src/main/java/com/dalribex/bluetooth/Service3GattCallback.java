/*
 * Relays GATT events for BluetoothLeService3's connection as broadcasts through that service's
 * broadcastUpdate and broadcastCharacteristic. On connect it writes connectionState on the
 * service, broadcasts, and then requests service discovery via the service's bluetoothGatt, whose
 * result returns in onServicesDiscovered. Successful reads and all notifications are sent by
 * characteristic UUID to one of four actions. It holds no state beyond the service reference.
 */
package com.dalribex.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

class Service3GattCallback extends BluetoothGattCallback {
    /**
     * service.bluetoothGatt is dereferenced on every connect event, so it must already be assigned
     * when the connection comes up.
     */
    final BluetoothLeService3 service;

    Service3GattCallback(BluetoothLeService3 service) {
        this.service = service;
    }


        /**
         * The status argument is unused and only newState picks the branch. Any state other than
         * connected or disconnected changes nothing.
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                            int newState) {

            if (newState == BluetoothProfile.STATE_CONNECTED) {
                service.connectionState = BluetoothProfile.STATE_CONNECTED;
                service.broadcastUpdate("com.example.bluetooth.le.ACTION_GATT_CONNECTED_3");
                Log.i("ble", "Connected to GATT server.");

                // discoverServices returns at once with whether discovery was started; the
                // discovered services come later through onServicesDiscovered.
                Log.i("ble", "Attempting to start service discovery:"
                        + service.bluetoothGatt.discoverServices());

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                service.connectionState = BluetoothProfile.STATE_DISCONNECTED;
                Log.i(BluetoothLeService3.TAG, "Disconnected from GATT server.");
                service.broadcastUpdate("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED_3");
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // This action, rather than the connected one, tells listeners that services can be
                // read. A failure status is logged and not broadcast.
                service.broadcastUpdate("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED_3");
            } else {
                Log.w(BluetoothLeService3.TAG, "onServicesDiscovered received: " + status);
            }
        }
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic,
                                         int status) {
        // Unsuccessful reads vanish without a log. Matching runs ADC1, ADC2, GPIO in that order,
        // and unmatched UUIDs use the suffix-3 data action.
        if(status == BluetoothGatt.GATT_SUCCESS) {
            if (BluetoothLeService3.UUID_ADC1.equals(characteristic.getUuid())) {
                service.broadcastCharacteristic("com.example.bluetooth.le.ACTION_ADC1", characteristic);
            } else if (BluetoothLeService3.UUID_ADC2.equals(characteristic.getUuid())) {
                service.broadcastCharacteristic("com.example.bluetooth.le.ACTION_ADC2", characteristic);
            } else if (BluetoothLeService3.UUID_GPIO.equals(characteristic.getUuid())) {
                service.broadcastCharacteristic("com.example.bluetooth.le.ACTION_GPIO", characteristic);
            } else {
                service.broadcastCharacteristic("com.example.bluetooth.le.ACTION_DATA_AVAILABLE_3", characteristic);
            }
        }}

        /**
         * A failed write produces no broadcast or log. A successful one broadcasts without the
         * characteristic, so which write completed is not reported.
         */
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic,
                                          int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.i("bledev","write ok---");
                service.broadcastUpdate("com.example.bluetooth.le.ACTION_DATA_WRITE_3");
            }

        }
        /**
         * Notifications are forwarded unconditionally with the same UUID routing as a read, except
         * that the fallback branch also logs a warning.
         */
        @Override

        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {


            Log.i("bledev","rec= "+service.formatBytes(characteristic.getValue()));
            if (BluetoothLeService3.UUID_ADC1.equals(characteristic.getUuid())) {
                // These three action strings lack the service number, so the same ADC1, ADC2 or
                // GPIO action can come from any of the services.
                service.broadcastCharacteristic("com.example.bluetooth.le.ACTION_ADC1", characteristic);
            } else if (BluetoothLeService3.UUID_ADC2.equals(characteristic.getUuid())) {
                service.broadcastCharacteristic("com.example.bluetooth.le.ACTION_ADC2", characteristic);
            } else if (BluetoothLeService3.UUID_GPIO.equals(characteristic.getUuid())) {
                service.broadcastCharacteristic("com.example.bluetooth.le.ACTION_GPIO", characteristic);
            } else {
                Log.w(BluetoothLeService3.TAG, "蓝牙服务3发现");
                service.broadcastCharacteristic("com.example.bluetooth.le.ACTION_DATA_AVAILABLE_3", characteristic);
            }
        }
}
