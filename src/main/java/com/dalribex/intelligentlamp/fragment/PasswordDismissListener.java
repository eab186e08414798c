/*
 * Whenever the password dialog is dismissed, requests a fresh read of characteristic 5005 so the
 * password switch is resynchronised with the lamp.
 */
package com.dalribex.intelligentlamp.fragment;

import android.content.DialogInterface;

/**
 * 密码对话框被消除事件，重新通知服务读取密码状态
 */
class PasswordDismissListener implements DialogInterface.OnDismissListener{
	final SettingFragment fragment;
	
	PasswordDismissListener( SettingFragment fragmentIn ){
		this.fragment = fragmentIn;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		fragment.readData("5005");
	}
	
}
