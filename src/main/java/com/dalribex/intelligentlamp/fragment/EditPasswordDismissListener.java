/*
 * Holds the SettingFragment passed in at construction and, however the dialog it is set on closes,
 * calls that fragment's readData with "5005".
 */
package com.dalribex.intelligentlamp.fragment;

import android.content.DialogInterface;

/**
 * 对话框被消除事件，重新读取密码状态
 */
class EditPasswordDismissListener implements DialogInterface.OnDismissListener{
	final SettingFragment fragment;
	
	EditPasswordDismissListener( SettingFragment fragmentIn ){
		this.fragment = fragmentIn;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Any dismissal re-reads the password status, so the switch matches the lamp.
		fragment.readData("5005");
	}
	
}
