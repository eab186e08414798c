/*
 * Acts as the negative-button handler for the service-phone dialog built by
 * ServicePhoneClickListener; its onClick performs no action.
 */
package com.dalribex.Fragment;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final ServicePhoneClickListener servicePhoneClickListener;

    DialogCancelListener(ServicePhoneClickListener servicePhoneClickListener) {
        this.servicePhoneClickListener = servicePhoneClickListener;
    }

    @Override
    public void onClick(View view) {
    }
}
