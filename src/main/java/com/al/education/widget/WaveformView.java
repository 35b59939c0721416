package com.al.education.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Voice waveform: WAVE_COUNT sine lines across the view, each damped to zero at both ends. Every
 * updateAmplitude call sets their height (0 gives a flat line at mid-height, 1 half the view
 * height) and moves them on by one phase step, so repeated calls make the waves run.
 */
public class WaveformView extends View {
    private static final int WAVE_COUNT = 3;
    private static final float PHASE_STEP = 0.15f;
    private static final float FREQUENCY = 1.5f;
    private Paint paint;
    private Path path = new Path();
    private float amplitude;
    private float phase;

    public WaveformView(Context context) {
        this(context, null);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFF9A2E);
    }

    /**
     * @param amplitude loudness from 0 to 1
     */
    public void updateAmplitude(float amplitude) {
        this.amplitude = amplitude;
        phase -= PHASE_STEP;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float mid = getHeight() / 2f;
        float maxAmplitude = mid - paint.getStrokeWidth();
        for (int i = 0; i < WAVE_COUNT; i++) {
            // Each further line is lower and fainter than the one before.
            float waveAmplitude = amplitude * maxAmplitude * (1 - i / (float) WAVE_COUNT);
            paint.setAlpha(255 * (WAVE_COUNT - i) / WAVE_COUNT);
            path.reset();
            for (int x = 0; x <= width; x += 2) {
                float ratio = x / (float) width;
                // 0 at both ends, 1 in the middle.
                float envelope = 4 * ratio * (1 - ratio);
                float y = mid + waveAmplitude * envelope
                        * (float) Math.sin(2 * Math.PI * FREQUENCY * ratio + phase + i * 0.5f);
                if (x == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
