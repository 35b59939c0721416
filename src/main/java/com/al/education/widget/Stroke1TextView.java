/*
 * Text view drawn twice. A hidden companion TextView, built from the same attributes, is kept in
 * step with this view's text, layout params, measure and layout. It is drawn first with a thick
 * filled-and-stroked paint in a fixed color, and this view then draws its normal text on top,
 * giving an outlined look.
 */
package com.al.education.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.al.education.utils.DpTools;

public class Stroke1TextView extends AppCompatTextView {
    /**
     * Never attached to a parent; it exists only to be measured, laid out and drawn onto this
     * view's canvas.
     */
    private TextView backGroundText = null;


    public Stroke1TextView(Context context) {
        this(context, null);
    }


    public Stroke1TextView(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public Stroke1TextView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        backGroundText = new TextView(context, set, defStyle);


    }


    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Forwarded so the companion measures against the same size rules as this view.
        backGroundText.setLayoutParams(params);
        super.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence tt = backGroundText.getText();
        // Text is copied only when it differs, and postInvalidate schedules a redraw with the
        // updated outline.
        if (tt == null || !tt.equals(this.getText())) {
            backGroundText.setText(this.getText());
            postInvalidate();
        }
        backGroundText.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Given the same bounds as this view, so the companion's text lines up with the text drawn
        // on top.
        backGroundText.layout(left, top, right, bottom);
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Re-applied on every draw, so gravity changes on this view reach the outline too.
        init();
        backGroundText.draw(canvas);
        super.onDraw(canvas);
    }

    public void init() {
        TextPaint tp1 = backGroundText.getPaint();
        // A 2dp stroke with FILL_AND_STROKE widens each glyph by about 1dp per side, since the
        // stroke is centered on the glyph outline.
        tp1.setStrokeWidth(DpTools.dp2px(2));

        tp1.setStyle(Paint.Style.FILL_AND_STROKE);

        backGroundText.setTextColor(Color.parseColor("#CA4913"));

        backGroundText.setGravity(getGravity());

    }


}
