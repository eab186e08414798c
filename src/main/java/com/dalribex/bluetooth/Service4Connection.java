/*
 * Binding callback for slot 4: it publishes the service statically, then connects to the fifth
 * stored address; it writes only the slot-4 fields of the activity, and it sleeps on the main
 * thread where these callbacks arrive.
 */
package com.dalribex.bluetooth;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class Service4Connection implements ServiceConnection{
	final DeviceControlActivity activity;

	Service4Connection(DeviceControlActivity activity) {
		this.activity = activity;
	}

	/**
	 * The cast throws ClassCastException unless the binder is a Service4Binder, which
	 * BluetoothLeService4.onBind returns.
	 */
	@Override
	public void onServiceConnected(ComponentName componentName, IBinder service) {
		// Stores the bound service in the static bleService4 and connects to deviceAddresses[4];
		// reconnect4 is set only when connect returns false.
		Service4Binder bindService4 = (Service4Binder) service;
		DeviceControlActivity.bleService4 = bindService4.getService();

		// An initialize failure is only logged, and connect is still attempted.
		if (!DeviceControlActivity.bleService4.initialize()) {
			Log.i("TAG", "不能识别蓝牙5");
		}
		
		Log.i("TAG", "蓝牙5");
		
		activity.gattConnected4 = DeviceControlActivity.bleService4.connect(activity.deviceAddresses[4]);
		if (!activity.gattConnected4) {
			// Nothing here clears it again, so a later successful connect leaves reconnect4 true.
			activity.reconnect4 = true;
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
		Log.i("TAG", "蓝牙5断开");
	}
}
