/*
 * Handles the editor's two switches. The run/stop switch sets activity.runStop; the open/close
 * switch sets openClose and openAction. Either change resends the mode at once through
 * sendCustomMode.
 */
package com.dalribex;

import android.content.Intent;
import android.widget.CompoundButton;

import com.dalribex.Util.UISwitchButton;

class CustomModeSwitchListener implements CompoundButton.OnCheckedChangeListener{
	Intent intent;
	CustomModeSwitchListener(CustomModeActivity customModeActivity){
		this.activity = customModeActivity;
		this.intent = null;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		UISwitchButton switchButton = (UISwitchButton) buttonView;
		switchButton.setChecked(isChecked);
		if(switchButton == activity.runStopSwitch){
			activity.runStop = isChecked;
			activity.sendCustomMode();
		}
		else if(switchButton == activity.openCloseSwitch){
			activity.openClose = isChecked;
			activity.openAction = isChecked;
			activity.sendCustomMode();
		}
	}
	final CustomModeActivity activity;
}
