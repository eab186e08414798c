/*
 * Timed hand-off from the splash screen to the device chooser.
 */
package com.dalribex.Fragment;

import android.content.Intent;

import com.dalribex.intelligentlamp.device_choose;

/**
 * Shows the splash for SPLASH_MILLIS, then opens the device chooser and closes the splash.
 */
class WelcomeRunnable implements Runnable {
    static final long SPLASH_MILLIS = 2000L;
    final WelcomeActivity activity;

    WelcomeRunnable(WelcomeActivity welcomeActivity) {
        activity = welcomeActivity;
    }

    @Override
    public void run() {
        try {
            // The sleep blocks the calling thread for 2000 ms, so this must run off the main
            // thread or the splash freezes.
            Thread.sleep(SPLASH_MILLIS);
        } catch (InterruptedException e) {
            // An interrupt returns at once, so neither is the chooser opened nor the splash
            // finished.
            return;
        }
        activity.startActivity(new Intent(activity, device_choose.class));
        // The splash finishes after the chooser starts, so going back from the chooser leaves the
        // app.
        activity.finish();
    }
}
