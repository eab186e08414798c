package android.support.v4.widget;

import android.widget.Scroller;

/**
 * Thin wrapper around a {@link Scroller}.
 */
public class ScrollerCompat {
    /**
     * Must be assigned before any method is called, since every method dereferences it.
     */
    Scroller a;

    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        this.a.startScroll(startX, startY, dx, dy, duration);
    }

    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        this.a.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    public boolean isFinished() {
        return this.a.isFinished();
    }

    public int getCurrX() {
        return this.a.getCurrX();
    }

    public int getCurrY() {
        return this.a.getCurrY();
    }

    // Velocity is not reported by this implementation.
    public float getCurrVelocity() {
        return 0.0f;
    }

    public boolean computeScrollOffset() {
        // Advances the position to the current time and returns false once the scroll or fling has
        // finished.
        return this.a.computeScrollOffset();
    }

    public void abortAnimation() {
        this.a.abortAnimation();
    }
}
