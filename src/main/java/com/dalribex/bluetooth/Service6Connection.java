/*
 * Binding callback for slot 6, the last of the seven: it stores the service statically and
 * connects to deviceAddresses[6], touching only the slot-6 activity fields; the sleep blocks the
 * main thread.
 */
package com.dalribex.bluetooth;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class Service6Connection implements ServiceConnection{
	final DeviceControlActivity activity;

	Service6Connection(DeviceControlActivity activity) {
		this.activity = activity;
	}

	/**
	 * The cast throws ClassCastException unless the binder is a Service6Binder, the type
	 * BluetoothLeService6.onBind returns.
	 */
	@Override
	public void onServiceConnected(ComponentName componentName, IBinder service) {
		// Stores the bound service in the static bleService6 and connects to deviceAddresses[6];
		// reconnect6 is set only when connect returns false.
		Service6Binder bindService6 = (Service6Binder) service;
		DeviceControlActivity.bleService6 = bindService6.getService();

		// An initialize failure is only logged, and connect is still attempted.
		if (!DeviceControlActivity.bleService6.initialize()) {
			Log.i("TAG", "不能识别蓝牙7");
		}
		
		Log.i("TAG", "蓝牙7");
		
		activity.gattConnected6 = DeviceControlActivity.bleService6.connect(activity.deviceAddresses[6]);
		if (!activity.gattConnected6) {
			// Nothing here clears it, so a later successful connect leaves reconnect6 true.
			activity.reconnect6 = true;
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
		Log.i("TAG", "蓝牙7断开");
	}
}
