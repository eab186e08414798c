/*
 * Reacts to the _6 GATT broadcasts by updating the activity's slot-6 fields. A connect or
 * disconnect sets gattConnected6 and is passed on as BLE7YES or BLE7NO, and a disconnect also sets
 * reconnect6. Discovery copies bleService6's services into the static gattServices6, and a write
 * callback sets writeAcked6; data-available only logs.
 */
package com.dalribex.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class BleGattReceiver6 extends BroadcastReceiver {

	final DeviceControlActivity activity;
	
	BleGattReceiver6(
            DeviceControlActivity activity) {
            this.activity = activity;
          }
	
   public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // A null action matches none of the branches, since each comparison calls equals on the
        // literal.
        if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED_6".equals(action)) {
            //连接成功更新连接状态
        	activity.gattConnected6 = true;
        	Log.i("ble", "BLE7 状态：已连接");
        	//向主界面发送广播
        	Intent itSet = new Intent("BLE7YES");
        	activity.sendBroadcast(itSet);
        } 
        else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED_6".equals(action)) {
            // 从服务下连接中断，事件广播更新连接状态
        	activity.gattConnected6 = false;
        	// Disconnect leaves gattConnected6 false and reconnect6 true.
        	activity.reconnect6 = true;
        	// Unlike the connect branch, no log line is written before this broadcast goes out.
        	Intent itSet = new Intent("BLE7NO");
        	activity.sendBroadcast(itSet);
        } 
        else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED_6".equals(action)) {
            // 从服务中获取支持的特征值
        	DeviceControlActivity.gattServices6 = DeviceControlActivity.bleService6.getSupportedGattServices();
        	// The list just stored replaces whatever an earlier discovery stored.
        	Log.i("11111111", "2222222");
        } 
        else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE_6".equals(action)) {
            //在后台显示通过蓝牙获得的数据
        	Log.i("Gatt", "蓝牙数据数据7");
        }
        else if("com.example.bluetooth.le.ACTION_DATA_WRITE_6".equals(action))
        {
        	Log.i("bletrace", "write callback data--2");
        	// Nothing in this receiver clears writeAcked6 again.
        	activity.writeAcked6=true;
		}
     }
}
