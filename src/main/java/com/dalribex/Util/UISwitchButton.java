/*
 * Draws its own track and thumb in onDraw from the checked state, with a default size of 50 by 30
 * dp. CompoundButton toggles the state on each click. The listener is mirrored in a field, so
 * setCheckedWithoutlistener can detach it, change the state and attach it again.
 */
package com.dalribex.Util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch drawn as a rounded track with a round thumb: the thumb sits right and the
 * track is green when checked, left and grey when not. A click toggles it.
 */
public class UISwitchButton extends CompoundButton {
    private OnCheckedChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public UISwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // CompoundButton offers no getter for its listener, so this copy is what
        // setCheckedWithoutlistener restores.
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * Changes the state without calling the OnCheckedChangeListener.
     */
    public void setCheckedWithoutlistener(boolean checked) {
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // invalidate makes onDraw repaint the track colour and thumb position for the new state.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the default unless the parent's spec limits it. At density 2.0 the
        // default width is 100 px: an exact 120 px spec gives 120, and an at-most 80 px spec gives
        // 80.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // Half the height rounds the track's ends into semicircles. The thumb, drawn with radius
        // minus 2 px, leaves a 2 px rim. At 60 px height the thumb has a 28 px radius and is
        // centred 30 px from either end.
        float radius = height / 2;
        track.set(0, 0, width, height);
        paint.setColor(isChecked() ? Color.parseColor("#42cc6c") : Color.parseColor("#cccccc"));
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float thumbX = isChecked() ? width - radius : radius;
        canvas.drawCircle(thumbX, radius, radius - 2, paint);
    }
}
