/*
 * Removes the edited mode from LampSettings.customModes at modeIndex, saves all modes and closes
 * the editor. A negative index only closes it.
 */
package com.dalribex;

import android.view.View;

class CustomModeDeleteListener implements View.OnClickListener{
	CustomModeDeleteListener(CustomModeActivity customModeActivity){
		this.activity = customModeActivity;
	}
	@Override
	public void onClick(View v) {
		if(activity.modeIndex >= 0){
			LampSettings.customModes.remove(activity.modeIndex);
		   	try {
				LampSettings.saveCustomModes();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		activity.finish();
	}
	final CustomModeActivity activity;
}
