/*
 * Click handler that cancels the one dialog it was built with, whichever view was clicked.
 */
package com.dalribex.Fragment;

import android.app.Dialog;
import android.view.View;

/**
 * Cancels the given dialog, so any cancel listener on that dialog also fires.
 */
class WelcomeDialogCancelListener implements View.OnClickListener{

    final DynamicModeFragment owner;
    /**
     * The dialog is fixed at construction, so each listener serves exactly one dialog.
     */
    private final Dialog dialog;

    WelcomeDialogCancelListener(DynamicModeFragment fragment, Dialog dialog)
    {
        this.owner=fragment;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
