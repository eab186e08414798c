/*
 * Only saturation follows the pointer; the hue and value of the gradient are read from the picker
 * on every draw.
 */
package com.dalribex.holocolorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * A horizontal bar from grey (saturation 0) to the full hue (saturation 1) at the picker's value;
 * the pointer place is the saturation.
 */
public class SaturationBar extends ColorBar {

    public SaturationBar(Context context, AttributeSet attrs) {
        super(context, attrs, 1f);
    }

    @Override
    int[] gradient() {
        return new int[] {Color.HSVToColor(new float[] {picker.hsv[0], 0f, picker.hsv[2]}),
                Color.HSVToColor(new float[] {picker.hsv[0], 1f, picker.hsv[2]})};
    }

    @Override
    void apply(float position) {
        // The value is passed back unchanged: position 0.3 with value 0.8 sets saturation 0.3 and
        // value 0.8.
        picker.setSaturationValue(position, picker.hsv[2]);
    }
}
