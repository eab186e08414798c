/*
 * Opens a rename dialog when a row of the device list is long-pressed. It stops a running scan,
 * stores the row's device in activity.currentDevice and fills the dialog with that device's
 * address and name. Cancel closes the dialog through CancelClickListener, while Save goes through
 * SaveClickListener, which reads currentDevice together with the edited name.
 */
package com.dalribex.bluetooth;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalribex.R;
import com.dalribex.data.model.BluetoothDeviceInfo;

class DeviceItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final DeviceScanActivity activity;

	DeviceItemLongClickListener(final DeviceScanActivity activity1) {
		activity = activity1;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

		View dialogView = LayoutInflater.from(activity).inflate(R.layout.blue_setting, null);// 获取组件
		final EditText nameEdit = (EditText) dialogView.findViewById(R.id.et_bluename);
		final TextView addressText = (TextView) dialogView.findViewById(R.id.tv_blueaddress);
		BluetoothDeviceInfo deviceInfo = activity.deviceAdapter.getDevice(position);
		// Only when the adapter returns a device for this position are the scan stopped and
		// currentDevice and the two fields set; otherwise the dialog opens with the layout's own
		// text.
		if(deviceInfo !=null){
			if (activity.scanning) {
				activity.bluetoothAdapter.stopLeScan(activity.scanCallback);
				activity.scanning = false;
			}
			activity.currentDevice = activity.deviceAdapter.getDevice(position);
			addressText.setText(activity.currentDevice.getAddress());
			nameEdit.setText(activity.currentDevice.getName());
			
		}
		
		Button cancel = (Button) dialogView.findViewById(R.id.custmode_setting_cancle);// 获取组件
		Button confirm = (Button) dialogView.findViewById(R.id.custmode_setting_ok);
		final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
		dialog.setContentView(dialogView);
		dialog.show();
		// Both buttons capture the dialog so their listeners can dismiss it.
		cancel.setOnClickListener(new CancelClickListener(this,dialog));
		confirm.setOnClickListener(new SaveClickListener(this,nameEdit,addressText,dialog));
		activity.deviceAdapter.notifyDataSetChanged();

		// Returns true, so the long click is handled and no item click follows it.
		return true;
	}


	
	
}
