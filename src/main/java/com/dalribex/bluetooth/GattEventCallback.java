/*
 * Turns GATT client events from the connected device into broadcast actions through static helpers
 * on BluetoothLeService, and keeps that service's connection state in step. Notifications and
 * successful reads are routed by characteristic UUID to an ADC1, ADC2 or GPIO action, and anything
 * else to the generic data action. A connect marks the service connected, broadcasts it, starts
 * service discovery and gives the service a new Timer; successful discovery and confirmed writes
 * each send their own action.
 */
package com.dalribex.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import java.util.Timer;

/**
 * GATT客户端事件回调
 * 
 */
class GattEventCallback extends BluetoothGattCallback {
	
	/**
	 * Owning service whose connectionState, bluetoothGatt and timer fields these callbacks read
	 * and write.
	 */
	final BluetoothLeService service;
	
	GattEventCallback(BluetoothLeService service) {
		this.service = service;
	}
	
	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic) {
		// Every notification is logged before dispatch; a UUID other than the three known ones
		// falls through to ACTION_DATA_AVAILABLE.
		Log.i("BleTrace", "rec= " + service.formatBytes(characteristic.getValue()));
		if (BluetoothLeService.UUID_ADC1.equals(characteristic.getUuid())) {
			BluetoothLeService.broadcastCharacteristic(service, "com.example.bluetooth.le.ACTION_ADC1", characteristic);
		} else if (BluetoothLeService.UUID_ADC2.equals(characteristic.getUuid())) {
			BluetoothLeService.broadcastCharacteristic(service, "com.example.bluetooth.le.ACTION_ADC2", characteristic);
		} else if (BluetoothLeService.UUID_GPIO.equals(characteristic.getUuid())) {
			BluetoothLeService.broadcastCharacteristic(service, "com.example.bluetooth.le.ACTION_GPIO", characteristic);
		} else {
			BluetoothLeService.broadcastCharacteristic(service, "com.example.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);
		}
	}
	
	@Override
	public void onCharacteristicRead(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, int status) {
		// Failed reads send no broadcast; successful ones use the same UUID routing as
		// notifications.
		if (status == BluetoothGatt.GATT_SUCCESS) {
			if (BluetoothLeService.UUID_ADC1.equals(characteristic.getUuid())) {
				BluetoothLeService.broadcastCharacteristic(service, "com.example.bluetooth.le.ACTION_ADC1", characteristic);
			} else if (BluetoothLeService.UUID_ADC2.equals(characteristic.getUuid())) {
				BluetoothLeService.broadcastCharacteristic(service, "com.example.bluetooth.le.ACTION_ADC2", characteristic);
			} else if (BluetoothLeService.UUID_GPIO.equals(characteristic.getUuid())) {
				BluetoothLeService.broadcastCharacteristic(service, "com.example.bluetooth.le.ACTION_GPIO", characteristic);
			} else {
				BluetoothLeService.broadcastCharacteristic(service, "com.example.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);
			}
		}
	}
	
	@Override
	public void onCharacteristicWrite(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, int status) {
		// Only successful writes are reported, as an action with no characteristic attached.
		if (status == BluetoothGatt.GATT_SUCCESS) {
			Log.i("BleTrace", "write ok---");
			BluetoothLeService.broadcastAction(service, "com.example.bluetooth.le.ACTION_DATA_WRITE");
		}
	}
	
	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status,
			int newState) {
		String intentAction;
		// State is set before broadcasting so receivers that query the service see the new state;
		// discovery runs on the service's stored gatt, and each connect replaces the service's
		// timer. States other than connected and disconnected are ignored.
		if (newState == BluetoothProfile.STATE_CONNECTED) {
			intentAction = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
			service.connectionState = BluetoothProfile.STATE_CONNECTED;
			BluetoothLeService.broadcastAction(service, intentAction);
			service.bluetoothGatt.discoverServices();
			Log.i("ble", "Attempting to start service successful:" + service.connectionState);
			service.timer = new Timer();
		} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
			intentAction = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
			service.connectionState = BluetoothProfile.STATE_DISCONNECTED;
			Log.i("ble", "Disconnected from GATT server." + service.connectionState);
			BluetoothLeService.broadcastAction(service, intentAction);
		}
	}
	
	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		// Failed discovery is only logged, so listeners get no services-discovered action for it.
		if (status == BluetoothGatt.GATT_SUCCESS) {
			BluetoothLeService.broadcastAction(service, "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		} else {
			Log.w(BluetoothLeService.TAG, "onServicesDiscovered received: " + status);
		}
	}
}
