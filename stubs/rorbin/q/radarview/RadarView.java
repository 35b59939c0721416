// Stand-in for RadarView (not served here): the chart's empty web of five axes and rings; the app gives it no data.
package rorbin.q.radarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class RadarView extends View {
    private static final int AXES = 5;
    private static final int RINGS = 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFCCCCCC);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /**
     * This stub always draws a fixed grey web of five axes and four rings and offers no way to add
     * data, unlike the library's chart, which draws the data it is given.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.9f;
        Path path = new Path();
        for (int ring = 1; ring <= RINGS; ring++) {
            path.reset();
            for (int i = 0; i < AXES; i++) {
                double angle = -Math.PI / 2 + 2 * Math.PI * i / AXES;
                float r = radius * ring / RINGS;
                float x = cx + (float) (r * Math.cos(angle));
                float y = cy + (float) (r * Math.sin(angle));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                if (ring == RINGS) {
                    canvas.drawLine(cx, cy, x, y, paint);
                }
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
