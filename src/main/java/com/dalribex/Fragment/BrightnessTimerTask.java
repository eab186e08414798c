/*
 * Sets the fragment's timerFired flag each time the timer runs it; nothing here resets it.
 */
package com.dalribex.Fragment;

import java.util.TimerTask;

class BrightnessTimerTask extends TimerTask {
    BrightnessTimerTask(BrightnessFragment fragment) {
        brightnessFragment = fragment;
    }

    public void run() {
        brightnessFragment.timerFired = true;
    }

    final BrightnessFragment brightnessFragment;
}
