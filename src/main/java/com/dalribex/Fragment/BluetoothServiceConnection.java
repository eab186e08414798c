/*
 * Binds the Bluetooth service to MainActivity: on connect it casts the binder to BluetoothBinder
 * and stores its getActivity() result in the activity's deviceControl field; on disconnect it only
 * logs, leaving deviceControl as it was.
 */
package com.dalribex.Fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dalribex.bluetooth.BluetoothBinder;
import com.dalribex.intelligentlamp.lamp.Logger;

class BluetoothServiceConnection implements ServiceConnection {
    BluetoothServiceConnection(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onServiceConnected(ComponentName componentname,
            IBinder ibinder) {
        activity.deviceControl = ((BluetoothBinder) ibinder).getActivity();
        Logger.logInfo("TAG", "222222222222222222222IBinder");
    }

    public void onServiceDisconnected(ComponentName componentname) {
        Logger.logInfo("TAG", "onServiceDisconnected--4");
        Logger.logInfo("TAG", "onServiceDisconnected");
    }

    final MainActivity activity;
}
