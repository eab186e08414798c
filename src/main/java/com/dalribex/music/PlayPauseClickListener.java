/*
 * Toggles between sending a play action and a pause action, and swaps the control button image to
 * match.
 */
package com.dalribex.music;

import android.view.View;

import com.dalribex.R;

class PlayPauseClickListener implements android.view.View.OnClickListener {
    final MusicActivity activity;

    PlayPauseClickListener(MusicActivity activity) {
        this.activity = activity;
    }

	
    @Override
    public void onClick(View view) {
    	// Clicks are ignored when there is no media, and firstPlay is then left unchanged.
    	if(activity.noMedia || activity.mediaList == null)
    		return;
        if (activity.firstPlay) {
            activity.sendActionDate("org.example.daydaysong.play", 0, null);
            activity.controlView.setBackgroundResource(R.drawable.mini_pause_bg);
        } else {
            activity.sendActionDate("org.example.daydaysong.pause", 0, null);
            activity.controlView.setBackgroundResource(R.drawable.mini_play_bg);
        }
        // Flipping after every send makes clicks alternate: play, pause, play.
        activity.firstPlay = !activity.firstPlay;
    }
}
