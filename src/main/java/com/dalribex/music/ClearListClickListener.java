/*
 * Clicking this rebuilds the music screen. It empties the shared media list, reloads it through
 * the activity, then installs fresh pager and list adapters so the views show the reloaded list.
 */
package com.dalribex.music;

import android.view.View;

class ClearListClickListener implements android.view.View.OnClickListener {
    final MusicActivity activity;

    ClearListClickListener(MusicActivity activity) {
        this.activity = activity;
    }
	
    @Override
    public void onClick(View view) {
        activity.mediaList.clear();
        activity.loadMedia();
        activity.pagerAdapter = new ViewPagerAdapter(activity.pageViews);
        activity.viewPager.setAdapter(activity.pagerAdapter);
        // The new list adapter wraps the same list object that was just refilled, and the notify
        // call then redraws its rows.
        activity.listAdapter = new SongListAdapter(activity, activity.mediaList);
        activity.listView.setAdapter(activity.listAdapter);
        activity.listAdapter.notifyDataSetChanged();
    }
}
