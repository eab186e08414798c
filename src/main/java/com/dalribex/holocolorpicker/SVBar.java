/*
 * One pointer sets two HSV parts, and the gradient is rebuilt from the picker's hue at each draw.
 */
package com.dalribex.holocolorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * A horizontal bar from white through the picker's pure hue to black. The left half sets the
 * saturation (value 1), the right half the value (saturation 1); 0.5 is the pure hue.
 */
public class SVBar extends ColorBar {

    public SVBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0.5f);
    }

    @Override
    int[] gradient() {
        return new int[] {Color.WHITE, Color.HSVToColor(new float[] {picker.hsv[0], 1f, 1f}), Color.BLACK};
    }

    @Override
    void apply(float position) {
        // For example, 0.25 sets saturation 0.5 with value 1, and 0.75 sets saturation 1 with
        // value (1 - 0.75) × 2 = 0.5; 1 gives black.
        if (position < 0.5f) {
            picker.setSaturationValue(position * 2, 1f);
        } else {
            picker.setSaturationValue(1f, (1f - position) * 2);
        }
    }
}
