/*
 * Handles the password dialog's buttons. Confirm packs the entered current password into a
 * ten-byte verify frame (command 0x00) and writes it to characteristic 5005. Cancel only dismisses
 * the dialog.
 */
package com.dalribex.intelligentlamp.fragment;

import android.view.View;
import android.widget.Toast;

import com.dalribex.R;

/**
 * 密码对话框“确定”按钮点击事件，输入密码后，向硬件发送数据
 */
class ConfirmClickListener implements View.OnClickListener{
	final SettingFragment fragment;
	
	ConfirmClickListener( SettingFragment fragmentIn ){
		this.fragment = fragmentIn;
	}

	@Override
	public void onClick(View v) {
		// Frame layout is byte 0 command, byte 1 length, bytes 2 to 9 password; unused bytes stay
		// zero.
		byte[] data = new byte[10];
		switch (v.getId()) {
		case R.id.password_confirm:
			byte[] entered = fragment.passwordDialog.getOldPasswordBytes();
			if(entered!=null && entered.length>0){
				// The length byte counts the copied bytes: the first eight at most.
				data[1] = (byte)Math.min(entered.length, 8);
				for(int i=0;i<entered.length && i<8;i++){
					data[i+2] = entered[i];
				}
				data[0] = 0x00;// 验证密码
				if(fragment.sendData("5005", data)){
					fragment.passwordAction = 0;
					// With pendingAction 1, LampMessageHandler sends the new password once the
					// lamp's verify reply reports success.
					fragment.pendingAction = 1;// 验证通过后发送新密码
				}
			}else {
				Toast.makeText(fragment.getContext(), fragment.getString(R.string.lamp_error_emtpy), Toast.LENGTH_SHORT).show();
				if (fragment.passwordDialog!=null) {
					fragment.passwordDialog.showError(fragment.getString(R.string.lamp_error_emtpy));
				}
			}
			break;
		case R.id.password_cancel:
			fragment.passwordDialog.dismiss();
			break;
		default:
			break;
		}
	}
}
