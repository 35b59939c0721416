// Stand-in for the Youth banner 2.x (served 2.2.x lacks setDelayTime): one dot per page, the current one opaque.
package com.youth.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleIndicator extends View implements Indicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dot;
    private final int gap;
    private int count;
    private int position;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dot = (int) (7 * density);
        gap = (int) (5 * density);
    }

    @Override
    public View getIndicatorView() {
        return this;
    }

    @Override
    public void onPageChanged(int count, int position) {
        boolean resize = this.count != count;
        this.count = count;
        this.position = position;
        if (resize) {
            requestLayout();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(count > 0 ? count * dot + (count - 1) * gap : 0, dot);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = dot / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            // Every dot here has the same size, and only its alpha marks the current page. The
            // library's circle indicator draws the selected dot at its own width, which is larger
            // by default.
            canvas.drawCircle(radius + i * (dot + gap), radius, radius, paint);
        }
    }
}
