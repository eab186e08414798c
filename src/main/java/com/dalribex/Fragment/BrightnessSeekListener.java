/*
 * Reacts to the brightness slider. Every progress change updates the number label, but a lamp
 * command goes out only while the fragment's readyFlag is set, and each send clears the flag until
 * the timer sets it again.
 */
package com.dalribex.Fragment;

import android.widget.SeekBar;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ColorLightFragment fragment;

    BrightnessSeekListener(ColorLightFragment colorLightFragment) {
        this.fragment=colorLightFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // The label shows the raw slider progress, not the scaled value sent to the lamp.
        fragment.brightnessText.setText(progress + "");

        if (fragment.readyFlag) {
            // Scales by 2.55 and truncates in the int cast; for example, progress 50 becomes 127.
            fragment.lampBrightness= (int) (progress * 2.55);
            fragment.sendLampCommand();
            fragment.readyFlag = false;
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
