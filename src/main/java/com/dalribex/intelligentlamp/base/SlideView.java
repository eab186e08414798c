/*
 * A horizontal row whose content can be dragged left, up to buttonWidth pixels, to reveal a button
 * behind it. ListViewCompat feeds touch events to onTouch, which scrolls the view directly while
 * dragging. On release, onTouch animates the row open or closed through the Scroller, and
 * computeScroll steps that animation each frame. reset closes the row when the adapter rebinds it.
 */
package com.dalribex.intelligentlamp.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.dalribex.R;

public class SlideView extends LinearLayout {

	private static final String tag = SlideView.class.getSimpleName();
	private Context context;
	private Scroller scroller;
	private OnSlideListener slideListener;
	private LinearLayout contentLayout;
	/**
	 * Starts in dp and becomes pixels in init, for example 360 px at density 2.0.
	 */
	private int buttonWidth = 180;
	private int lastX = 0;
	private int lastY = 0;
	private int downX = 0;
	private int downY = 0;

	private void smoothScrollTo(int destX, int destY) {
		// 缓慢滚动到指定位置
		int scrollX = getScrollX();
		int delta = destX - scrollX;
		// The duration grows with distance at 3 ms per pixel, so closing from 360 px takes 1080
		// ms; destY is ignored.
		scroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta)*3);
		invalidate();
	}

	private View mergedView;

	private void init() {
		context = getContext();
		if (scroller == null) {
			scroller = new Scroller(context);
		}
		setOrientation(LinearLayout.HORIZONTAL);
		// Inflating with this view as root adds the merged children, which provide view_content
		// and the delete button.
		mergedView = View.inflate(context, R.layout.listview_delete_slide_view_merge, this);
		contentLayout = (LinearLayout) findViewById(R.id.view_content);
		buttonWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, buttonWidth, getResources()
				.getDisplayMetrics()));
	}

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SlideView(Context context) {
		super(context);
		init();
	}

	public void reset() {
		int scrollX = getScrollX();
		if (scrollX != 0) {
			smoothScrollTo(0, 0);
		}
	}

	public void onTouch(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		int deltaX = x - lastX;
		int deltaY = y - lastY;
		int scrollX = getScrollX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			// 如果还没有滚动完成，中止之
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			if (slideListener != null) {
				slideListener.onSlideStateChanged(this, OnSlideListener.SLIDE_STATUS_START_SCROLL);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// 向左滑动一定要比上下滑动快一倍才允许
			if (Math.abs(deltaX) >= Math.abs(deltaY) * 2) {
				// Deltas are measured from the previous event. A left drag makes deltaX negative
				// and raises the scroll, clamped to 0..buttonWidth: scroll 100 with deltaX -30
				// becomes 130.
				int newScrollX = scrollX - deltaX;
				if (deltaX != 0) {
					if (newScrollX < 0) {
						newScrollX = 0;
					} else if (newScrollX > buttonWidth) {
						newScrollX = buttonWidth;
					}
					scrollTo(newScrollX, 0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// 滚动距离和手指移动距离都超过按钮一半宽度才允许显示菜单
			if (scrollX > buttonWidth * 0.5 && Math.abs(downX - x) > buttonWidth * 0.5) {
				// deltaX is reused here as the snap target: buttonWidth means open and 0 means
				// closed.
				deltaX = buttonWidth;
			} else {
				deltaX = 0;
			}
			// With buttonWidth 360, releasing at scroll 200 after 190 px of finger travel snaps
			// open, while releasing at scroll 150 snaps closed.
			smoothScrollTo(deltaX, 0);
			if (slideListener != null) {
				slideListener.onSlideStateChanged(this, deltaX != 0 ? OnSlideListener.SLIDE_STATUS_ON : OnSlideListener.SLIDE_STATUS_OFF);
			}
			break;
		}
		// Saved last so the next event's deltas are measured from this one.
		lastX = x;
		lastY = y;
	}
	
	public void computeScroll() {
		// Returns true while the animation runs; postInvalidate requests the next frame, which
		// calls back here.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	/**
	 * 设置按钮文字
	 */
	public void setButtonText(CharSequence txt) {
		TextView view = (TextView) findViewById(R.id.delete);
		view.setText(txt);
	}

	/**
	 * 设置listitemcontent布局view
	 */
	public void setContentView(View view) {
		contentLayout.addView(view);
	}

	public void setOnSlideListener(OnSlideListener slideListener) {
		this.slideListener = slideListener;
	}

}
