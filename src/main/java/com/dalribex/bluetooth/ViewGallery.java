/*
 * A horizontal pager: pages are children of one LinearLayout, each a screen wide, and moving
 * between them scrolls that layout's content with scrollBy rather than the scroll view itself.
 * dispatchTouchEvent takes every touch, refreshes visibleRect, forwards the event to the current
 * page unless a horizontal drag is under way, feeds the GestureDetector, then calls onTouchEvent
 * unless a fling was handled. onScroll drags the content within its bounds, and a release snaps
 * through onTouchEvent or onFling, both calling scrollToPage, which starts a PageScrollThread.
 * currentPage starts at 1, matching the one-screen offset set in the constructor.
 */
package com.dalribex.bluetooth;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class ViewGallery extends HorizontalScrollView implements GestureDetector.OnGestureListener{

	int screenWidth;
	int currentPage = 1; // 从1开始
	/**
	 * Horizontal drags are refused while false; every horizontal release sets it back to true.
	 */
	boolean scrollEnabled = true;
	/**
	 * This flag and the next are cleared when a drag reaches the right or left end of the content
	 * and set again by a drag the other way, so scrolling stops at the edges.
	 */
	boolean canScrollRight = true;
	boolean canScrollLeft = true;
	private boolean flinged = false;
	boolean autoScrolling = false;
	/**
	 * Direction lock for the current gesture; fixed at its first onScroll and cleared on release.
	 */
	private boolean horizontalScroll = false;
	private boolean verticalScroll = false;
	Handler handler = new Handler(new GalleryHandlerCallback(this));
	LinearLayout contentLayout;
	private int screenHeight;
	/**
	 * Finger travel from the gesture's down point, as of the latest horizontal onScroll; read on
	 * release to pick the page.
	 */
	private int scrollDelta;
	/**
	 * Visible part of contentLayout, refreshed at the start of every dispatched touch;
	 * scrollToPage and onScroll take its left edge as the current offset.
	 */
	private Rect visibleRect;
	private GestureDetector gestureDetector;
	OnTabChangedListener tabListener;
	
	public ViewGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be an Activity, since the screen size is read from its window.
		Activity activity = (Activity) context;
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		gestureDetector = new GestureDetector(this);

		contentLayout = new LinearLayout(context);
		addView(contentLayout, new FrameLayout.LayoutParams(screenWidth, LayoutParams.WRAP_CONTENT));

		// 去除水平滚动条
		setHorizontalScrollBarEnabled(false);

		// 内容横向偏移一屏宽度
		Rect rect = new Rect();
		contentLayout.getLocalVisibleRect(rect);
		// Moves the visible left edge to screenWidth, the start of page 1.
		contentLayout.scrollBy(screenWidth - rect.left, 0);
	}
	
	private void scrollToPage(int page, boolean callbackEnabled){
		// Out-of-range pages only clamp currentPage and start no scroll.
		if (page < 0){
			currentPage = 0;
		} else if (page >= contentLayout.getChildCount()){
			currentPage = contentLayout.getChildCount() - 1;
		} else {
			// Distance to the page's start: page 2 on a 1080 px screen with left edge 1300 gives
			// 2160 − 1300 = 860 px. The flag is passed on to PageScrollThread; the two branches
			// differ in nothing else.
			int distance = page * screenWidth - visibleRect.left; 
			currentPage = page;
			if (callbackEnabled){
				PageScrollThread pageScrollThread = new PageScrollThread(this, distance, true);
				pageScrollThread.start();
			} else {
				PageScrollThread pageScrollThread = new PageScrollThread(this, distance, false);
				pageScrollThread.start();
			}
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		autoScrolling = false;
		visibleRect = new Rect();
		contentLayout.getLocalVisibleRect(visibleRect);
		
		View currentView = contentLayout.getChildAt(currentPage);
		// Touches reach the current page only while no horizontal drag is locked, so the page's
		// own views don't react during a swipe.
		if(!horizontalScroll) currentView.dispatchTouchEvent(event);
		
		gestureDetector.onTouchEvent(event);
		//如果没有 FLING 就调用 ONTOUCHEVENT
		if(!flinged) onTouchEvent(event);

		// flinged covers only the event that caused the fling and is reset for the next one;
		// returning true keeps every event of the gesture in this view.
		flinged = false;
		return true;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Positive when the finger moved right, which goes back a page; a fling needs at least 80
		// px of travel and 1200 px/s horizontally, otherwise the release is left to onTouchEvent.
		int dalta = (int) (e2.getX() - e1.getX());
		
		//处理滑动事件
		if(Math.abs(dalta) >= 80 && Math.abs(velocityX) >= 1200){
			if(dalta > 0){
				if(canScrollLeft){
					currentPage --;
					scrollToPage(currentPage, true);
				}
			}else{
				if(canScrollRight){
					currentPage ++;
					scrollToPage(currentPage, true);
				}
			}
			flinged = true;
			// The release that ends a fling skips onTouchEvent, so the gesture's direction is
			// cleared here.
			horizontalScroll = false;
			verticalScroll = false;
		}
		return false;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		
		// Direction is fixed at the first scroll of a gesture and kept until its release (ACTION_UP
		// in onTouchEvent, or onFling) clears it.
		if(!horizontalScroll && !verticalScroll){
			// Whichever axis moved more on the first scroll event decides the gesture's direction.
			horizontalScroll = Math.abs(distanceX) > Math.abs(distanceY) ? true : false;
			verticalScroll = !horizontalScroll;
		}
		
		//处理横向滚动
		if(horizontalScroll){
			horizontalScroll = true;
			verticalScroll = false;
			
			// Total travel since the down event, not the step of this event.
			scrollDelta = (int) (e2.getX() - e1.getX());

			if(!scrollEnabled) return false;
			//总共的距离
			int totalScroll = (contentLayout.getChildCount() - 1) * screenWidth;
			int futureScrollLeft = (int) (visibleRect.left + distanceX);

			if(distanceX > 0){
				if(!canScrollRight) return false;
				// Overshoot is cut to the exact end: left edge 2100 plus 100 would reach 2200, so
				// only 60 px is scrolled and further rightward drags are refused.
				if(futureScrollLeft > totalScroll){
					int remain = totalScroll -visibleRect.left;
					contentLayout.scrollBy(remain, 0);
					canScrollRight = false;
				}else{
					contentLayout.scrollBy((int)distanceX, 0);
				}
				canScrollLeft = true;
			}else{
				if(!canScrollLeft) return false;
				// Same clamp at the start, scrolling back exactly to offset 0.
				if(futureScrollLeft < 0){
					int remain = 0 - visibleRect.left;
					contentLayout.scrollBy(remain, 0);
					canScrollLeft = false;
				}else{
					contentLayout.scrollBy((int)distanceX, 0);
				}
				canScrollRight = true;
			}
		}else{
			verticalScroll = true;
		}
		
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP){	
			verticalScroll = false;
			if(horizontalScroll){
				scrollEnabled = true;
				horizontalScroll = false;
				// A drag longer than half the screen moves one page, rightward finger travel going
				// back; a shorter one scrolls back to currentPage.
				if(Math.abs(scrollDelta) > screenWidth / 2){
					if(scrollDelta > 0){
						currentPage --;
						scrollToPage(currentPage, true);
					}else{
						currentPage ++;
						scrollToPage(currentPage, true);
					}
				}else{
					scrollToPage(currentPage, false);
				}
			}
		}
		
		return true;
	}
	
	public void setOnTabChangedListener(OnTabChangedListener tabChanged){
		tabListener = tabChanged;
	}
}
