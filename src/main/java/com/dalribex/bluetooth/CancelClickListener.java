/*
 * Closes the rename dialog opened by DeviceItemLongClickListener without saving, so the device
 * keeps its current name.
 */
package com.dalribex.bluetooth;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
	private final Dialog dialog;
	final DeviceItemLongClickListener owner;
	
	CancelClickListener(DeviceItemLongClickListener deviceItemLongClickListener, Dialog dialog1){
		owner=deviceItemLongClickListener;
		dialog =dialog1;

	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
