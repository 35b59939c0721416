/*
 * Draws an image view as a square whose side is the width it is offered, clipped to a rectangle
 * with rounded top corners and square bottom corners.
 */
package com.al.education.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.al.education.application.MyApplication;

public class OvalImageView extends AppCompatImageView {
    //x/y radius pairs: top-left, top-right, bottom-right, bottom-left
    private float[] rids = {dp2px(10), dp2px(10),dp2px(10), dp2px(10),0, 0,0,0};

    public OvalImageView(Context context) {
        super(context);
    }

    public OvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OvalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec and the measure mode are ignored: a width spec of 300px gives 300×300.
        int radius = View.MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(radius, radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        int w = getWidth();
        int h = getHeight();
        // Clipping before super.onDraw keeps the image inside the rounded shape.
        path.addRoundRect(new RectF(0, 0, w, h), rids, Path.Direction.CW);
        canvas.clipPath(path);

        super.onDraw(canvas);
    }

    /**
     * Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5+0.5, which truncates to 28. The
     * density comes from MyApplication, and the rids field calls this on every construction, so
     * the application must exist first.
     */
    public static int dp2px(float dpValue) {
        final float scale = MyApplication.getApplication().getResources().getDisplayMetrics().density;
        float px = dpValue * scale + 0.5f;
        return (int) px;
    }
}
