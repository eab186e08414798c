/*
 * Draws a touch ripple: a circle grows from the touch point, clipped to the view's rectangle and
 * drawn over a filled background. A down touch records the point, computes the target radius, sets
 * animating and schedules a redraw. Each dispatchDraw then draws one frame, adds radiusStep to the
 * radius and posts the next frame 20 ms later until maxRadius is reached, when reset clears the
 * state. A release before the long-press timeout raises the step to 30 so the ripple finishes
 * sooner; a later release clears it at once.
 */
package com.andexert.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dalribex.R;

public class MyButton extends View {
    /**
     * Read from ViewConfiguration in each constructor; static, so every instance shares the one
     * value.
     */
    private static int longPressTimeout = 0;
    /**
     * Pixels added to the radius per frame. It is static, so a quick release on one instance
     * speeds up any ripple running in another until reset restores 10.
     */
    private static int radiusStep = 10;
    private boolean animating;
    private Paint backgroundPaint;
    /**
     * Zero means no press is being timed; only the first down after a reset stamps it, so the hold
     * time runs from that first down.
     */
    private long downTime = 0;
    private int left;
    /**
     * The radius at which the animation stops, set by computeMaxRadius from the touch point and
     * the longer side of the view.
     */
    private int maxRadius;
    private Paint ripplePaint;
    private int radius;
    private int top;
    private int touchX;
    private int touchY;
    private int viewHeight;
    private int viewWidth;

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        longPressTimeout = ViewConfiguration.getLongPressTimeout();
    }

    private void initPaints() {
        this.ripplePaint = new Paint();
        this.backgroundPaint = new Paint();
        this.ripplePaint.setColor(getResources().getColor(R.color.transparency));
        this.backgroundPaint.setColor(getResources().getColor(R.color.transparency));
    }

    /**
     * Only the longer axis counts. Example: width 200, height 100, touchX 50 gives 200 - 50 = 150;
     * touchX 150 gives 100 + 150 = 250.
     */
    private void computeMaxRadius() {
        if (this.viewWidth > this.viewHeight) {
            if (this.touchX < this.viewWidth / 2) {
                this.maxRadius = this.viewWidth - this.touchX;
            } else {
                this.maxRadius = (this.viewWidth / 2) + this.touchX;
            }
        } else if (this.touchY < this.viewHeight / 2) {
            this.maxRadius = this.viewHeight - this.touchY;
        } else {
            this.maxRadius = (this.viewHeight / 2) + this.touchY;
        }
    }

    /**
     * Clears the timing, step, flag and radius, then redraws so the next frame draws no ripple.
     */
    private void reset() {
        this.downTime = 0;
        radiusStep = 10;
        this.animating = false;
        this.radius = 0;
        postInvalidate();
    }

    /**
     * View.draw calls dispatchDraw on every pass, so each redraw posted here draws one more frame
     * of the ripple.
     */
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (this.animating) {
            canvas.drawRect(this.left, this.top, this.left + this.viewWidth, this.top + this.viewHeight, this.backgroundPaint);
            canvas.save();
            canvas.clipRect(this.left, this.top, this.left + this.viewWidth, this.top + this.viewHeight);
            canvas.drawCircle(this.touchX, this.touchY, this.radius, this.ripplePaint);
            canvas.restore();
            // With maxRadius 150 and step 10, frames draw radius 0, 10, …, 150, which is 16 frames
            // about 20 ms apart. The radius grows after the next frame is posted, so that frame
            // uses the new value.
            if (this.radius < this.maxRadius) {
                postInvalidateDelayed(20, this.left, this.top, this.left + this.viewWidth, this.top + this.viewHeight);
                this.radius += radiusStep;
                return;
            }
            reset();
        }
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
    }

    /**
     * On down the ripple restarts from the new point with its radius unchanged. Up and cancel are
     * handled alike.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (this.downTime == 0) {
                    this.downTime = SystemClock.elapsedRealtime();
                }
                this.touchX = (int) event.getX();
                this.touchY = (int) event.getY();
                computeMaxRadius();
                this.animating = true;
                postInvalidateDelayed(20);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A press held at least the long-press timeout removes the ripple immediately; a
                // shorter one lets it finish at step 30.
                if (SystemClock.elapsedRealtime() - this.downTime >= longPressTimeout) {
                    reset();
                    break;
                } else {
                    radiusStep = 30;
                    postInvalidate();
                    break;
                }
        }
        // The view's own handling runs too, so a click listener fires on release. Every event is
        // consumed, including moves, which are otherwise ignored.
        super.onTouchEvent(event);
        return true;
    }
}
