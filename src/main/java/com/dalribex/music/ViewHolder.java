/*
 * Caches the child views of one song row so that a recycled row needs no repeated lookups; it also
 * keeps its adapter.
 */
package com.dalribex.music;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	public ImageView colorBar;
	public TextView indexText;
	public TextView songName;
	public TextView duration;
	public TextView singer;
	final SongListAdapter adapter;
ViewHolder(SongListAdapter songlistadapter){
    adapter = songlistadapter;
}
}
