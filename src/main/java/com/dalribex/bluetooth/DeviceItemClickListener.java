/*
 * A tap on a device row toggles that row's checkbox through its DeviceViewHolder tag and stops
 * scanning; rows whose tag is not a DeviceViewHolder are ignored.
 */
package com.dalribex.bluetooth;

import android.view.View;
import android.widget.AdapterView;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {

	final DeviceScanActivity activity;

	DeviceItemClickListener(final DeviceScanActivity activity1) {
		activity = activity1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		if (view.getTag() instanceof DeviceViewHolder) {
			DeviceViewHolder holder = (DeviceViewHolder) view.getTag();
			holder.checkBox.toggle();
			DeviceScanActivity.setScanEnabled(activity, false);
		}
		

	}


}
