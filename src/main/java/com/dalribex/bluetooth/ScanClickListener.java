/*
 * Toggles scanning from one button; activity.ready being true means no scan is in progress.
 */
package com.dalribex.bluetooth;

import android.view.View;

import com.dalribex.R;

class ScanClickListener implements View.OnClickListener {

final DeviceScanActivity activity;
	ScanClickListener(final DeviceScanActivity activity1) {
		activity = activity1;
	}

	@Override
	public void onClick(View view) {
		// Starting clears the found addresses and the device list so the list begins empty, then
		// shows the stop label; stopping restores the scan label.
		if (activity.ready) {
			activity.scanText.setText(R.string.button_stop);
			activity.scannedAddresses.clear();
			activity.deviceList.clear();
			if (activity.deviceAdapter != null) {
				activity.deviceAdapter.notifyDataSetChanged();
			}

			DeviceScanActivity.setScanEnabled(activity, true);
			activity.adjustListHeight();
			activity.ready = false;
			
		} else {
			activity.scanText.setText(R.string.button_scan);
			DeviceScanActivity.setScanEnabled(activity, false);
			activity.ready = true;

		}
	}
}
