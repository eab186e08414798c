/*
 * Moves playback to the next track according to the activity's play mode, then sends the chosen
 * index with a next action.
 */
package com.dalribex.music;

import android.view.View;

class NextClickListener implements android.view.View.OnClickListener {
    final MusicActivity activity;

    NextClickListener(MusicActivity activity) {
        this.activity = activity;
    }
	
    @Override
    public void onClick(View view) {
    	// Does nothing when there is no media or the list is null.
    	if(activity.noMedia || activity.mediaList == null)
    		return;
    	if (activity.playMode == 3) {
    		// Mode 3 wraps around: with 5 tracks, index 4 becomes 0.
    		if (activity.playingIndex == -1 + activity.mediaList.size()) {
    			activity.playingIndex = 0;
    		} else {
    			activity.playingIndex = activity.playingIndex + 1;
    		}
    	} else if (activity.playMode == 2) {
    		// Mode 2 picks an index from 0 to size-1. Math.random stays below 1, so the cast never
    		// reaches size.
    		activity. playingIndex = (int)(0.0D + Math.random() * activity.mediaList.size());
    	} else if (activity.playMode == 1) {
    		activity. playingIndex = activity.playingIndex;
    	}

    	activity.sendActionIndex(activity.playingIndex, "org.example.daydaysong.next");
    }
}
