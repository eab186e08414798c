/*
 * Turns broadcasts into actions on BirthdayAlertFragment. The action "BirthdayAlertFragment" sends
 * message 5 to redraw, "get_birthday" sends message 4 to recompute and reload, and "BLE1NO" closes
 * an open loading dialog. Other actions are ignored.
 */
package com.dalribex.intelligentlamp.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BirthdayReceiver extends BroadcastReceiver {
    final BirthdayAlertFragment fragment;
    
    BirthdayReceiver(BirthdayAlertFragment birthdayAlertFragment) {
        super();
        fragment = birthdayAlertFragment;
    }
    
    @Override
	public void onReceive(Context context, Intent intent) {
           String action=intent.getAction();
		//Update Ui
        if ("BirthdayAlertFragment".equals(action)) {
			fragment.handler.sendEmptyMessage(5);
		}
        
        if("get_birthday".equals(action)){
        	fragment.handler.sendEmptyMessage(4);
        }
        
        if ("BLE1NO".equals(action)) {
			if (fragment.loadingDialog !=null && fragment.loadingDialog.isShowing()) {
				fragment.loadingDialog.dismiss();
			}
		}
	}
}
