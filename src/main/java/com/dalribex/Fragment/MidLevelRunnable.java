/*
 * Sets talkLog's drawable level from midCount, so midCount 5 gives 7 and the levels cycle from 6
 * to 9 as the count rises.
 */
package com.dalribex.Fragment;

class MidLevelRunnable implements Runnable {
    final SoundMainActivity activity;

    MidLevelRunnable(SoundMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Levels 6–9, between the low and high ranges.
        activity.talkLog.getDrawable().setLevel((activity.midCount % 4) + 6);
    }
}
