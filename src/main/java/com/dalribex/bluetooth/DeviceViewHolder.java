/*
 * Holds one device row's views. DeviceListAdapter fills all of them except data and sets the
 * holder as the row tag when a check box shows.
 */
package com.dalribex.bluetooth;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class DeviceViewHolder {
	/***
	 * 设备名称
	 */
	public TextView nameView = null;

	/***
	 * 设备地址
	 */
	public TextView addressView = null;

	/**
	 * 设备的icon
	 */
	public ImageView imageView = null;

	/**
	 * 可选狂
	 */
	public CheckBox checkBox = null;

	/**
	 * 数据
	 */
	public Object data = null;
}
