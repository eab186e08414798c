/*
 * Receives the page index and its child view when a gallery scroll ends.
 */
package com.dalribex.bluetooth;

import android.view.View;

public interface OnTabChangedListener {
	public void onItemSelected(int position, View view);
}
