/*
 * The row is fixed when the dialog is built. The save reads the fragment's currentColor and
 * currentLight, as last set by ColorChangeListener and BrightnessChangeListener.
 */
package com.dalribex.Fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

/** Stores the dialog's colour and light level in the tile's light2 row, then closes the dialog. */
class ColorSaveClickListener implements View.OnClickListener {
    final DynamicModeFragment fragment;
    private final int row;
    private final Dialog dialog;

    ColorSaveClickListener(DynamicModeFragment fragment, int row, Dialog dialog) {
        this.fragment = fragment;
        this.row = row;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int color = fragment.currentColor;
        // Splits the packed ARGB colour into red, green and blue values from 0 to 255 and drops
        // alpha, so 0xFF336699 gives 51, 102 and 153.
        fragment.updateLightRow(row, Color.red(color), Color.green(color), Color.blue(color), fragment.currentLight);
        dialog.dismiss();
    }
}
