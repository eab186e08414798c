/*
 * Slot-1 binding callback: it sets DeviceControlActivity.bleService1, calls initialize, then
 * connects to deviceAddresses[1] and stores the result in gattConnected1, raising reconnect1 on
 * failure. Its fields on the shared activity are separate from those of the other slots. Because
 * these callbacks run on the main thread, the 40 ms sleep stalls that thread.
 */
package com.dalribex.bluetooth;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/**
 * Binds the service for deviceAddresses[1] and keeps it in the static bleService1, whose events
 * BleGattReceiver1 handles.
 */
class Service1Connection implements ServiceConnection {
	
	final DeviceControlActivity activity;
	
	Service1Connection(
            DeviceControlActivity activity) {
            this.activity = activity;
          }

	/**
	 * The cast throws ClassCastException unless the binder is a Service1Binder, which
	 * BluetoothLeService1.onBind returns.
	 */
	@Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        //通过Binder获取到的BluetoothService的对象
        DeviceControlActivity.bleService1 = ((Service1Binder) service).getService();
         //如果未能成功初始化bleService，则记录日志
        if (!DeviceControlActivity.bleService1.initialize()) {
            // A failed initialize is only logged; connect below is still attempted.
            Log.i(DeviceControlActivity.className, "Unable to initialize Bluetooth");
        }
        // This is logged even when initialize failed, so it only marks that the connect step is
        // about to run.
        Log.i("信息", "蓝牙2");
        //根据设备的蓝牙地址连接设备
        activity.gattConnected1 = DeviceControlActivity.bleService1.connect(activity.deviceAddresses[1]);
        if(!activity.gattConnected1){
        	// reconnect1 becomes true only when connect returns false; gattConnected1 keeps connect's
        	// result.
        	activity.reconnect1 = true;
        }
        try {
            // Blocks the callback thread for 40 ms; an interrupt is printed and not restored.
            Thread.sleep(40);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
	
    @Override
    public void onServiceDisconnected(ComponentName name) {
            // Only logs; bleService1 still holds the old instance.
            Log.i("ble", "onServiceDisconnected--4");
    }
}
