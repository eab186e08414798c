/*
 * The row index is fixed when the dialog is built, so one listener serves one tile. restorePreset
 * is called before dismiss, so it runs while the dialog is still shown.
 */
package com.dalribex.Fragment;

import android.app.Dialog;
import android.view.View;

/** Writes the tile's preset back into its light2 row, then closes the dialog. */
class ColorRestoreClickListener implements View.OnClickListener {
    final DynamicModeFragment fragment;
    private final int row;
    private final Dialog dialog;

    ColorRestoreClickListener(DynamicModeFragment fragment, int row, Dialog dialog) {
        this.fragment = fragment;
        this.row = row;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        fragment.restorePreset(row);
        dialog.dismiss();
    }
}
