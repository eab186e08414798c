/*
 * Sets the level of talkLog's drawable from highCount, which gives the top band of the four
 * runnables' ranges.
 */
package com.dalribex.Fragment;

class HighLevelRunnable implements Runnable {
    final SoundMainActivity activity;

    HighLevelRunnable(SoundMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Levels 10–14: highCount 7 gives 12.
        activity.talkLog.getDrawable().setLevel((activity.highCount % 5) + 10);
    }
}
