package com.al.education.widget;

import android.content.Context;
import android.view.View;

/**
 * One-button notice that the practice is past its end time; the button only closes it.
 */
public class IXueDialog extends CommonDialog {

    public IXueDialog(Context context) {
        super(context, "提示", "本次练习已截止哦~");
        setLeftVis(View.GONE);
        setRightButtonText("知道了");
    }
}
