/*
 * Click listener whose onClick does nothing; it serves as the confirm button handler of the main
 * menu's notice dialog.
 */
package com.dalribex.Fragment;

import android.view.View;

class EmptyClickListener implements View.OnClickListener{

    final ShowDialogClickListener clickOwner;

    EmptyClickListener(ShowDialogClickListener showDialogClickListener)
    {
        this.clickOwner=showDialogClickListener;

    }
    @Override
    public void onClick(View view) {

    }
}
