/*
 * Backs a device list with a raw List of BluetoothDeviceInfo and keeps each row's check state in a
 * map keyed by position. getView inflates or reuses a row, fills in name and address, and sets a
 * CheckedChangeListener that writes toggles back into the map. When the row shows a check box, it
 * applies the stored state. getCheckStates and getSelectionStates return the same live map.
 */
package com.dalribex.bluetooth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalribex.R;
import com.dalribex.data.model.BluetoothDeviceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceListAdapter extends BaseAdapter {
	private Context context = null;
	private List devices = null;
	// 增加一个map，记住多选的变化  
	@SuppressLint("UseSparseArrays")
	Map checkedStates= new HashMap();

	public DeviceListAdapter() {
	}

	/**
	 * 构造方法
	 */
	public DeviceListAdapter(Context context, List devices ) {
		this.devices = devices;
		this.context = context;
		// Seeds one false entry per index: three devices give keys 0, 1 and 2, each mapped to
		// false.
		setAllChecked(false);
	}

	/**
	 * 获取指定位置的设备
	 */
	public BluetoothDeviceInfo getDevice(int idx) {
		return (BluetoothDeviceInfo) devices.get(idx);
	}

	public Map getCheckStates() {
		return checkedStates;
	}

	public void setAllChecked(boolean checked) {
		for (int i = 0; i < this.devices.size(); i++) {
			checkedStates.put(i, checked);
		}
	}

	public Map getSelectionStates() {
		return this.checkedStates;
	}

	public void removeItem(int index) {
		devices.remove(index);
	}

	// //////////////////////////////////////////////////////////////
	// 以下是实现的方法

	@Override
	public int getCount() {
		return this.devices == null ? 0 : this.devices.size();
	}

	@Override
	public Object getItem(int position) {
		return this.devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_device, parent, false);
		}
		BluetoothDeviceInfo dev = (BluetoothDeviceInfo) this.devices
				.get(position);

		boolean showCheckBox = dev.isShowCheckBox();

		TextView deviceName = (TextView) convertView.findViewById(R.id.device_name);
		TextView deviceAddress = (TextView) convertView.findViewById(R.id.device_address);
		ImageView deviceImage = (ImageView) convertView.findViewById(R.id.imageView_device);

		String nameStr = dev.getName();
		// With a null or empty name, neither text view is set, the address included.
		if (nameStr != null && !nameStr.equals("")) {
			deviceName.setText(nameStr);
			deviceAddress.setText(dev.getAddress());
		}
		
		CheckBox deviceCheckBox = (CheckBox) convertView.findViewById(R.id.cbCheckBox);
		// Set before the setChecked calls below, so any state change they cause is recorded by
		// this listener for this position. A recycled row's earlier listener is replaced first.
		deviceCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this, position));

		if (!showCheckBox) {
			deviceCheckBox.setVisibility(View.GONE);
			deviceCheckBox.setChecked(false);
		} else {
			deviceCheckBox.setVisibility(View.VISIBLE);
			// A position that was never seeded gets false here, so the Boolean cast below never
			// unboxes null.
			if (checkedStates.get(position) == null) {
				checkedStates.put(position, false);
			}
			deviceCheckBox.setChecked( (Boolean)checkedStates.get(position));
			
			DeviceViewHolder holder = new DeviceViewHolder();
			holder.checkBox = deviceCheckBox;
			holder.nameView = deviceName;
			holder.addressView = deviceAddress;
			holder.imageView = deviceImage;
			convertView.setTag(holder);
		}

		return convertView;
	}
}
