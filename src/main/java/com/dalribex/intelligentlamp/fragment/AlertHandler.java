package com.dalribex.intelligentlamp.fragment;

import android.os.Handler;
import android.os.Message;

class AlertHandler extends Handler {
	final BirthdayAlertFragment fragment;

	AlertHandler(BirthdayAlertFragment birthdayAlertFragment) {
		super();
		fragment = birthdayAlertFragment;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		// Message 4 closes the loading dialog, computes the days left of the rows read from the lamp
		// and reloads from the database. Message 5 only redraws the current items. Any other value
		// is ignored.
		switch (message.what) {
		case 4:
			if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
			fragment.loadingDialog.dismiss();
			}
			fragment.updateRemainDays();
			fragment.loadItems();
			fragment.adapter.notifyDataSetChanged();
			break;
		case 5:
			fragment.adapter.notifyDataSetChanged();
			break;
		}
	}
}
