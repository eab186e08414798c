package com.dalribex.music;

import android.view.View;
import android.widget.AdapterView;

class PlaylistItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MusicActivity activity;

    PlaylistItemClickListener(MusicActivity paramMusicActivity) {
        activity = paramMusicActivity;
    }
	
    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // The tapped row position is sent as the track index, then that row is highlighted and the
        // whole list redrawn.
        activity.sendActionIndex(paramInt, "org.example.daydaysong.list");
        activity.listAdapter.setSelectedPosition(paramInt);
        activity.listAdapter.notifyDataSetInvalidated();
    }
}
