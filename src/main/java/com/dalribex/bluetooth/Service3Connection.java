/*
 * Binding callback for slot 3, one of seven near-identical classes that each write only their own
 * numbered fields on the shared DeviceControlActivity; it runs on the main thread, which the 40 ms
 * sleep pauses.
 */
package com.dalribex.bluetooth;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class Service3Connection implements ServiceConnection{
	final DeviceControlActivity activity;

	Service3Connection(DeviceControlActivity activity) {
		this.activity = activity;
	}

	/**
	 * The cast throws ClassCastException unless the binder is a Service3Binder, which
	 * BluetoothLeService3.onBind returns.
	 */
	@Override
	public void onServiceConnected(ComponentName componentName, IBinder service) {
		// Stores the bound service in the static bleService3 and connects to deviceAddresses[3];
		// reconnect3 is set only when connect returns false.
		Service3Binder bindService3 = (Service3Binder) service;
		DeviceControlActivity.bleService3 = bindService3.getService();

		// An initialize failure is only logged, and connect is still attempted.
		if (!DeviceControlActivity.bleService3.initialize()) {
			Log.i("信息", "不能识别蓝牙4");
		}
		
		Log.i("信息", "蓝牙4");
		
		activity.gattConnected3 = DeviceControlActivity.bleService3.connect(activity.deviceAddresses[3]);
		if (!activity.gattConnected3) {
			// Nothing here resets it, so a later successful connect leaves reconnect3 true.
			activity.reconnect3 = true;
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
		Log.i("ble", "蓝牙4断开");
	}
}
