/*
 * Maps the _4 GATT broadcasts onto the activity's slot-4 fields. A connect or disconnect sets
 * gattConnected4 and is passed on as BLE5YES or BLE5NO, and a disconnect also sets reconnect4.
 * Discovery reads the static bleService4 at the moment the broadcast arrives and stores its
 * services in gattServices4, while a write callback sets writeAcked4; data-available only logs.
 */
package com.dalribex.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Keeps the activity passed in at construction; every branch writes to it or through it.
 */
class BleGattReceiver4 extends BroadcastReceiver {
	
	final DeviceControlActivity activity;
	
	BleGattReceiver4(
            DeviceControlActivity activity) {
            this.activity = activity;
          }
	
   public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // Actions with other suffixes, such as _3 or _5, fall through every branch and do nothing
        // here.
        if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED_4".equals(action)) {
            //连接成功更新连接状态
        	activity.gattConnected4=true;
        	Log.i("ble", "BLE5 状态：已连接");
        	//向主界面发送广播
        	Intent itSet=new Intent("BLE5YES");
        	activity.sendBroadcast(itSet);
        } 
        else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED_4".equals(action)) {
            // 从服务下连接中断，事件广播更新连接状态
        	activity.gattConnected4=false;
            
          //向主界面发送广播
        	System.out.println("555555555555555555555555555555555");
        	// Disconnect leaves gattConnected4 false and reconnect4 true.
        	activity.reconnect4 = true;
        	// The flags are set before this broadcast goes out, so its listeners already see them
        	// updated.
        	Intent itSet=new Intent("BLE5NO");
        	activity.sendBroadcast(itSet);
        } 
        else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED_4".equals(action)) {
            // 从服务中获取支持的特征值
        	DeviceControlActivity.gattServices4 = DeviceControlActivity.bleService4.getSupportedGattServices();
        	Log.i("11111111", "2222222");
        } 
        else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE_4".equals(action)) {
            //在后台显示通过蓝牙获得的数据
        	Log.i("Gatt", "蓝牙数据数据5");
        }
        else if("com.example.bluetooth.le.ACTION_DATA_WRITE_4".equals(action))
        {
        	Log.i("bletrace", "write callback data--2");
        	// Nothing in this receiver clears writeAcked4 again.
        	activity.writeAcked4=true;
		}
     }
}
