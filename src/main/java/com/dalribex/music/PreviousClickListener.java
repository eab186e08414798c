/*
 * Moves playback to the previous track according to the play mode, then sends the index with a
 * "last" action.
 */
package com.dalribex.music;

import android.view.View;

class PreviousClickListener implements android.view.View.OnClickListener {
    final MusicActivity activity;

    PreviousClickListener(MusicActivity activity) {
        this.activity = activity;
    }

	
    @Override
    public void onClick(View view) {
    	// Does nothing when there is no media or the list is null.
    	if(activity.noMedia || activity.mediaList == null)
    		return;
        if (activity.playMode == 3) {
            // Mode 3 wraps index 0 to the end: with 5 tracks it becomes 4.
            if (activity.playingIndex == 0) {
                activity.playingIndex = -1 + activity.mediaList.size();
            } else {
            	activity.playingIndex = activity.playingIndex - 1;
            }
        } else if (activity.playMode == 2) {
        	// Mode 2 ignores direction and picks a random index from 0 to size-1.
        	activity.playingIndex = (int)(0.0D + Math.random() * activity.mediaList.size());
        } else if (activity.playMode == 1) {
        	// Mode 1, and any unlisted mode, keeps the current index, so the same track is
        	// requested again.
        	activity.playingIndex = activity.playingIndex;
        }
        activity.sendActionIndex(activity.playingIndex, "org.example.daydaysong.last");
    }
}
