/*
 * Slot-2 binding callback: once bound it publishes DeviceControlActivity.bleService2, initializes
 * it, then connects to deviceAddresses[2], keeping the result in gattConnected2 and raising
 * reconnect2 on failure. It writes only the slot-2 fields of the shared activity. These callbacks
 * arrive on the main thread, so the 40 ms sleep pauses that thread.
 */
package com.dalribex.bluetooth;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/**
 * Binds the service for deviceAddresses[2] and keeps it in the static bleService2, whose events
 * BleGattReceiver2 handles.
 */
class Service2Connection implements ServiceConnection {
	
	final DeviceControlActivity activity;
	
	Service2Connection(
            DeviceControlActivity activity) {
            this.activity = activity;
          }
	
    /**
     * The cast throws ClassCastException unless the binder is a Service2Binder, the type
     * BluetoothLeService2.onBind returns.
     */
    public void onServiceConnected(ComponentName name, IBinder service) {
            //通过Binder获取到的BluetoothService的对象
            DeviceControlActivity.bleService2 = ((Service2Binder) service).getService();
            //如果未能成功初始化bleService，则记录日志
            if (!DeviceControlActivity.bleService2.initialize()) {
                // A failed initialize is only logged; connect below is still attempted.
                Log.i("信息", "不能识别蓝牙3");
            }
           // This is logged whether or not initialize succeeded, so it marks only that the connect
           // step is next.
           Log.i("信息", "蓝牙3");
            //根据设备的蓝牙地址连接设备
            activity.gattConnected2=DeviceControlActivity.bleService2.connect(activity.deviceAddresses[2]);
            if(!activity.gattConnected2){
            	// reconnect2 becomes true only when connect returns false; gattConnected2 keeps
            	// connect's result.
            	activity.reconnect2 = true;
            }
            try {
            	// Blocks the callback thread for 40 ms; an interrupt is printed and not restored.
            	Thread.sleep(40);
            } catch (InterruptedException e) {
                    e.printStackTrace();
            }
    }
    @Override
    public void onServiceDisconnected(ComponentName name) 
    {
    	// Only logs; bleService2 still holds the old instance.
    	Log.i("ble", "蓝牙3断开");
    }
}
