/*
 * Each bar draws gradient() along a track inset by half its height at each end, with a two-tone
 * pointer filled with the picker's current colour. A touch turns x into position in 0..1 and hands
 * it to apply. The bar does not invalidate itself; it repaints when ColorPicker.changed
 * invalidates it. picker is set by ColorPicker.addSVBar or addSaturationBar and must be set before
 * the first draw or touch, or those throw NullPointerException.
 */
package com.dalribex.holocolorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar of the picker: a gradient with a pointer that a touch moves. Each bar gives
 * its gradient and what a pointer place means for the picker's colour.
 */
abstract class ColorBar extends View {

    ColorPicker picker;
    /** Pointer place, 0 (left end) to 1 (right end). */
    float position;

    private final float density;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    ColorBar(Context context, AttributeSet attrs, float position) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        this.position = position;
    }

    /** The gradient's colours, left to right. */
    abstract int[] gradient();

    /** Sets the picker's colour for the pointer's new place. */
    abstract void apply(float position);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The bar prefers 240 × 24 dp scaled by screen density, and resolveSize lets the parent's
        // measure spec shrink or fix that size.
        setMeasuredDimension(resolveSize((int) (240 * density), widthMeasureSpec),
                resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track is inset by the pointer's radius at both ends so the circle never leaves the
        // view; a 240 × 24 view gives radius 12 and a track from x 12 to 228.
        float radius = getHeight() / 2f;
        float left = radius;
        float right = getWidth() - radius;
        barPaint.setShader(new LinearGradient(left, 0, right, 0, gradient(), null, Shader.TileMode.CLAMP));
        canvas.drawRect(left, radius / 2, right, radius * 1.5f, barPaint);
        float x = left + position * (right - left);
        pointerPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, radius, radius, pointerPaint);
        pointerPaint.setColor(picker.getColor());
        canvas.drawCircle(x, radius, radius * 0.7f, pointerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float radius = getHeight() / 2f;
            // This inverts the x used in onDraw and clamps it, so touches past either end pin the
            // pointer there. In a 240 × 24 view, x = 66 gives (66 - 12) / 216 = 0.25, which is
            // drawn back at 12 + 0.25 × 216 = 66.
            position = Math.max(0f, Math.min(1f, (event.getX() - radius) / (getWidth() - 2 * radius)));
            apply(position);
        }
        // Returning true for every action, DOWN included, keeps the rest of the gesture coming to
        // this bar.
        return true;
    }
}
