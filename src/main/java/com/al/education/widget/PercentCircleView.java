package com.al.education.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that shows a percentage: a grey full circle with an orange arc over it that starts at 12
 * o'clock and runs clockwise through progress / 100 of the circle (0 draws no arc, 100 or more a
 * full ring). The ring fits the smaller side of the view, centred.
 */
public class PercentCircleView extends View {
    private static final int BG_COLOR = 0xFFEEEEEE;
    private static final int PROGRESS_COLOR = 0xFFFF9A2E;
    private Paint bgPaint;
    private Paint progressPaint;
    private RectF oval = new RectF();
    private int progress;

    public PercentCircleView(Context context) {
        this(context, null);
    }

    public PercentCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float strokeWidth = 3 * getResources().getDisplayMetrics().density;
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(strokeWidth);
        bgPaint.setColor(BG_COLOR);
        progressPaint = new Paint(bgPaint);
        progressPaint.setColor(PROGRESS_COLOR);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * @param progress percentage, 0 to 100
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = (Math.min(getWidth(), getHeight()) - bgPaint.getStrokeWidth()) / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, radius, bgPaint);
        if (progress > 0) {
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            canvas.drawArc(oval, -90, 360f * Math.min(progress, 100) / 100, false, progressPaint);
        }
    }
}
