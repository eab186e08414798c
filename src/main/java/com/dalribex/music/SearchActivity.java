/*
 * Searches media store titles for the query in an ACTION_SEARCH intent, both on launch and on each
 * new intent, and broadcasts the id of a tapped result.
 */
package com.dalribex.music;

import android.app.ListActivity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends ListActivity implements AdapterView.OnItemClickListener {

	ListView listView;
	SongListAdapter adapter;
	List results;
	private SearchQueryHandler queryHandler;

	// 搜索动作
	private void handleIntent(Intent intent) {
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			String query = intent.getStringExtra(SearchManager.QUERY);
			search(query);
		}

	}

	private void search(String query) {
		queryHandler = new SearchQueryHandler(this, getContentResolver());
		// The text is wrapped in % for a LIKE match anywhere in the title, so a % or _ typed by
		// the user also acts as a wildcard. Token 0 is used, and the list view goes in as the
		// cookie.
		queryHandler.startQuery(0, listView, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
				MediaStore.Audio.Media.TITLE + " like ?", new String[] { "%" + query + "%" },
				MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
		listView.setOnItemClickListener(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = getListView();
		results = new ArrayList();
		Intent intent = getIntent();
		handleIntent(intent);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setAction("org.example.daydaysong.list_search");
		intent.putExtra("id", ((Media) results.get(position)).getId());
		sendBroadcast(intent);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onNewIntent(android.content.Intent)
	 */
	@Override
	protected void onNewIntent(Intent intent) {
	
		// setIntent makes getIntent return the new search; the search then reruns in this same
		// activity.
		setIntent(intent);
		handleIntent(intent);
	}
	
}
