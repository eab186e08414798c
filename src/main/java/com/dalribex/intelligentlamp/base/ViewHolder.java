/*
 * Looks up a birthday row's text views and its two click areas once, so a recycled row is rebound
 * without further findViewById calls. BirthdayAdapter keeps it in the SlideView's tag.
 */
package com.dalribex.intelligentlamp.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalribex.R;

public class ViewHolder {
	public TextView nameView;
	public TextView dateView;
	public TextView remainDayView;
	public TextView remainTypeView;
	public TextView musicView;
	public ViewGroup holder;
	public ViewGroup holderEdit;

	ViewHolder(View view) {
		nameView = (TextView) view.findViewById(R.id.birth_item_name);
		dateView = (TextView) view.findViewById(R.id.birth_item_date);
		musicView = (TextView) view.findViewById(R.id.birth_item_music);
		remainDayView = (TextView) view.findViewById(R.id.birth_remain_day);
		remainTypeView = (TextView) view.findViewById(R.id.birth_remain_type);
		// holder and holderEdit are the views that receive the click listeners.
		holder = (ViewGroup) view.findViewById(R.id.holder);
		holderEdit = (ViewGroup) view.findViewById(R.id.holder_edit);
	}

}
