/*
 * Sets talkLog's drawable to level 1, which lies inside the low runnable's range of 0 to 5.
 */
package com.dalribex.Fragment;

class IdleLevelRunnable implements Runnable {
    final SoundMainActivity activity;

    IdleLevelRunnable(SoundMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Fixed level 1, whatever the counts are.
        activity.talkLog.getDrawable().setLevel(1);
    }
}
