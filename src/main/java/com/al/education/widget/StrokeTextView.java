/*
 * Text view with two outline layers. Two unattached TextViews share this view's text and measure
 * specs and use STROKE-only paints of different widths and colors. They are drawn first, widest at
 * the bottom, and this view then draws its own text on top. init sets the paints once in each
 * constructor, onMeasure copies the text to both outlines, and onLayout places them in enlarged
 * bounds so the thick strokes extend past this view's edges.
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

public class StrokeTextView extends AppCompatTextView {
    /**
     * Inner outline: 3dp stroke, drawn second.
     */
    private TextView outlineTextView = null;
    /**
     * Outer outline: 5dp stroke, drawn first so the inner outline and the text cover its middle.
     */
    private TextView outlineTextView2 = null;

    public StrokeTextView(Context context) {
        super(context);
        outlineTextView = new TextView(context);
        outlineTextView2 = new TextView(context);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attr) {
        super(context, attr);
        outlineTextView = new TextView(context, attr);
        outlineTextView2 = new TextView(context, attr);
        init();
    }

    public StrokeTextView(Context context, AttributeSet setr, int defStyle) {
        super(context, setr, defStyle);
        outlineTextView = new TextView(context, setr, defStyle);
        // This constructor passes defStyle to the first outline but not the second.
        outlineTextView2 = new TextView(context, setr);
        init();
    }

    public void init() {
        TextPaint tp1 = outlineTextView.getPaint();
        tp1.setStrokeWidth(DpTools.dp2px(3));
        tp1.setStyle(Paint.Style.STROKE);
        outlineTextView.setTextColor(Color.parseColor("#BD7109"));
        // Gravity is copied once here, so later setGravity calls on this view do not reach the
        // outlines.
        outlineTextView.setGravity(getGravity());

        TextPaint tp2 = outlineTextView2.getPaint();
        tp2.setStrokeWidth(DpTools.dp2px(5));
        tp2.setStyle(Paint.Style.STROKE);
        outlineTextView2.setTextColor(Color.parseColor("#FEC537"));
        outlineTextView2.setGravity(getGravity());
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Both outlines receive the same params object as this view.
        outlineTextView.setLayoutParams(params);
        outlineTextView2.setLayoutParams(params);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        outlineTextView.getText();
        // Both outlines have their text synced with this view. Both outlines are then
        // measured with the same specs as this view.
        CharSequence tt = outlineTextView2.getText();
        // Only the second outline's text is compared; both are updated together, so they stay
        // equal as long as nothing else sets them.
        if (tt == null || !tt.equals(this.getText())) {
            outlineTextView2.setText(this.getText());
            outlineTextView.setText(this.getText());
            postInvalidate();
        }
        // Measured after super with the same specs; the outlines' sizes do not change this view's
        // measured size.
        outlineTextView2.measure(widthMeasureSpec, heightMeasureSpec);
        outlineTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Each edge is pushed out by 3dp before reaching the base onLayout; if dp2px(3) returns 6,
        // bounds 0,0,100,40 reach super as -6,-6,106,46.
        super.onLayout(changed, (int) (left - DpTools.dp2px(3)), (int) (top - DpTools.dp2px(3)), (int) (right + DpTools.dp2px(3)), (int) (
                bottom + DpTools.dp2px(3)));
        // The outer outline gets twice that margin, 6dp per side, and the inner one 3dp, so the
        // wider stroke gets the larger box.
        outlineTextView2.layout((int) (left - DpTools.dp2px(6)), (int) (top - DpTools.dp2px(6)), (int) (right + DpTools.dp2px(
                6)), (int) (bottom + DpTools.dp2px(6)));
        outlineTextView.layout((int) (left - DpTools.dp2px(3)), (int) (top - DpTools.dp2px(3)), (int) (right + DpTools.dp2px(3)), (int) (
                bottom + DpTools.dp2px(3)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing order sets the stacking: outer 5dp stroke, then inner 3dp stroke, then this
        // view's own text on top.
        outlineTextView2.draw(canvas);
        outlineTextView.draw(canvas);
        super.onDraw(canvas);
    }


}
