/*
 * Each colour the picker reports is first stored in currentColor, where ColorSaveClickListener
 * later reads it. It is then sent on every change, with no tick gate.
 */
package com.dalribex.Fragment;

import com.dalribex.holocolorpicker.OnColorChangedListener;

/**
 * The colour dialog's picker: each new colour is kept and sent to the lamps.
 */
class ColorChangeListener implements OnColorChangedListener {
    final DynamicModeFragment fragment;

    ColorChangeListener(DynamicModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorChanged(int color) {
        fragment.currentColor = color;
        fragment.sendCurrentColor();
    }
}
