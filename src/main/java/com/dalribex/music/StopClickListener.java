/*
 * Stopping sends a stopService action, asks the application to finish all its tracked activities,
 * then finishes this activity too.
 */
package com.dalribex.music;

import android.view.View;

class StopClickListener implements android.view.View.OnClickListener {
    final MusicActivity activity;

    StopClickListener(MusicActivity activity) {
        this.activity = activity;
    }
	
    @Override
    public void onClick(View view) {
        activity.sendActionDate("org.example.daydaysong.stopService", 0, null);
        MyApplication.getInstance().finishAll();
        activity.finish();
    }
}
