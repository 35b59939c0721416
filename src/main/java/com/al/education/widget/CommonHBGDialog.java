package com.al.education.widget;

import android.content.Context;

/**
 * CommonDialog that carries two objects (the tapped combo and the one to go back to) and hands
 * both to the right button's callback. The left button reports to CommonDialog.ButtonCancle.
 */
public class CommonHBGDialog extends CommonDialog {
    private Object object;
    private Object bean;

    public CommonHBGDialog(Context context, String title, String tips, Object object, Object bean) {
        super(context, title, tips);
        this.object = object;
        this.bean = bean;
    }

    public void setOnClick(final ButtonClick buttonClick) {
        super.setOnClick(new CommonDialog.ButtonClick() {
            @Override
            public void sure() {
                buttonClick.sure(object, bean);
            }
        });
    }

    public interface ButtonClick {
        void sure(Object object, Object bean);
    }
}
