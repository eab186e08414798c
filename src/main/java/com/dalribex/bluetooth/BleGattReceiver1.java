package com.dalribex.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 处理各种事件
 */
class BleGattReceiver1 extends BroadcastReceiver {
	
	final DeviceControlActivity activity;
	
	BleGattReceiver1(
            DeviceControlActivity activity) {
            this.activity = activity;
          }
    /**
     * Handles the _1 actions of bleService1, which Service1Connection connects to
     * deviceAddresses[1]. For data-available it only logs, and the payload is not read.
     */
    public void onReceive(Context context, Intent intent)
	{
	    final String action = intent.getAction();
	    
	    // Matching is on the exact action string; an unknown or null action does nothing.
	    if("com.example.bluetooth.le.ACTION_GATT_CONNECTED_1".equals(action))
	    {
	    	//连接成功更新连接状态
            activity.gattConnected1=true;
            Log.i("ble", "connected--2");
            
            //向主界面发送广播
            Intent intentConnected =
            		new Intent("BLE2YES");
            // Index 1 is relayed as BLE2YES here and as BLE2NO on disconnect.
            activity.sendBroadcast(intentConnected);
	    }
	    else if("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED_1".equals(action))
	    {
	        // 从服务下连接中断，事件广播更新连接状态
	        activity.gattConnected1=false;
	        System.out.println("22222222222222222222222222222222");
	        // reconnect1 is also set true when connect returns false in Service1Connection.
	        activity.reconnect1 = true;
	        
	      //向主界面发送广播
            Intent intentDisconnected =
            		new Intent("BLE2NO");
            activity.sendBroadcast(intentDisconnected);
	    }
	    else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED_1".equals(action))
	    {
	        // 从服务中获取支持的特征值
	    	DeviceControlActivity.gattServices1 = DeviceControlActivity.bleService1.getSupportedGattServices();
	    	// The static gattServices1 is replaced on every discovery from bleService1.
	    	Log.i("ble", "displayserice--2");
	    }
	    else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE_1".equals(action))
	    {
	        //在后台显示通过蓝牙获得的数据
	        Log.i("Gatt", "display data--2");
	    }
	    else if("com.example.bluetooth.le.ACTION_DATA_WRITE_1".equals(action))
	    {
	    	Log.i("bletrace", "write callback data--2");
	    	// Nothing in this receiver clears writeAcked1 again.
	    	activity.writeAcked1=true;
	    }
	}
}
