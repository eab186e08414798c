/*
 * Robolectric test that a MyButton placed as an activity's content turns a touch down and up at
 * the same point into a click on its listener.
 */
package com.andexert.library;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyButtonTest {
    @Test
    public void aTapFiresTheClickListener() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MyButton button = new MyButton(activity, null);
        activity.setContentView(button);
        // A one-element array lets the lambda record the click, since a local it captures must be
        // effectively final.
        final boolean[] clicked = {false};
        button.setOnClickListener(v -> clicked[0] = true);
        long now = SystemClock.uptimeMillis();
        // Both events hit (5, 5), inside the button, 50 ms apart, so they form one short tap.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // View posts the click from ACTION_UP to the main looper instead of calling the listener
        // at once, so the looper is drained before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clicked[0]);
    }
}
