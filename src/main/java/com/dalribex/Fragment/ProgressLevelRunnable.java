package com.dalribex.Fragment;

class ProgressLevelRunnable implements Runnable {
    final SoundMainActivity activity;

    ProgressLevelRunnable(SoundMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Levels 0–5: lowCount 8 gives 2.
        activity.talkLog.getDrawable().setLevel(activity.lowCount % 6);
    }
}
