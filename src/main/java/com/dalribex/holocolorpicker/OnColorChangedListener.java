/*
 * The listener receives the packed int from Color.HSVToColor, so its alpha is always fully opaque.
 */
package com.dalribex.holocolorpicker;

/**
 * Called by ColorPicker each time a touch on its ring or on one of its bars changes the colour.
 */
public interface OnColorChangedListener {
    void onColorChanged(int color);
}
