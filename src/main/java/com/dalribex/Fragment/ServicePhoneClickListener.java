/*
 * Shows a confirm dialog with the service-telephone title and message. Confirm goes to
 * DialogConfirmListener and cancel to DialogCancelListener, and both are given this listener so
 * they can reach the fragment through it.
 */
package com.dalribex.Fragment;

import android.view.View;

import com.dalribex.R;
import com.dalribex.Util.AlertDialogBuilder;

class ServicePhoneClickListener implements View.OnClickListener {
    final MineFragment mineFragment;

    ServicePhoneClickListener(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    public void onClick(View v) {
        new AlertDialogBuilder(mineFragment.context).builder().setTitle(mineFragment.getString(R.string.service_telephone)).
                setMessage(mineFragment.getString(R.string.phone_message)).
                setPositiveButton(mineFragment.getString(R.string.confirm), new DialogConfirmListener(this)).
                setNegativeButton(mineFragment.getString(R.string.cancel), new DialogCancelListener(this)).
                show();
    }
}
