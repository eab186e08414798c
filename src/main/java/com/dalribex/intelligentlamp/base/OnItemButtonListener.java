/*
 * Callback for clicks inside a birthday row, given the clicked view and the row position.
 */
package com.dalribex.intelligentlamp.base;

import android.view.View;

public interface OnItemButtonListener {
	public void onItemButtonClick(View v, int position);
}
