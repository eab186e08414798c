/*
 * Connection callback for Timer's service binding. On connect it casts the binder to
 * BluetoothBinder and stores its getActivity() result in timer.deviceService. Disconnect does
 * nothing, so deviceService keeps its last value.
 */
package com.dalribex.Fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dalribex.bluetooth.BluetoothBinder;

//连接服务时从binder获取服务对象
class TimerServiceConnection implements ServiceConnection{
    private final Timer timer;

    TimerServiceConnection(Timer timer) {
        this.timer = timer;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast throws ClassCastException if the bound service returns another binder type.
        timer.deviceService = ((BluetoothBinder) service).getActivity();

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
