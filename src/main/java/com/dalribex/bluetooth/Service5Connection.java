/*
 * Binding callback for slot 5: it stores the service in a static field and connects it to the
 * sixth stored address, writing only the slot-5 fields of the shared activity; its sleep runs on
 * the main thread.
 */
package com.dalribex.bluetooth;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class Service5Connection implements ServiceConnection{
	final DeviceControlActivity activity;

	Service5Connection(DeviceControlActivity activity) {
		this.activity = activity;
	}

	/**
	 * The cast throws ClassCastException unless the binder is a Service5Binder, which
	 * BluetoothLeService5.onBind returns.
	 */
	@Override
	public void onServiceConnected(ComponentName componentName, IBinder service) {
		// Stores the bound service in the static bleService5 and connects to deviceAddresses[5];
		// reconnect5 is set only when connect returns false.
		Service5Binder bindService5 = (Service5Binder) service;
		DeviceControlActivity.bleService5 = bindService5.getService();

		// An initialize failure is only logged, and connect is still attempted.
		if (!DeviceControlActivity.bleService5.initialize()) {
			Log.i("TAG", "不能识别蓝牙6");
		}
		
		Log.i("TAG", "蓝牙6");
		
		activity.gattConnected5 = DeviceControlActivity.bleService5.connect(activity.deviceAddresses[5]);
		if (!activity.gattConnected5) {
			// Nothing here resets it, so reconnect5 stays true after any later successful connect.
			activity.reconnect5 = true;
		}

		try {
			// Blocks the calling thread for 40 ms after each connection attempt.
			Thread.sleep(40);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		Log.i("TAG", "蓝牙6断开");
	}
}
