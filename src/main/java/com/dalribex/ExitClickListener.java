/*
 * Holds an Exit reference for a click handler whose onClick does nothing.
 */
package com.dalribex;

import android.view.View;

class ExitClickListener implements View.OnClickListener {

	final Exit exit;

	ExitClickListener(Exit exit) {
		this.exit = exit;
	}

	@Override
	public void onClick(View v) {

	}

}
