/*
 * Handles the label dialog's buttons for turning the password on or off, using fragment.labelIndex
 * (1 to set, 0 to cancel) as chosen by PasswordSwitchListener. Confirm encodes the typed password
 * as UTF-8 into a ten-byte frame and writes it to characteristic 5005. When the send succeeds it
 * records the command in passwordAction and, for a set, remembers the new password. On empty input
 * the error is reported instead. On a failed send or on cancel, the switch returns to its prior
 * position without firing its listener.
 */
package com.dalribex.intelligentlamp.fragment;

import android.view.View;
import android.widget.Toast;

import com.dalribex.R;
import com.dalribex.intelligentlamp.lamp.Logger;

import java.io.UnsupportedEncodingException;

/**
 * 密码标签对话框“确定”按钮点击事件，输入密码后，向硬件发送数据
 */
class PasswordSetClickListener implements View.OnClickListener{
	final SettingFragment fragment;
	
	PasswordSetClickListener( SettingFragment fragmentIn ){
		this.fragment = fragmentIn;
	}

	@Override
	public void onClick(View v) {
		byte[] data = new byte[10];
		switch (v.getId()) {
		case R.id.password_confirm:
			String str = fragment.labelDialog.getPassword();
			byte[] str_bytes = null;
			try {
				str_bytes = str.getBytes("UTF-8");
				Logger.logInfo(SettingFragment.TAG, "data.size()="+str_bytes.length);
			} catch (UnsupportedEncodingException e) {
				if(fragment.labelIndex==1)
					fragment.passwordSwitch.setCheckedWithoutlistener(false);
				else
					fragment.passwordSwitch.setCheckedWithoutlistener(true);
				e.printStackTrace();
			}
			if(str_bytes!=null && str_bytes.length>0){
				// The length byte counts only the copied bytes, at most eight; a twelve-byte entry
				// sends length 8.
				data[1] = (byte)Math.min(str_bytes.length, 8);
				for(int i=0;i<str_bytes.length && i<8;i++){
					data[i+2] = str_bytes[i];
				}
				if(fragment.labelIndex==1)
					data[0] = 0x01;// 设置密码
				else if(fragment.labelIndex==0)
					data[0] = 0x02;// 取消密码
				if(fragment.sendData("5005", data)){
					fragment.passwordAction = data[0];
					if(fragment.labelIndex==1)
						fragment.newPassword = str;
					else
						fragment.pendingAction = -1;
				}else {
					// A failed set puts the switch back to off, and a failed cancel puts it back
					// to on.
					if (fragment.labelIndex==1) {
						fragment.passwordSwitch.setCheckedWithoutlistener(false);
					}else {
						fragment.passwordSwitch.setCheckedWithoutlistener(true);
					}
					fragment.labelDialog.dismiss();
					Toast.makeText(fragment.getContext(), fragment.getString(R.string.lamp_error_password_fail), Toast.LENGTH_SHORT).show();
					Logger.logError(SettingFragment.TAG, fragment.getString(R.string.lamp_error_password_fail));
				}
				Logger.logInfo(SettingFragment.TAG, "password length="+str.length());
			}else{
				// Empty input goes through handler message 0, which shows the error on this label
				// dialog.
				fragment.handler.sendEmptyMessage(0);
			}
			break;
		case R.id.password_cancel:
			fragment.labelDialog.dismiss();
			if(fragment.labelIndex==1){
				fragment.passwordSwitch.setCheckedWithoutlistener(false);
			}else{
				fragment.passwordSwitch.setCheckedWithoutlistener(true);
			}
			break;
		default:
			break;
		}
	}
}
