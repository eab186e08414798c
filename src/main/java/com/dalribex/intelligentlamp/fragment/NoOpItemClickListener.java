/*
 * A click listener that does nothing, so clicking a row body has no effect. Row actions go through
 * the buttons handled by ItemActionHandler.
 */
package com.dalribex.intelligentlamp.fragment;

import android.view.View;
import android.widget.AdapterView;

class NoOpItemClickListener implements AdapterView.OnItemClickListener {
    final BirthdayAlertFragment fragment;
    
    NoOpItemClickListener(BirthdayAlertFragment birthdayAlertFragment) {
        super();
        fragment = birthdayAlertFragment;
    }
    
    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
