package com.al.education.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The download-progress ring of the picture-book detail screens; it draws as PercentCircleView.
 */
public class PercentCircleView11 extends PercentCircleView {

    public PercentCircleView11(Context context) {
        super(context);
    }

    public PercentCircleView11(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
