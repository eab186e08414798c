/*
 * Handles a tap on the main menu's more row by showing a dialog, built with AlertDialogBuilder,
 * that carries one message and one confirm button.
 */
package com.dalribex.Fragment;

import android.view.View;

import com.dalribex.R;
import com.dalribex.Util.AlertDialogBuilder;

class ShowDialogClickListener implements View.OnClickListener {

    final MainMenuFragment menuFragment;

    ShowDialogClickListener(MainMenuFragment mainMenuFragment) {
        this.menuFragment = mainMenuFragment;
    }

    @Override
    public void onClick(View view) {
        // The confirm button gets an EmptyClickListener, whose onClick does nothing.
        new AlertDialogBuilder(menuFragment.getActivity()).builder()
                .setMessage(menuFragment.getString(R.string.ok_message))
                .setPositiveButton(menuFragment.getString(R.string.confirm), new
                        EmptyClickListener(this)).show();
    }
}
