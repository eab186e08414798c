/*
 * Connects an Exit to the bound lamp service. When binding succeeds, the binder is cast to
 * LocalBinder and its service is stored in exit.deviceService; otherwise the callbacks only log.
 */
package com.dalribex;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dalribex.intelligentlamp.lamp.Logger;
import com.dalribex.intelligentlamp.services.LocalBinder;

class LampServiceConnection implements ServiceConnection {

	final Exit exit;

	LampServiceConnection(Exit exit) {
		this.exit = exit;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast throws ClassCastException if the service returns a binder of another type.
		exit.deviceService = ((LocalBinder) service).getService();
		Logger.logInfo("111111111111111111", "222222222222222222222");
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// exit.deviceService keeps its old reference after disconnection.
		Logger.logInfo("ble", "onServiceDisconnected--4");
	}

}
