package com.dalribex.music;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MusicActivity activity;

    ProgressSeekListener(MusicActivity paramMusicActivity) {
        activity = paramMusicActivity;
    }
	
    @Override
    public void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean) {
        // This runs for user drags and programmatic changes alike, so the time label follows every
        // change.
        String time = activity.formatTime(paramInt);
        activity.seekBar.setProgress(paramInt);
        activity.currentTimeText.setText(time);
        activity.seekBar.invalidate();
    }
	
    @Override
    public void onStartTrackingTouch(SeekBar paramSeekBar) {
    }
	
    @Override
    public void onStopTrackingTouch(SeekBar paramSeekBar) {
        // A seek request goes out only on release, not on each drag step.
        activity.sendActionDate("org.example.daydaysong.plan_current", paramSeekBar.getProgress(), null);
    }
}
