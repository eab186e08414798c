/*
 * Feeds a list of Media items to a ListView, showing each song's 1-based position, name, singer
 * and duration. The row at selectedPosition is marked with a coloured bar. New rows are inflated
 * once and their child views cached in a ViewHolder kept in the view's tag, so recycled rows skip
 * the lookups.
 */
package com.dalribex.music;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalribex.R;

import java.text.DecimalFormat;
import java.util.List;

public class SongListAdapter extends BaseAdapter {
	private List items;
	private Context context;
	/**
	 * -1 means no row is highlighted, since list positions start at 0.
	 */
	private int selectedPosition = -1;
	private LayoutInflater inflater;

	public SongListAdapter(Context context, List items) {
		this.items = items;
		this.context = context; 
		inflater = LayoutInflater.from(this.context);
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}
  /**
   * Converts milliseconds to minutes:seconds, each padded to two digits; for example 245000 gives
   * 245 seconds, that is 4 minutes and 5 seconds, shown as 04:05, while 125 minutes would print as
   * 125.
   */
  public String formatDuration(int duration){
	 DecimalFormat df = new DecimalFormat("00");
	 int _seconds = duration / 1000;
	 int _minutes = _seconds / 60;
	 _seconds = _seconds % 60;
	 String time = df.format(_minutes) +":"+df.format(_seconds);
	 return time;
  }
	@Override
	public int getCount() {
		// A null list counts as empty.
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Child views are looked up only when a row is first inflated; a recycled row takes its
		// holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = inflater.inflate(R.layout.list_item, null);
			holder.colorBar = (ImageView) convertView
					.findViewById(R.id.linear_music_color);
			holder.indexText = (TextView) convertView
					.findViewById(R.id.song_id);
			holder.songName = (TextView) convertView
					.findViewById(R.id.listView_item_songName);
			holder.singer = (TextView) convertView
					.findViewById(R.id.listView_item_singer);
			holder.duration = (TextView) convertView
					.findViewById(R.id.listView_item_songtime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The bar colour is set on every bind, because a recycled row keeps whatever background
		// its previous position had.
		if (selectedPosition == position) {
			holder.colorBar.setBackgroundColor(Color.parseColor("#FF848A"));
		} else {
			holder.colorBar.setBackgroundColor(Color.TRANSPARENT);
		}

		holder.songName.setText(((Media) items.get(position)).getName());
		// Position plus one, so the first row reads 1.
		holder.indexText.setText((position + 1) + "");
		holder.singer.setText(((Media) items.get(position)).getSinger());
		holder.duration.setText(formatDuration(((Media) items.get(position)).getDuration()));	
		return convertView;

	}
}
