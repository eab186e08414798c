/*
 * Receives broadcast BLE read and write events and routes them by the characteristic id found in
 * the uuid extra. Reads from 5004 (lock) and 5005 (password) are wrapped as handler messages 1 and
 * 2, so all UI work happens in LampMessageHandler. A finished write to 5004 re-reads the lock
 * state, and a write to 5005 passes its status flag to handlePasswordResult.
 */
package com.dalribex.intelligentlamp.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.dalribex.intelligentlamp.lamp.Logger;

/**
 * 接收台灯BLE数据
 */
class LampDataReceiver extends BroadcastReceiver{
	final SettingFragment fragment;
	
	LampDataReceiver( SettingFragment fragmentIn ){
		this.fragment = fragmentIn;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 接收广播事件的类型
		final String action = intent.getAction();
		// 硬件定义的服务id不同，做不同的处理
		String uuid = intent.getStringExtra("uuid");
		intent.getStringExtra("address");
		boolean writeSuccess = intent.getBooleanExtra("status", false);
		// 接收蓝牙返回的数据
		if ("ACTION_DATA_READ".equals(action)) {
			if(uuid.contains("5004")){
				byte[] datain = intent.getByteArrayExtra("data");
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putByteArray("lock", datain);
				msg.setData(b);
				msg.what = 1;
				fragment.handler.sendMessage(msg);
				// refreshNeeded chains a single password read after a lock read, then is cleared
				// so the chain runs once.
				if (fragment.refreshNeeded) {
					fragment.refreshNeeded = false;
					fragment.readData("5005");
				}
			} else if(uuid.contains("5005")){
				byte[] datain = intent.getByteArrayExtra("data");
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putByteArray("password", datain);
				msg.setData(b);
				msg.what = 2;
				fragment.handler.sendMessage(msg);
			}
		}
		// 写入完成
		if ("ACTION_DATA_WRITE".equals(action)) {
			Logger.logError(SettingFragment.TAG,"write over....");
			if(uuid.contains("5004")){
				fragment.readData("5004");// 重新读取锁灯状态
			}else if(uuid.contains("5005")){
				fragment.handlePasswordResult(writeSuccess);
			}
		}
	}
	
}
