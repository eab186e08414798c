/*
 * Handles the colour dialog's back button by only dismissing the dialog. currentColor and
 * currentLight keep whatever the picker and slider last set, and nothing already sent is undone.
 */
package com.dalribex.Fragment;

import android.app.Dialog;
import android.view.View;

/** Closes the colour dialog without saving. */
class ColorPickerBackClickListener implements View.OnClickListener {
    final DynamicModeFragment fragment;
    private final Dialog dialog;

    ColorPickerBackClickListener(DynamicModeFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
