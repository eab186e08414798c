/*
 * Keeps the elapsed-time label in step with the seek bar. When a drag ends, it sends the bar's
 * final position with a plan_current action.
 */
package com.dalribex.music;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MusicActivity activity;

    ProgressSeekListener(MusicActivity activity) {
        this.activity = activity;
    }
	
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This runs for user drags and for programmatic updates alike, since fromUser is not
        // checked.
        String time = activity.formatTime(progress);
        activity.seekBar.setProgress(progress);
        activity.currentTimeText.setText(time);
        activity.seekBar.invalidate();
    }
	
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
	
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Sending only here gives one request per drag rather than one per progress change.
        activity.sendActionDate("org.example.daydaysong.plan_current", seekBar.getProgress(), null);
    }
}
