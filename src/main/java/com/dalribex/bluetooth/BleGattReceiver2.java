package com.dalribex.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 处理各种事件
 */
class BleGattReceiver2 extends BroadcastReceiver {
	final DeviceControlActivity activity;
	
	BleGattReceiver2(
            DeviceControlActivity activity) {
            this.activity = activity;
          }
   /**
    * Handles the _2 actions of bleService2, which Service2Connection connects to
    * deviceAddresses[2]. Each discovery replaces the static gattServices2, and data-available only
    * logs.
    */
   public void onReceive(Context context, Intent intent) 
   {
	    final String action = intent.getAction();
	    // Matching is on the exact action string; an unknown or null action does nothing.
	    if("com.example.bluetooth.le.ACTION_GATT_CONNECTED_2".equals(action))
	    {
	    //连接成功更新连接状态
	        activity.gattConnected2=true;
	        Log.i("ble", "connected--2");
	    
	    //向主界面发送广播
	        Intent itSet=new Intent("BLE3YES");
	        // Index 2 is relayed as BLE3YES here and as BLE3NO on disconnect.
	        activity.sendBroadcast(itSet);
	    }
       else if("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED_2".equals(action))
       {
           // 从服务下连接中断，事件广播更新连接状态
            activity.gattConnected2=false;   
           System.out.println("33333333333333333333333333333");
           // reconnect2 is also set true when connect returns false in Service2Connection.
           activity.reconnect2=true;
           
           //向主界面发送广播
           Intent itSet=new Intent("BLE3NO");
           activity.sendBroadcast(itSet);
       }
       else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED_2".equals(action))
       {
           // 从服务中获取支持的特征值
           DeviceControlActivity.gattServices2=DeviceControlActivity.bleService2.getSupportedGattServices();
       }
       else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE_2".equals(action)) 
       {
           //在后台显示通过蓝牙获得的数据
           Log.i("Gatt", "蓝牙3显示");
         
       }
       else if("com.example.bluetooth.le.ACTION_DATA_WRITE_2".equals(action))
       {
    	   Log.i("bletrace", "write callback data--2");
    	   // Nothing in this receiver clears writeAcked2 again.
    	   activity.writeAcked2=true;
       }
    }
}
