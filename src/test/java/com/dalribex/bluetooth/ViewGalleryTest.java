/*
 * Drives ViewGallery with raw touch events. A leftward drag across three pages must end on the
 * last page, and a tap made afterwards must reach that page's own view rather than an earlier one.
 */
package com.dalribex.bluetooth;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewGalleryTest {

    @Test
    public void afterAFlingATapReachesTheNewPage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ViewGallery gallery = new ViewGallery(activity, null);
        final List<View> touched = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            View page = new View(activity);
            // The listener returns the result of touched.add, which is always true for an
            // ArrayList, so each page consumes every event it receives.
            page.setOnTouchListener((v, e) -> touched.add(v));
            gallery.contentLayout.addView(page);
        }
        long t = SystemClock.uptimeMillis();
        // Five samples 50 px and 10 ms apart: a down at 300, three moves and an up at 100, which
        // makes a 200 px leftward drag in 40 ms.
        float[] xs = {300, 250, 200, 150, 100};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, xs[i], 100, 0));
        }
        assertEquals(2, gallery.currentPage);
        touched.clear();
        gallery.dispatchTouchEvent(MotionEvent.obtain(t + 500, t + 500, MotionEvent.ACTION_DOWN, 160, 100, 0));
        gallery.dispatchTouchEvent(MotionEvent.obtain(t + 500, t + 550, MotionEvent.ACTION_UP, 160, 100, 0));
        assertEquals(2, gallery.currentPage);
        // Both the down and the up of the tap reach a page, and the first of them reaches page 2.
        assertEquals(2, touched.size());
        assertEquals(gallery.contentLayout.getChildAt(2), touched.get(0));
    }
}
