/*
 * Saves the edited name from the rename dialog. It builds a DeviceInfo from the name and address
 * fields, renames activity.currentDevice in place, stores the DeviceInfo through deviceStore, then
 * closes the dialog and refreshes the list so the new name shows.
 */
package com.dalribex.bluetooth;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalribex.data.model.DeviceInfo;

class SaveClickListener implements View.OnClickListener {
	private final EditText nameEdit;
	private final TextView addressText;
	private final Dialog dialog;
	final DeviceItemLongClickListener owner;

	SaveClickListener(DeviceItemLongClickListener deviceItemLongClickListener, EditText nameEdit1,
			TextView addressText1, Dialog dialog1) {
		owner = deviceItemLongClickListener;
		nameEdit = nameEdit1;
		addressText = addressText1;
		dialog = dialog1;
	}

	@Override
	public void onClick(View v) {

		DeviceInfo deviceInfo = new DeviceInfo();
		deviceInfo.setName(nameEdit.getText().toString());
		deviceInfo.setAddress(addressText.getText().toString());

		// currentDevice is the device that DeviceItemLongClickListener stored when the dialog
		// opened.
		owner.activity.currentDevice.setName(nameEdit.getText().toString());
		owner.activity.deviceStore.save(deviceInfo);

		dialog.dismiss();

		owner.activity.deviceAdapter.notifyDataSetChanged();
	}
}
