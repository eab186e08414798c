/*
 * Links ShakeActivity to a bound service. On connect it casts the binder to BluetoothBinder and
 * stores the result of getActivity in deviceControl. Disconnect only logs and leaves deviceControl
 * set.
 */
package com.dalribex;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dalribex.bluetooth.BluetoothBinder;
import com.dalribex.intelligentlamp.lamp.Logger;

class ShakeServiceConnection
  implements ServiceConnection
{
  ShakeServiceConnection(ShakeActivity activity)
  {
    shakeActivity = activity;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service)
  {

    // A binder of any other type fails this cast with a ClassCastException.
    shakeActivity.deviceControl = ((BluetoothBinder)service).getActivity();
    Logger.logInfo("111111111111111111", "222222222222222222222");
  }

  @Override
  public void onServiceDisconnected(ComponentName name)
  {
    Logger.logInfo("ble", "onServiceDisconnected--4");
  }

  final ShakeActivity shakeActivity;
}
