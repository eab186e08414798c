/*
 * Turns lamp replies delivered through the fragment's handler into UI state. Message 0 shows the
 * empty-input error on the label dialog, 1 applies a lock-status byte, and 2 processes a
 * password-characteristic frame. A password frame is read according to fragment.pendingAction: at
 * -1 byte 1 is a status report, otherwise byte 0 is a verify result and success sends the queued
 * follow-up command. After a pending step the state is reset and 5005 is read again, so that reply
 * comes back through the -1 branch.
 */
package com.dalribex.intelligentlamp.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalribex.R;
import com.dalribex.intelligentlamp.lamp.LampUtils;
import com.dalribex.intelligentlamp.lamp.Logger;

/**
 * 消息处理类
 * 0 : 输入为空
 * 1 : 锁灯回应
 * 2 : 硬件发送的密码数据
 */
class LampMessageHandler extends Handler {
	final SettingFragment fragment;
	
	LampMessageHandler( SettingFragment fragmentIn ){
		this.fragment = fragmentIn;
	}
	
    @Override
    public void handleMessage(Message msg){
        super.handleMessage(msg);
        switch (msg.what) {
        case 0://输入为空
        	Toast.makeText(fragment.getContext(), fragment.getString(R.string.lamp_error_emtpy), Toast.LENGTH_SHORT).show();
        	if (fragment.labelDialog!=null) {
        		fragment.labelDialog.showError(fragment.getString(R.string.lamp_error_emtpy));
			}
        	break;
        case 1://锁灯回应
        	byte[] lock = msg.getData().getByteArray("lock");
			if (lock!=null) {
				// Only byte 0 is used, masked to an unsigned value, so any nonzero byte such as
				// 0x80 counts as locked.
				int lockStatus = (0x00ff&lock[0]);
				if(lockStatus==0){
					LampUtils.lockedFlag = false;
					if(fragment.lockSwitch!=null)
						fragment.lockSwitch.setChecked(false);
				}else{
					LampUtils.lockedFlag = true;
					if(fragment.lockSwitch!=null)
						fragment.lockSwitch.setChecked(true);
				}
				Logger.logInfo(SettingFragment.TAG, "lock:"+lockStatus);
			}
        	break;
        case 2://硬件发送的密码数据
			byte[] data_password = msg.getData().getByteArray("password");
			if (data_password != null) {
				// Byte 1 carries the password status, where 0 means the lamp has no password set.
				int passwordStatus = (0x00ff&data_password[1]);
				// -1 means no two-step operation is running, so this frame is a plain status
				// report.
				if (fragment.pendingAction==-1) {
					if (passwordStatus==0) {
						LampUtils.passwordVerified = true;
						LampUtils.passwordSet = false;
						if(fragment.passwordSwitch!=null)
							fragment.passwordSwitch.setCheckedWithoutlistener(false);
						// passwordAction 0x02 marks a cancel request, so the outcome is announced
						// only in that case.
						if (fragment.passwordAction==0x02) {
							Toast.makeText(fragment.getContext(), "已取消密码", Toast.LENGTH_SHORT).show();
						}
					}else {
						LampUtils.passwordVerified = false;
						LampUtils.passwordSet = true;
						if(fragment.passwordSwitch!=null)
							fragment.passwordSwitch.setCheckedWithoutlistener(true);
						if (fragment.passwordAction==0x02) {
							Toast.makeText(fragment.getContext(), "密码错误", Toast.LENGTH_SHORT).show();
						}
					}
					if (fragment.passwordDialog!=null && fragment.passwordDialog.isShowing()) {
						fragment.passwordDialog.dismiss();
					}
					if (fragment.labelDialog!=null && fragment.labelDialog.isShowing()) {
						fragment.labelDialog.dismiss();
					}
				}
				Logger.logInfo(SettingFragment.TAG, "password:"+LampUtils.toHexString(data_password));
				if(fragment.pendingAction!=-1){
					// Byte 0 is the lamp's answer to the verify frame sent by the confirm step,
					// and 0 means accepted.
					int result = 0x00ff&data_password[0];
					if(result==0){
						// A fresh zeroed frame: command, length, then up to eight password bytes.
						byte[] data = new byte[10]; 
						// A pending cancel sends command 0x02 with length 0. If the send fails,
						// the switch returns to on because the password still stands.
						if(fragment.pendingAction==0x02){
							fragment.passwordAction = 0x02;
							data[0] = 0x02;
							data[1] = 0;
							if(!fragment.sendData("5005", data)){
								Toast.makeText(fragment.getContext(), fragment.getString(R.string.lamp_info_close_password_failure), Toast.LENGTH_SHORT).show();
								Logger.logInfo(SettingFragment.TAG, fragment.getString(R.string.lamp_info_close_password_failure));
								if(fragment.passwordSwitch!=null)
									fragment.passwordSwitch.setCheckedWithoutlistener(true);
							}
						}
						if(fragment.pendingAction==0x01){
							byte[] key_bytes = fragment.passwordDialog.getNewPasswordBytes();
							// Without a matching new password the operation is abandoned. The
							// break leaves the switch statement, so the reset and re-read at its
							// end are skipped here.
							if(key_bytes==null){
								Toast.makeText(fragment.getContext(), fragment.getString(R.string.lamp_error_emtpy)
										+fragment.getString(R.string.lamp_info_password_diff), Toast.LENGTH_SHORT).show();
								if (fragment.passwordDialog!=null) {
									fragment.passwordDialog.showError(fragment.getString(R.string.lamp_error_emtpy)+fragment.getString(R.string.lamp_info_password_diff));
								}
								Logger.logInfo(SettingFragment.TAG, fragment.getString(R.string.lamp_error_emtpy)+fragment.getString(R.string.lamp_info_password_diff));
								fragment.passwordDialog.dismiss();
								fragment.passwordAction = -1;
								fragment.pendingAction = -1;
								break;
							}
							// This reuses the zeroed frame. The length byte counts the copied bytes,
							// at most eight.
							data[0] = 0x01;
							data[1] = (byte)Math.min(key_bytes.length, 8);
							for(int i=0;i<key_bytes.length&&i<8;i++){
								data[i+2] = key_bytes[i];
							}
							if(fragment.sendData("5005", data)){
								fragment.passwordAction = 0x01;
								fragment.newPassword = fragment.passwordDialog.getMatchedNewPassword();
							}else{
								Toast.makeText(fragment.getContext(), fragment.getString(R.string.lamp_info_password_change_failure), Toast.LENGTH_SHORT).show();
								Logger.logInfo(SettingFragment.TAG, fragment.getString(R.string.lamp_info_password_change_failure));
								fragment.passwordDialog.dismiss();
							}
							Logger.logInfo(SettingFragment.TAG, "new:"+key_bytes);
						}
					}else{
						Toast.makeText(fragment.getContext(), fragment.getString(R.string.lamp_info_password_verify_failure), Toast.LENGTH_SHORT).show();
						Logger.logInfo(SettingFragment.TAG, fragment.getString(R.string.lamp_info_password_verify_failure));
						if(fragment.passwordSwitch!=null)
							fragment.passwordSwitch.setCheckedWithoutlistener(true);
						if (fragment.passwordDialog!=null && fragment.passwordDialog.isShowing()) {
							fragment.passwordDialog.dismiss();
						}
					}
					// Whatever the outcome, the pending step is cleared and 5005 is re-read, so
					// the switch ends up matching the lamp's reported status.
					fragment.pendingAction = -1;
					fragment.selectedId = -1;
					fragment.readData("5005");
				}
			}
        	break;
        default:
            break;
        }
	}
	
}
