/*
 * Draws a 20-bar spectrum meter from FFT data delivered by an Android Visualizer. setVisualizer
 * registers this view for FFT captures. Each capture turns bin magnitudes into bar levels that
 * rise at once and fall by one per capture, then requests a redraw. onLayout derives bar width,
 * spacing and segment height from the view size, and onDraw stacks one horizontal line per level
 * unit in each bar. Captures also pass the raw FFT to the activity while it is alive.
 */
package com.dalribex.music;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.view.View;

public class VisualizerView extends View implements Visualizer.OnDataCaptureListener {
    final MusicActivity activity;
    private int spacing = 0;
    private int segmentHeight = 0;
    /**
     * Divisor from magnitude to level. setVisualizer sets it to 9 before it registers the
     * listener, so captures see a nonzero value.
     */
    private int scale = 0;
    private float strokeWidth = 0.0F;
    private float barWidth = 0.0F;
    /**
     * Height of each of the 20 bars in segments. onFftDataCapture writes it and onDraw reads it.
     */
    protected byte levels[] = new byte[20];
    protected Paint paint = null;
    boolean enabled = true;
    protected Visualizer visualizer = null;
    
	public VisualizerView(MusicActivity activity, Context context) {
        super(context);
        this.activity = activity;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xffff848a);
        paint.setStrokeJoin(android.graphics.Paint.Join.ROUND);
        paint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
    }
	
    protected void drawBar(Canvas canvas, float left, byte level) {
        if (level < 0) {
            level = 0;
        }
        // Draws one line per level unit, from the bottom up. With height 150 and segment 10, level
        // 3 draws at y 140, 130 and 120.
        for (int i = level; i > 0; i--) {
            canvas.drawLine(left, -segmentHeight + (getHeight() - segmentHeight * (i - 1)),
                    left + barWidth, -segmentHeight + (getHeight() - segmentHeight * (i - 1)), paint);
        }
    }
	
    @Override
    public void onDraw(Canvas canvas) {
        for (int i = 0; i < 20; i++) {
            // Bar i starts after i+1 spacings and i bar widths, plus half the stroke width.
            drawBar(canvas, spacing + strokeWidth / 2.0F + (barWidth + spacing)
                    * i, levels[i]);
        }
    }
	
    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
    	int i = 1;
    	// updateColorFromFft runs only when the list exists and the activity is alive.
    	if(activity.mediaList != null) {
    		if(activity.activityAlive)
    			activity.updateColorFromFft(fft, samplingRate);
    	}
        int[] magnitudes = new int[fft.length/2+1];
        if (enabled) {
            // magnitude of each complex FFT bin (real, imaginary pairs)
            magnitudes[0] = Math.abs(fft[1]);
            for (int j = 2; j < fft.length;) {
                magnitudes[i] = (int)Math.hypot(fft[j], fft[j + 1]);
                j += 2;
                i++;
            }
        } else
            for (int k = 0; k < 20; k++) {
                magnitudes[k] = 0;
            }
        for (int m = 0; m < 20; m++) {
            // Bar m reads magnitudes[20 - m], so bar 0 shows bin 20 and bar 19 shows bin 1. A
            // magnitude of 45 with scale 9 gives level 5.
            byte value = (byte)(Math.abs(magnitudes[20 - m]) / scale);
            // A higher value raises the bar at once. Otherwise the bar sinks by one segment per
            // capture.
            if (value > levels[m]) {
                levels[m] = value;
            } else if (levels[m] > 0) {
                levels[m] = (byte)(levels[m] - 1);
            }
        }
        postInvalidate();
    }
	
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        float width = right - left;
        float height = bottom - top;
        // Sizes scale from a 480 by 160 reference. A 480-wide view gets 14-pixel bars, and spacing
        // splits the remaining width into 21 gaps: (480 - 280) / 21 = 9.
        strokeWidth = height / 160.0F * 7.0F;
        barWidth = width / 480.0F * 14.0F;
        spacing = (int)((width - barWidth * 20.0F) / 21.0F);
        // Fifteen segments fill the height, so a level above 15 draws past the top edge.
        segmentHeight = (int)(height / 15.0F);
        paint.setStrokeWidth(strokeWidth);
    }
	
    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
    }
	
    public void setVisualizer(Visualizer newVisualizer) {
        if (newVisualizer != null) {
            // The capture size can only be changed while the visualizer is disabled, so it is set
            // to the smallest allowed size only then.
            if (!newVisualizer.getEnabled())
                newVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[0]);
            scale = 9;
            // Requests FFT captures only, at half the maximum capture rate.
            newVisualizer.setDataCaptureListener(this, Visualizer.getMaxCaptureRate() / 2, false, true);
        } else if (visualizer != null) {
        	visualizer.setEnabled(false);
        	visualizer.release();
        }
        visualizer = newVisualizer;
    }
}
