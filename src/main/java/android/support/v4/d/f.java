package android.support.v4.d;

import android.widget.Scroller;

/**
 * Thin wrapper around a {@link Scroller}.
 */
public class f {
    /**
     * Must be assigned before any method is called, since every method dereferences it.
     */
    Scroller a;

    public void a(int startX, int startY, int dx, int dy, int duration) {
        this.a.startScroll(startX, startY, dx, dy, duration);
    }

    public void a(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        this.a.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    public boolean a() {
        return this.a.isFinished();
    }

    public int b() {
        return this.a.getCurrX();
    }

    public int c() {
        return this.a.getCurrY();
    }

    // Velocity is not reported by this implementation.
    public float d() {
        return 0.0f;
    }

    public boolean e() {
        // Advances the position to the current time and returns false once the scroll or fling has
        // finished.
        return this.a.computeScrollOffset();
    }

    public void f() {
        this.a.abortAnimation();
    }
}
