/*
 * SlideView calls this when a drag starts (1) and on release, passing open (2) or closed (0).
 */
package com.dalribex.intelligentlamp.base;

import android.view.View;

public interface OnSlideListener {
	public static final int SLIDE_STATUS_ON = 2;
	public static final int SLIDE_STATUS_OFF = 0;
	public static final int SLIDE_STATUS_START_SCROLL = 1;
	
	public void onSlideStateChanged(View view, int newState);
}
