/*
 * Sends the lock switch's new state to characteristic 5004 as a two-byte frame, 1 to lock and 0 to
 * unlock. When the connection check fails or sendData returns false, the switch is flipped back
 * without re-firing this listener, so it keeps showing the last known state.
 */
package com.dalribex.intelligentlamp.fragment;

import android.widget.CompoundButton;

import com.dalribex.R;
import com.dalribex.intelligentlamp.lamp.LampUtils;
import com.dalribex.intelligentlamp.lamp.Logger;

/**
 * "锁灯"开关的点击事件
 */
class LockCheckedListener implements CompoundButton.OnCheckedChangeListener{
	final SettingFragment fragment;
	
	LockCheckedListener( SettingFragment fragmentIn ){
		this.fragment = fragmentIn;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		boolean enable = LampUtils.showConnectionToast(fragment.getContext(), false);
		if (!enable) {
			fragment.lockSwitch.setCheckedWithoutlistener(!isChecked);
		} else {
			if(isChecked){// 设置锁灯
				if (!fragment.sendData("5004", new byte[]{1, 0})){
					fragment.lockSwitch.setCheckedWithoutlistener(false);
					Logger.logError(SettingFragment.TAG, fragment.getString(R.string.lamp_error_lock_fail));
				}
			}else{// 取消锁灯
				if (!fragment.sendData("5004", new byte[]{0, 0})){
					fragment.lockSwitch.setCheckedWithoutlistener(true);
					Logger.logError(SettingFragment.TAG, fragment.getString(R.string.lamp_error_lock_fail));
				}
			}
		}
	}
	
}
