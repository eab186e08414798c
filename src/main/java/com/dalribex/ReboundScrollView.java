/*
 * A ScrollView whose single child can be dragged past the top or bottom edge and springs back on
 * release. onLayout keeps the child's resting bounds in originalRect. dispatchTouchEvent records
 * at down whether the view sits at an edge. While the finger moves away from that edge, it shifts
 * the child by half the drag; on release it animates the child back and restores the bounds. Every
 * event is still passed on to ScrollView's own handling.
 */
package com.dalribex;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class ReboundScrollView extends ScrollView {
    private View content;
    private Rect originalRect = new Rect();
    private boolean atTopOnDown = false;
    private boolean atBottomOnDown = false;
    private boolean pulled = false;
    private float touchStartY;

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True at scroll 0, or when the content is shorter than the visible height plus the scroll.
     * Example: content 500 px in an 800 px view is both at top and at bottom, so it can be pulled
     * either way.
     */
    private boolean isAtTop() {
        return getScrollY() == 0 || this.content.getHeight() < getHeight() + getScrollY();
    }

    /**
     * Example: content 1200 px, view 800 px, scrollY 400 gives 1200 <= 1200, so the view is at the
     * bottom.
     */
    private boolean isAtBottom() {
        return this.content.getHeight() <= getHeight() + getScrollY();
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Without a child captured in onFinishInflate, events go straight to ScrollView.
        if (this.content == null) {
            return super.dispatchTouchEvent(ev);
        }
        boolean isMove;
        float lastY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.atTopOnDown = isAtTop();
                this.atBottomOnDown = isAtBottom();
                this.touchStartY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (this.pulled) {
                    // Animate the content back to its original position
                    TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, this.content.getTop(), this.originalRect.top);
                    anim.setDuration(300L);
                    this.content.startAnimation(anim);
                    // The real bounds return to the resting rectangle at once while the animation
                    // draws the transition. The edge flags are cleared so the next gesture starts
                    // fresh.
                    this.content.layout(this.originalRect.left, this.originalRect.top, this.originalRect.right, this.originalRect.bottom);
                    this.atTopOnDown = false;
                    this.atBottomOnDown = false;
                    this.pulled = false;
                    break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A move that starts away from an edge keeps resampling the start point and the
                // edge state, so once scrolling reaches an edge the pull is measured from there.
                if (!this.atTopOnDown && !this.atBottomOnDown) {
                    this.touchStartY = ev.getY();
                    this.atTopOnDown = isAtTop();
                    this.atBottomOnDown = isAtBottom();
                    break;
                }
                // Example: start y 100 at the top edge, finger now at 300, gives move 200, and the
                // child is laid out 100 px below its resting place.
                int move = (int) (ev.getY() - this.touchStartY);
                isMove = (this.atTopOnDown && move > 0) || ((this.atBottomOnDown && move < 0) || (this.atBottomOnDown && this.atTopOnDown));
                if (isMove) {
                    // Follow the finger at half the distance
                    lastY = move;
                    this.content.layout(this.originalRect.left, this.originalRect.top + ((int) (0.5f * lastY)), this.originalRect.right, this.originalRect.bottom + ((int) (0.5f * lastY)));
                    this.pulled = true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Only the first child declared in the layout is tracked.
     */
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            this.content = getChildAt(0);
        }
    }

    /**
     * Refreshes the resting bounds after each layout pass; pulls offset from them and the release
     * restores them.
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (this.content != null) {
            this.originalRect.set(this.content.getLeft(), this.content.getTop(), this.content.getRight(), this.content.getBottom());
        }
    }
}
