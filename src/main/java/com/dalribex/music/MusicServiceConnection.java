/*
 * Handles binding callbacks for a service. On connect it casts the binder to BluetoothBinder and
 * stores what getActivity returns in the activity's deviceControl field; on disconnect it only
 * logs.
 */
package com.dalribex.music;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dalribex.bluetooth.BluetoothBinder;
import com.dalribex.intelligentlamp.lamp.Logger;

class MusicServiceConnection implements ServiceConnection {
    final MusicActivity activity;

    MusicServiceConnection(MusicActivity act) {
        activity = act;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
    	// The cast throws ClassCastException if the service returns any other binder type.
    	activity.deviceControl = ((BluetoothBinder)binder).getActivity();
    	Logger.logInfo("111111111111111111", "222222222222222222222");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    	Logger.logInfo("ble", "onServiceDisconnected--4");
    }
}
