package com.dalribex;

import android.widget.SeekBar;

class CustomModeSeekBarListener implements
		SeekBar.OnSeekBarChangeListener {

	final CustomModeActivity activity;

	CustomModeSeekBarListener(CustomModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// fromUser is ignored, so programmatic progress changes also update the speed and may
		// send the mode.
		if (seekBar == activity.speedSeekBar) {
			activity.customMode.setSpeed(progress);
			activity.speedText.setText("" + progress);
			if(activity.runStop && activity.openClose){
				activity.sendCustomMode();
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
