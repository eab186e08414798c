/*
 * Cancels the lamp's password using the one saved in Settings. It builds a cancel frame (command
 * 0x02, length, up to eight UTF-8 bytes) and writes it to characteristic 5005.
 */
package com.dalribex.intelligentlamp.fragment;

import android.content.DialogInterface;

import com.dalribex.intelligentlamp.base.Settings;

import java.io.UnsupportedEncodingException;

/**
 * 密码消除对话框“确定”按钮点击事件，向硬件发送密码
 */
class PasswordCleanClickListener implements DialogInterface.OnClickListener{
	final PasswordLongClickListener listener;
	
	PasswordCleanClickListener( PasswordLongClickListener listenerIn ){
		this.listener = listenerIn;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 用已保存的密码取消密码
		byte[] data = new byte[10];
		data[0] = 0x02;
		byte[] key_bytes = null;
		String str = Settings.getSettings().password;
		try {
			key_bytes = str.getBytes("UTF-8");
			for(int i=0;i<key_bytes.length && i<8;i++){
				data[i+2] = key_bytes[i];
			}
			// The length byte is capped at eight to match the copied bytes; a ten-byte password
			// sends length 8 and its first eight bytes.
			if(key_bytes.length>8)
				data[1] = 8;
			else
				data[1] = (byte)key_bytes.length;
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		listener.fragment.sendData("5005", data);
	}
}
