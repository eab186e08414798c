/*
 * Handles the _5 GATT broadcasts for the activity given at construction. A connect or disconnect
 * sets gattConnected5 and is passed on as BLE6YES or BLE6NO, with a disconnect also setting
 * reconnect5. Discovery stores bleService5's supported services in the static gattServices5, and a
 * write callback sets writeAcked5; data-available logs and leaves the intent's payload unread.
 */
package com.dalribex.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class BleGattReceiver5 extends BroadcastReceiver {

	final DeviceControlActivity activity;
	
	BleGattReceiver5(
            DeviceControlActivity activity) {
            this.activity = activity;
          }
	
   public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // Only the five exact _5 action strings are acted on; any other action is dropped.
        if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED_5".equals(action)) {
            //连接成功更新连接状态
        	activity.gattConnected5=true;
        	Log.i("ble", "BLE6 状态：已连接");
        	//向主界面发送广播
        	Intent itSet = new Intent("BLE6YES");
        	// The relayed intent has an action only, so listeners learn of the connect but not
        	// which address it was.
        	activity.sendBroadcast(itSet);
        } 
        else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED_5".equals(action)) {
            // 从服务下连接中断，事件广播更新连接状态
        	activity.gattConnected5=false;
            
          //向主界面发送广播
            System.out.println("6666666666666666666666666666666");
        	// Disconnect leaves gattConnected5 false and reconnect5 true.
        	activity.reconnect5 = true;
        	// Sent after gattConnected5 and reconnect5 are written, so the two flags are in place
        	// before any listener runs.
        	Intent itSet=new Intent("BLE6NO");
        	activity.sendBroadcast(itSet);
        } 
        else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED_5".equals(action)) {
            // 从服务中获取支持的特征值
        	DeviceControlActivity.gattServices5 = DeviceControlActivity.bleService5.getSupportedGattServices();
        	Log.i("11111111", "2222222");
        } 
        else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE_5".equals(action)) {
            //在后台显示通过蓝牙获得的数据
        	Log.i("Gatt", "蓝牙数据数据6");
        }
        else if("com.example.bluetooth.le.ACTION_DATA_WRITE_5".equals(action))
        {
        	Log.i("bletrace", "write callback data--2");
        	// Nothing in this receiver clears writeAcked5 again.
        	activity.writeAcked5=true;
		}
     }
}
