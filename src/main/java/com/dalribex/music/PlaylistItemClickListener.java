/*
 * Tapping a playlist row sends that row's position with a list action and records it as the
 * adapter's selected position.
 */
package com.dalribex.music;

import android.view.View;
import android.widget.AdapterView;

class PlaylistItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MusicActivity activity;

    PlaylistItemClickListener(MusicActivity activity) {
        this.activity = activity;
    }
	
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.sendActionIndex(position, "org.example.daydaysong.list");
        activity.listAdapter.setSelectedPosition(position);
        // Invalidating makes the list rebuild its rows using the new selected position.
        activity.listAdapter.notifyDataSetInvalidated();
    }
}
