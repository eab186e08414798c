/*
 * Forwards a click on a row to the adapter's OnItemButtonListener, together with the row position
 * captured when the row was bound.
 */
package com.dalribex.intelligentlamp.base;

import android.view.View;

class ItemClickListener implements View.OnClickListener{
    private final int position;
	final BirthdayAdapter adapter;

    ItemClickListener(BirthdayAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		adapter.itemListener.onItemButtonClick(view, position);
	}
    
}
