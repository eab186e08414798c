/*
 * Forwards scroll and fling calls to the one android.widget.Scroller held in the package-visible
 * field scroller. A caller starts a scroll or fling, then on each frame calls computeScrollOffset
 * and reads getCurrX and getCurrY, until isFinished returns true or abortAnimation stops the
 * motion early.
 */
package android.support.v4.widget;

import android.widget.Scroller;

/**
 * Thin wrapper around a {@link Scroller}.
 */
public class ScrollerCompat {
    /**
     * Must be assigned before any method is called, since every method dereferences it.
     */
    Scroller scroller;

    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        this.scroller.startScroll(startX, startY, dx, dy, duration);
    }

    /**
     * The scroller keeps the fling's end position within minX to maxX and minY to maxY, so equal
     * bounds pin that axis.
     */
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    public boolean isFinished() {
        return this.scroller.isFinished();
    }

    public int getCurrX() {
        return this.scroller.getCurrX();
    }

    public int getCurrY() {
        return this.scroller.getCurrY();
    }

    // Velocity is not reported by this implementation.
    public float getCurrVelocity() {
        return 0.0f;
    }

    public boolean computeScrollOffset() {
        // Advances the position to the current time and returns false once the scroll or fling has
        // finished.
        return this.scroller.computeScrollOffset();
    }

    public void abortAnimation() {
        this.scroller.abortAnimation();
    }
}
