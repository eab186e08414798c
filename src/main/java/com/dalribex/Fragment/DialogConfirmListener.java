/*
 * Built by ServicePhoneClickListener, it reaches the MineFragment through that listener's field.
 * It then starts the dialer with a tel: URI made from a string resource.
 */
package com.dalribex.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalribex.R;

/**
 * The service-phone dialog's confirm: opens the dialer on the service number.
 */
class DialogConfirmListener implements View.OnClickListener {
    final ServicePhoneClickListener servicePhoneClickListener;

    DialogConfirmListener(ServicePhoneClickListener servicePhoneClickListener) {
        this.servicePhoneClickListener = servicePhoneClickListener;
    }

    @Override
    public void onClick(View view) {
        MineFragment fragment = servicePhoneClickListener.mineFragment;
        // ACTION_DIAL only fills in the number and the user still places the call, so no call
        // permission is needed.
        fragment.startActivity(new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + fragment.getString(R.string.service_phone_number))));
    }
}
