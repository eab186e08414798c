/*
 * Turns each move of the brightness page's slider into a 12-byte frame and passes it to the
 * fragment's sendBrightness. It does so only while the fragment's timerFired flag is set, so the
 * rate of sends depends on whatever sets that flag. The shown text and LampUtils.brightness follow
 * every move, whether or not a frame is sent.
 */
package com.dalribex.Fragment;

import android.widget.SeekBar;

import com.dalribex.intelligentlamp.lamp.LampUtils;

/**
 * Sends the seek bar value to the lamp as a brightness frame.
 */
class BrightnessPageChangeListener implements SeekBar.OnSeekBarChangeListener {
    final BrightnessFragment brightnessFragment;

    BrightnessPageChangeListener(BrightnessFragment brightnessFragment) {
        this.brightnessFragment = brightnessFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        brightnessFragment.brightnessText.setText("" + progress);
        // Keeps the percentage, as the brightness title resends it; the frame scales 0–100 to
        // 0–255 with truncation: 100 gives 255, 50 gives 127.
        LampUtils.brightness = progress;
        // The cast drops the fraction, so progress 10 gives 25 and progress 3 gives 7.
        int level = (int) (progress * 2.55);
        // Progress 1 or 2 scales to below 6, so it is sent as 0.
        if (level < 6) {
            level = 0;
        }
        // Brightness command frame: header bytes, command 9, brightness value at index 10
        byte[] bytes = new byte[12];
        // A new array is zero-filled, so bytes 5 to 9 go out as 0.
        bytes[0] = (byte) 69;
        bytes[1] = (byte) 88;
        bytes[2] = (byte) 67;
        bytes[3] = (byte) 9;
        bytes[4] = (byte) 1;
        // Masking keeps only the low 8 bits of the level.
        bytes[10] = (byte) (level & 0xff);
        bytes[11] = (byte) (1);
        // Sends only when timerFired is set, then clears it; moves between ticks update just the
        // text.
        if (bytes != null && bytes.length > 0 && brightnessFragment.timerFired) {
            brightnessFragment.sendBrightness(bytes);
            brightnessFragment.timerFired = false;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }


}
