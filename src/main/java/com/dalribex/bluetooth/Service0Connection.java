/*
 * Connection callback for the slot-0 service: when binding completes it publishes the service in
 * the static DeviceControlActivity.bleService0, initializes it and starts a connect to the first
 * stored address, recording the outcome in the activity's gattConnected0 and reconnect0. The seven
 * ServiceNConnection classes follow the same steps, each touching only its own numbered fields.
 * ServiceConnection callbacks arrive on the main thread, so the 40 ms pause holds up that thread.
 */
package com.dalribex.bluetooth;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/**
 * Binds the service for deviceAddresses[0] and keeps it in the static bleService0.
 */
class Service0Connection implements ServiceConnection {
    final DeviceControlActivity activity;

    Service0Connection(
            DeviceControlActivity activity) {
            this.activity = activity;
          }
    /**
     * The cast throws ClassCastException unless the binder is a Service0Binder, which is the type
     * BluetoothLeService.onBind returns.
     */
    @Override
    public void onServiceConnected(ComponentName name, //建立与服务的连接
                                   IBinder service) {

        //通过Binder获取的BluetoothLeService服务实例
        DeviceControlActivity.bleService0 = ((Service0Binder) service)
                .getService();
                
        //如果未能成功初始化bleService，则记录日志
        if (!DeviceControlActivity.bleService0.initialize()) {
            // A failed initialize is only logged; connect below is still attempted.
            Log.i(DeviceControlActivity.className, "Unable to initialize Bluetooth");
        }
        //根据设备的蓝牙地址连接设备
        activity.gattConnected0 = DeviceControlActivity.bleService0.connect(activity.deviceAddresses[0]);
        // reconnect0 becomes true only when connect returns false; gattConnected0 keeps connect's
        // result.
        if(!activity.gattConnected0){
    		activity.reconnect0 = true;
    	}
        try {
            // Blocks the callback thread for 40 ms; an interrupt is printed and not restored.
            Thread.sleep(40);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {         //断开服务连接
        // Only logs; bleService0 still holds the old instance.
        Log.i("ble", "onServiceDisconnected--4");
    }
}
