/*
 * Each click cycles the play mode 1 → 2 → 3 → 1, sets the mode button's background to match and
 * broadcasts the new mode in a PLAY_WAY intent under the "playway" extra.
 */
package com.dalribex.music;

import android.content.Intent;
import android.view.View;

import com.dalribex.R;

class PlayModeClickListener implements android.view.View.OnClickListener {
    final MusicActivity activity;

    PlayModeClickListener(MusicActivity activity) {
        this.activity = activity;
    }
	
    @Override
    public void onClick(View view) {
        // A new intent is built on each click and stored on the activity; that same object is
        // broadcast at the end.
        activity.sendIntent = new Intent();
        activity.sendIntent.setAction("PLAY_WAY");
        if (activity.playMode == 1) {
        	activity.playMode = 2;
            activity.sendIntent.putExtra("playway", activity.playMode);
            activity.modeButton.setBackgroundResource(R.drawable.btn_shuffle_state);
        } else if (activity.playMode == 2) {
        	activity.playMode = 3;
            activity.sendIntent.putExtra("playway", activity.playMode);
            activity.modeButton.setBackgroundResource(R.drawable.btn_repeat_all);
        } else {
        	activity.playMode = 1;
            activity.sendIntent.putExtra("playway", activity.playMode);
            activity.modeButton.setBackgroundResource(R.drawable.btn_repeat_one);
        }
        activity.sendBroadcast(activity.sendIntent);
    }
}
