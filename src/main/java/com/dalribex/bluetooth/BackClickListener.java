/*
 * Closes the scan screen by finishing its DeviceScanActivity when the attached view is clicked.
 */
package com.dalribex.bluetooth;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final DeviceScanActivity activity;

	BackClickListener(final DeviceScanActivity activity1) {
		activity = activity1;
	}

	@Override
	public void onClick(View view) {

		activity.finish();

	}

}
