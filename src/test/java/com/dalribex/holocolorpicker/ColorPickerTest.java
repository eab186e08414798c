/*
 * Checks that touches on ColorPicker's hue ring and on an attached SVBar set the colour and report
 * it to the listener. Each view is measured and laid out at a fixed size first, so that touch
 * coordinates fall on its drawn geometry. Every touch is a single ACTION_DOWN.
 */
package com.dalribex.holocolorpicker;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A one-element array, so the anonymous listener can store the last colour it was given.
     */
    private final int[] heard = new int[1];

    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private static void touch(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private ColorPicker picker() {
        ColorPicker picker = new ColorPicker(context, null);
        layout(picker, 300, 300);
        picker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                heard[0] = color;
            }
        });
        return picker;
    }

    @Test
    public void ringTouchSetsHueFromAngle() {
        ColorPicker picker = picker();
        // Top of the ring: 270 degrees clockwise from the right side.
        touch(picker, 150, 5);
        // (150, 5) is 145 px above the centre (150, 150) of the 300 by 300 view, and (295, 150) is
        // 145 px to its right.
        int violet = Color.HSVToColor(new float[] {270f, 1f, 1f});
        assertEquals(violet, picker.getColor());
        assertEquals(violet, heard[0]);
        // Right side: angle 0, pure red.
        touch(picker, 295, 150);
        assertEquals(Color.RED, picker.getColor());
        assertEquals(Color.RED, heard[0]);
    }

    @Test
    public void svBarRightEndGivesBlack() {
        ColorPicker picker = picker();
        SVBar bar = new SVBar(context, null);
        // The bar is attached before its own layout, and the touch at x 299 is one pixel inside
        // its 300 px width.
        picker.addSVBar(bar);
        layout(bar, 300, 30);
        touch(bar, 299, 15);
        assertEquals(Color.BLACK, picker.getColor());
        assertEquals(Color.BLACK, heard[0]);
    }
}
