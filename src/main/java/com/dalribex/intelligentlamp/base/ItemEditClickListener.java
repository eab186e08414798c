/*
 * Does the same forwarding as ItemClickListener but is attached to the edit area; the listener
 * tells the two apart by the clicked view.
 */
package com.dalribex.intelligentlamp.base;

import android.view.View;

class ItemEditClickListener implements View.OnClickListener {
	private final int position;
	final BirthdayAdapter adapter;

	ItemEditClickListener(BirthdayAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		adapter.itemListener.onItemButtonClick(v, position);
	}
	
	}
