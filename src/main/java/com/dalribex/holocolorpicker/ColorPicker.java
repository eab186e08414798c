/*
 * The picker keeps the colour both as the hsv array and as a packed int, and every change goes
 * through changed(). changed() recomputes the int, invalidates the ring and any attached bars, and
 * notifies the listener. The ring sets only the hue, while the bars call setSaturationValue for
 * the other two parts. The bars' gradients read hsv directly, which is why they are invalidated on
 * every change. Ring and centre sizes come from onSizeChanged, so they are zero until the first
 * layout.
 */
package com.dalribex.holocolorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A hue ring. The hue is the touch angle, clockwise from the right side (0 = red), as drawn by the
 * sweep gradient. The centre circle shows the new colour and, when set, the old one on its left half.
 * Attached bars set the saturation and value.
 */
public class ColorPicker extends View {

    /** Hue, saturation, value of the current colour. */
    final float[] hsv = {0f, 1f, 1f};
    /**
     * Starts as pure red (hue 0, saturation 1, value 1) and is reassigned only in changed().
     */
    private int color = Color.HSVToColor(hsv);
    private int oldCenterColor;
    private boolean showOldCenterColor;
    private OnColorChangedListener onColorChangedListener;
    private SVBar svBar;
    private SaturationBar saturationBar;

    private final float density;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF centreRect = new RectF();
    private float ringRadius;
    private float ringWidth;
    private float centreRadius;

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
    }

    public void addSVBar(SVBar bar) {
        svBar = bar;
        bar.picker = this;
    }

    public void addSaturationBar(SaturationBar bar) {
        saturationBar = bar;
        bar.picker = this;
    }

    public int getColor() {
        return color;
    }

    public void setOldCenterColor(int color) {
        oldCenterColor = color;
        showOldCenterColor = true;
        invalidate();
    }

    public void setShowOldCenterColor(boolean show) {
        showOldCenterColor = show;
        invalidate();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        onColorChangedListener = listener;
    }

    /** Called by the bars with the saturation and value they chose. */
    void setSaturationValue(float saturation, float value) {
        hsv[1] = saturation;
        hsv[2] = value;
        changed();
    }

    /**
     * The int is recomputed before anything is invalidated or notified, so the next draws and the
     * listener all see the new colour; invalidate only schedules drawing.
     */
    private void changed() {
        color = Color.HSVToColor(hsv);
        invalidate();
        if (svBar != null) {
            svBar.invalidate();
        }
        if (saturationBar != null) {
            saturationBar.invalidate();
        }
        // There is no comparison with the previous colour, so the listener fires even when the
        // colour is unchanged.
        if (onColorChangedListener != null) {
            onColorChangedListener.onColorChanged(color);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is square: each side is the smaller resolved size, so a parent offering at most
        // 300 × 200 gets a 200 × 200 view.
        int preferred = (int) (240 * density);
        int size = Math.min(resolveSize(preferred, widthMeasureSpec), resolveSize(preferred, heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // For a 240 × 240 view: half 120, ringWidth 20, ringRadius 100 (the stroke centre, so the
        // ring spans 90 to 110) and centreRadius 50. The pointer of radius 14 then reaches 114,
        // still inside the view.
        float half = Math.min(w, h) / 2f;
        ringWidth = half / 6f;
        ringRadius = half - ringWidth;
        centreRadius = ringRadius / 2f;
        // There are seven stops at 0, 60, …, 360 degrees; the last repeats red so the sweep closes
        // without a seam.
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[] {i * 60f, 1f, 1f});
        }
        ringPaint.setShader(new SweepGradient(w / 2f, h / 2f, hues, null));
        ringPaint.setStrokeWidth(ringWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, ringRadius, ringPaint);

        // Pointer on the ring at the current hue.
        double angle = Math.toRadians(hsv[0]);
        // With y growing downwards, cos and sin put hue 90 straight below the centre, the same
        // convention atan2 uses in onTouchEvent.
        float px = cx + (float) (ringRadius * Math.cos(angle));
        float py = cy + (float) (ringRadius * Math.sin(angle));
        fillPaint.setColor(Color.WHITE);
        canvas.drawCircle(px, py, ringWidth * 0.7f, fillPaint);
        fillPaint.setColor(Color.HSVToColor(new float[] {hsv[0], 1f, 1f}));
        canvas.drawCircle(px, py, ringWidth * 0.5f, fillPaint);

        centreRect.set(cx - centreRadius, cy - centreRadius, cx + centreRadius, cy + centreRadius);
        if (showOldCenterColor) {
            fillPaint.setColor(oldCenterColor);
            // drawArc angles run clockwise from the right, so 90 to 270 fills the left half with
            // the old colour and 270 to 450 fills the right half with the new one.
            canvas.drawArc(centreRect, 90, 180, true, fillPaint);
            fillPaint.setColor(color);
            canvas.drawArc(centreRect, 270, 180, true, fillPaint);
        } else {
            fillPaint.setColor(color);
            canvas.drawCircle(cx, cy, centreRadius, fillPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A DOWN inside the centre circle returns false, so this view gets no more events
                // from that gesture. Any other DOWN falls through to MOVE and sets the hue at
                // once. A drag that began on the ring keeps setting the hue even inside the
                // centre.
                if (Math.hypot(dx, dy) < centreRadius) {
                    return false;
                }
            case MotionEvent.ACTION_MOVE:
                float degrees = (float) Math.toDegrees(Math.atan2(dy, dx));
                // atan2 gives -180..180, and negatives are shifted: a touch straight above the
                // centre gives -90, which is stored as hue 270.
                hsv[0] = degrees < 0 ? degrees + 360f : degrees;
                changed();
                return true;
            default:
                return true;
        }
    }
}
