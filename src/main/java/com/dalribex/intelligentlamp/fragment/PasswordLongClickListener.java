/*
 * A long press on the password switch, while LampUtils.passwordSet is true, opens a confirmation
 * dialog. Its confirm button runs PasswordCleanClickListener, which cancels the password with the
 * saved value.
 */
package com.dalribex.intelligentlamp.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.dalribex.R;
import com.dalribex.intelligentlamp.lamp.LampUtils;

/**
 * 密码开关的长按事件
 */
class PasswordLongClickListener implements View.OnLongClickListener{
	final SettingFragment fragment;
	
	PasswordLongClickListener( SettingFragment fragmentIn ){
		this.fragment = fragmentIn;
	}
	
	@Override
	public boolean onLongClick(View v) {
		//没开启报警时就不显示这个提示
		if (LampUtils.passwordSet) {
			AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
			builder.setMessage(fragment.getString(R.string.lamp_info_password_clean));
			builder.setTitle(fragment.getString(R.string.lamp_info));
			builder.setNegativeButton(R.string.cancel, null);
			builder.setPositiveButton(R.string.confirm, new PasswordCleanClickListener(this));
			builder.create().show();
		}
		// Returning false leaves the long press unconsumed by this listener.
		return false;
	}
	
}
