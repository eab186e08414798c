/*
 * Feeds a list of SlideItem birthday entries to a list view, wrapping each row layout in a
 * SlideView so the row can slide open. getView reuses a recycled SlideView and its ViewHolder,
 * then writes the entry's text fields. It also stores the row back on the item, so ListViewCompat
 * can route touches to that row. Row clicks reach the single OnItemButtonListener through
 * ItemClickListener and ItemEditClickListener.
 */
package com.dalribex.intelligentlamp.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalribex.R;

import java.util.List;

public class BirthdayAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List items;
	private OnSlideListener slideListener;
	/**
	 * Package-visible so the click listeners can read it at click time, so set it before any row
	 * can be clicked.
	 */
	OnItemButtonListener itemListener;
	private Context context;
	public void setOnItemButtonListener(OnItemButtonListener listener) {
		this.itemListener = listener;
	}
	public BirthdayAdapter(Context context, LayoutInflater inflater, List items) {
		this.inflater = inflater;
		this.items = items;
		this.context = context;
	}

	public void setOnSlideListener(OnSlideListener slideListener) {
		this.slideListener = slideListener;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because every view this adapter returns is a SlideView built below.
		SlideView sv = (SlideView) convertView;
		ViewHolder holder = null;
		if (sv == null) {
			View v = inflater.inflate(R.layout.layout_birthday_list_item, null);
			sv = new SlideView(context);
			sv.setContentView(v);
			holder = new ViewHolder(sv);
			sv.setOnSlideListener(slideListener);
			sv.setTag(holder);
		} else {
			holder = (ViewHolder) sv.getTag();
		}
		SlideItem data = (SlideItem) items.get(position);
		// Binds the item to the row now showing it; reset closes a row left open by the item it
		// showed before.
		data.slideView = sv;
		data.slideView.reset();
		holder.nameView.setText(data.getName());
		holder.dateView.setText(data.getDate());
		holder.remainDayView.setText(data.getRemainDay());
		holder.remainTypeView.setText(data.getRemainType());
		holder.musicView.setText(data.getMusic());
		holder.holder.setOnClickListener(new ItemClickListener(this,position));
		holder.holderEdit.setOnClickListener(new ItemEditClickListener(this,position));
		return sv;
	}
}
