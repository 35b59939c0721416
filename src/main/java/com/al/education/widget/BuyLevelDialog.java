package com.al.education.widget;

import android.content.Context;

/**
 * CommonDialog asking the user to confirm or change the learning stage before buying: the right
 * button reports sure(), the left one change(); either then closes the dialog.
 */
public class BuyLevelDialog extends CommonDialog {

    public BuyLevelDialog(Context context, String title, String tips) {
        super(context, title, tips);
        setleftButtonText("修改阶段");
        setRightButtonText("确定");
    }

    public void setLeftString(String text) {
        setleftButtonText(text);
    }

    public void setOnClick(final ButtonClick buttonClick) {
        super.setOnClick(new CommonDialog.ButtonClick() {
            @Override
            public void sure() {
                buttonClick.sure();
            }
        });
        setButtonCancle(new ButtonCancle() {
            @Override
            public void cancle() {
                buttonClick.change();
            }
        });
    }

    public interface ButtonClick {
        void sure();

        void change();
    }
}
