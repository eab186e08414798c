/*
 * Sets talkLog's drawable level from lowCount, so repeated runs cycle through 0 to 5 as the count
 * rises.
 */
package com.dalribex.Fragment;

class LowLevelRunnable implements Runnable {
    final SoundMainActivity activity;

    LowLevelRunnable(SoundMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Levels 0–5: lowCount 8 gives 2.
        activity.talkLog.getDrawable().setLevel(activity.lowCount % 6);
    }
}
