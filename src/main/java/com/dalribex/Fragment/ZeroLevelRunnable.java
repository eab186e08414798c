package com.dalribex.Fragment;

class ZeroLevelRunnable implements Runnable {
    final SoundMainActivity activity;

    ZeroLevelRunnable(SoundMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Fixed level 1, whatever the counts are.
        activity.talkLog.getDrawable().setLevel(1);
    }
}
