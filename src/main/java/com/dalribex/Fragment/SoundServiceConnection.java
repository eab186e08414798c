/*
 * Gives the activity its device-control object once a bound service connects. The binder is cast
 * to BluetoothBinder, and the result of getActivity is stored in the activity's deviceControl
 * field.
 */
package com.dalribex.Fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dalribex.bluetooth.BluetoothBinder;

class SoundServiceConnection implements ServiceConnection {
    /**
     * Only this activity's deviceControl field is written.
     */
    final SoundMainActivity activity;

    SoundServiceConnection(SoundMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder binder) {
        // The cast holds only when the bound service returns a BluetoothBinder in this process.
        activity.deviceControl = ((BluetoothBinder) binder).getActivity();
    }

    /**
     * deviceControl is left as it was when the service disconnects.
     */
    @Override
    public void onServiceDisconnected(ComponentName componentName) {

    }
}
