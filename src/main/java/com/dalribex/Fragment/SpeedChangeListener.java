/*
 * Copies each new slider position into the fragment's speed field and at once sends a frame that
 * carries it.
 */
package com.dalribex.Fragment;

import android.widget.SeekBar;

class SpeedChangeListener implements SeekBar.OnSeekBarChangeListener {
	final ModeFragment fragment;

	SpeedChangeListener(ModeFragment modeFragment) {
		fragment = modeFragment;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
		// fromUser is ignored, so programmatic changes also send a frame.
		fragment.speed = progress;
		fragment.sendSpeedCommand();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
