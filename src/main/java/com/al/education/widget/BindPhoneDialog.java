/*
 * Wraps a transparent-background Dialog that shows a title, a tip and two buttons. bt_del only
 * dismisses it, and bt_sure dismisses it and then calls the ButtonClick set through setOnClick.
 * Until setOnClick is called, neither button reacts, so the dialog stays open.
 */
package com.al.education.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.al.education.R;

public class BindPhoneDialog implements View.OnClickListener {
    private Context context;
    private int answer = 0;
    private Dialog dialog;
    private TextView tv_title,tv_tips;

    private ButtonClick mButtonClick;

    /**
     *
     * @param context
     * @param title  标题
     * @param tips 提示
     */
    public BindPhoneDialog(Context context, String title,String tips) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bindphone, null);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_tips= (TextView) view.findViewById(R.id.tv_tips);

        view.findViewById(R.id.bt_del).setOnClickListener(this);
        view.findViewById(R.id.bt_sure).setOnClickListener(this);
        dialog = new Dialog(context);
        //去除dialog背景
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(view);
        dialog.create();
        tv_title.setText(title);
        tv_tips.setText(tips);
    }

    /**
     * The text can change after construction, even while the dialog is showing.
     */
    public void setTv_title(String title) {
        tv_title.setText(title);
    }

    public void setTv_tips(String tips) {
        tv_tips.setText(tips);
    }

    public void showDialog() {
        // The isShowing check keeps a repeated call from showing it twice.
        if (dialog != null && !dialog.isShowing()) dialog.show();
    }

    public void dissmissDialog() {
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (mButtonClick == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.bt_del:
                dissmissDialog();
                break;
            case R.id.bt_sure:
                // The dismiss is requested before sure runs, so the callback can open other UI
                // without this dialog being reopened.
                dissmissDialog();
                mButtonClick.sure();
                break;
        }
    }


    public void setOnClick(ButtonClick buttonClick) {
        this.mButtonClick = buttonClick;
    }

    public interface ButtonClick {
        void sure();
    }
}
