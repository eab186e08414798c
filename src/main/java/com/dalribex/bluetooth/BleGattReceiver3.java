/*
 * Turns the _3 GATT broadcasts into state on the DeviceControlActivity it was built with. Connect
 * and disconnect set gattConnected3, disconnect also sets reconnect3, and each of these two is
 * passed on as a BLE4YES or BLE4NO broadcast. Service discovery copies bleService3's supported
 * services into the static gattServices3, and a write callback sets writeAcked3; data-available
 * only logs.
 */
package com.dalribex.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class BleGattReceiver3 extends BroadcastReceiver {
	
	final DeviceControlActivity activity;
	
	BleGattReceiver3(
            DeviceControlActivity activity) {
            this.activity = activity;
          }
	
   public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // The literal is the receiver of equals, so a null action matches no branch and the intent
        // is ignored.
        if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED_3".equals(action)) {
            //连接成功更新连接状态
        	activity.gattConnected3=true;
        	Log.i("ble", "BLE4 状态：已连接");
        	//向主界面发送广播
        	Intent itSet=new Intent("BLE4YES");
        	// The relayed intent carries only an action, with no address or extras.
        	activity.sendBroadcast(itSet);
        } 
        else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED_3".equals(action)) {
            // 从服务下连接中断，事件广播更新连接状态
            activity.gattConnected3=false;
            // Disconnect leaves gattConnected3 false and reconnect3 true.
            activity.reconnect3=true;
            System.out.println("444444444444444444444444444444");
          //向主界面发送广播
        	Intent itSet=new Intent("BLE4NO");
        	activity.sendBroadcast(itSet);
        } 
        else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED_3".equals(action)) {
            // 从服务中获取支持的特征值
        	DeviceControlActivity.gattServices3=DeviceControlActivity.bleService3.getSupportedGattServices();
        	// Each discovery broadcast replaces the stored list rather than merging into it.
        	Log.i("11111111", "2222222");
        } 
        else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE_3".equals(action)) {
            //在后台显示通过蓝牙获得的数据
        	Log.i("Gatt", "蓝牙数据数据3");
        }
        else if("com.example.bluetooth.le.ACTION_DATA_WRITE_3".equals(action))
        {
        	Log.i("bletrace", "write callback data--2");
        	// Nothing in this receiver clears writeAcked3 again.
        	activity.writeAcked3=true;
        }
     }
}
