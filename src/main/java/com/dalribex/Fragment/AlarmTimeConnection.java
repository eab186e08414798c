/*
 * Service connection for an AlarmTime: once bound, it casts the binder to BluetoothBinder and
 * stores its getActivity() result in the owner's deviceControl field; disconnection does nothing.
 */
package com.dalribex.Fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dalribex.bluetooth.BluetoothBinder;

class AlarmTimeConnection
  implements ServiceConnection
{
  final AlarmTime owner;

  AlarmTimeConnection(AlarmTime alarmTime)
  {
    owner = alarmTime;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder binder)
  {
    owner.deviceControl = ((BluetoothBinder)binder).getActivity();
  }

  @Override
  public void onServiceDisconnected(ComponentName name)
  {
  }
}
