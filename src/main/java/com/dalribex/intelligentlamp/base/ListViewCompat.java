/*
 * On each touch-down, finds the row under the finger and remembers its SlideView from the
 * SlideItem. Every event until the next touch-down goes to that SlideView before normal list
 * handling. This lets a row slide while the list still scrolls and takes clicks.
 */
package com.dalribex.intelligentlamp.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

public class ListViewCompat extends ListView {
	
	private static final String tag = ListViewCompat.class.getSimpleName();
	private SlideView openSlideView;

	public ListViewCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewCompat(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			int x = (int) event.getX();
			int y = (int) event.getY();
			int position = pointToPosition(x, y);
			// A touch-down outside any row keeps the previously remembered view.
			if (position != AdapterView.INVALID_POSITION) {
				SlideItem data = (SlideItem) getItemAtPosition(position);
				openSlideView = data.slideView;
			}
		}
		}
		if (openSlideView != null) {
			// 当前列表项，touch事件有子控件优先处理
			openSlideView.onTouch(event);
		}
		return super.onTouchEvent(event);
	}

}
