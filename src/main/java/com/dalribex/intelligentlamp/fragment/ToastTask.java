/*
 * A Runnable that shows a short toast with the fragment's string for resId. showToast hands it to
 * runOnUiThread, so a toast can be requested from any thread.
 */
package com.dalribex.intelligentlamp.fragment;

import android.widget.Toast;

class ToastTask implements Runnable {
    final BirthdayAlertFragment fragment;
    private final int resId;
    
    ToastTask(BirthdayAlertFragment birthdayAlertFragment, int resId) {
        super();
        fragment = birthdayAlertFragment;
        this.resId = resId;
    }
    
    @Override
	public void run() {
        Toast.makeText(fragment.getHostActivity(), fragment.getStringRes(resId), Toast.LENGTH_SHORT)
                .show();
    }
}
