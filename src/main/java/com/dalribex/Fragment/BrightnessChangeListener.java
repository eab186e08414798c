/*
 * Each slider move updates the fragment's label and its currentLight, then asks the fragment to
 * send. The currentColor set by ColorChangeListener is left unchanged, so a later save reads both
 * values.
 */
package com.dalribex.Fragment;

import android.widget.SeekBar;

/**
 * The colour dialog's brightness slider: shows the value and sends the colour at that light level.
 */
class BrightnessChangeListener implements SeekBar.OnSeekBarChangeListener {
    final DynamicModeFragment fragment;

    BrightnessChangeListener(DynamicModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.lightLabel.setText(progress + "");
        // Progress 0..100 becomes a light level 0..254, as on the colour page's slider.
        fragment.currentLight = (int) (progress * 2.55);
        // Sends on every move with no timer gate, unlike the brightness page's slider.
        fragment.sendCurrentColor();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
