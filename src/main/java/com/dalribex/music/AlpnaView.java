/*
 * Custom view that draws 26 letters down its height and turns touches into SectionCallback calls.
 * The height field, set by the owner through setHeight, drives both the drawing and the
 * touch-to-letter mapping, so it has to be set before the view draws or is touched. A down event
 * selects a letter, moves report the letter under the finger and an up hides the overlay.
 */
package com.dalribex.music;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z index bar beside the song list. The letters share the height given by setHeight; a
 * touch picks the letter under it and a release hides the overlay.
 */
public class AlpnaView extends View {

    private int height;
    private SectionCallback callback;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AlpnaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setOnAlpnaViewSelecterListener(SectionCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter gets a cell of height/26, with text at 80 % of it. With height 520 a cell is
        // 20 and the text size 16, and letter i's baseline sits at 20 × (i + 0.8), so A is at 16
        // and Z at 516.
        float cell = height / 26f;
        paint.setTextSize(cell * 0.8f);
        for (int i = 0; i < 26; i++) {
            canvas.drawText(String.valueOf((char) ('A' + i)), getWidth() / 2f, cell * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch Y is scaled to a letter index: with height 520, Y 105 gives 105 × 26 / 520 =
        // 5.25, truncated to 5, which is F.
        String section = String.valueOf((char) ('A' + (int) (event.getY() * 26 / height)));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                callback.selectSection(section);
                break;
            case MotionEvent.ACTION_MOVE:
                callback.showSection(section);
                break;
            case MotionEvent.ACTION_UP:
                callback.hideOverlay();
                break;
        }
        // Returning true claims the gesture, so after ACTION_DOWN the view keeps receiving the
        // MOVE and UP events that drive showSection and hideOverlay.
        return true;
    }
}
