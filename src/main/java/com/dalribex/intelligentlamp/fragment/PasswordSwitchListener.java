/*
 * Reacts to the password switch. If the connection check fails, the switch is reverted without
 * firing this listener. Otherwise labelIndex records setting (1) or cancelling (0), and the label
 * dialog opens, with its buttons handled by PasswordSetClickListener.
 */
package com.dalribex.intelligentlamp.fragment;

import android.widget.CompoundButton;

import com.dalribex.R;
import com.dalribex.intelligentlamp.lamp.LampUtils;

/**
 * 密码开关的点击事件
 */
class PasswordSwitchListener implements CompoundButton.OnCheckedChangeListener{
	final SettingFragment fragment;
	
	PasswordSwitchListener( SettingFragment fragmentIn ){
		this.fragment = fragmentIn;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		boolean enable = LampUtils.showConnectionToast(fragment.getContext(), false);
		if (!enable) {
			fragment.passwordSwitch.setCheckedWithoutlistener(!isChecked);
		} else {
			if(isChecked){// 设置密码标签
				fragment.labelIndex = 1;
				fragment.showLabelDialog(R.string.lamp_set_password);
			}else{// 关闭密码标签，需要验证密码
				fragment.labelIndex = 0;
				fragment.showLabelDialog(R.string.lamp_cancel_password);
			}
		}
	}
	
}
