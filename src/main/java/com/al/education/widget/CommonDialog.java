/*
 * Wraps an Android Dialog built from an inflated two-button layout that shows a title and a tips
 * text. The constructor inflates the view, makes this object the click listener of both buttons,
 * and creates the dialog. Setters then change the texts, the left button's visibility and whether
 * touching outside cancels it. A click on either button runs its matching optional callback and
 * then dismisses the dialog. Callbacks are read at click time, so they can be set any time before
 * a click.
 */
package com.al.education.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.al.education.R;

public class CommonDialog implements View.OnClickListener {


    private TextView tv_title;
    private TextView tv_tips;
    private Button bt_del;
    private Button bt_sure;
    private Context context;
    private Dialog dialog;

    public CommonDialog(Context context, String title, String tips) {
        this.context = context;
        // The layout is inflated with a null parent, so its root's layout params only apply once
        // setContentView attaches it.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
        tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
        tv_tips = (TextView) dialogView.findViewById(R.id.tv_tips);
        bt_del = (Button) dialogView.findViewById(R.id.bt_del);
        bt_del.setOnClickListener(this);
        bt_sure = (Button) dialogView.findViewById(R.id.bt_sure);
        bt_sure.setOnClickListener(this);


        dialog = new Dialog(context);
        // A transparent window background lets the layout's own background show without the
        // default dialog window background around it.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(dialogView);
        dialog.create();

        tv_title.setText(title);
        tv_tips.setText(tips);

    }

    public void setCanceledOnTouchOutside(boolean isCancelable) {
        dialog.setCanceledOnTouchOutside(isCancelable);
    }


    public void setRightButtonText(String text) {
        bt_sure.setText(text);
    }

    public void setleftButtonText(String text) {
        bt_del.setText(text);
    }

    public void setTv_title(String text) {
        tv_title.setText(text);
    }

    public void setTv_tips(String text) {
        tv_tips.setText(text);
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setLeftVis(int vis) {
        bt_del.setVisibility(vis);
    }

    public void showDialog() {
        // If the dialog is already showing, a second call does nothing.
        if (dialog != null && !dialog.isShowing())
            dialog.show();
    }


    /**
     * Has the same effect as setCanceledOnTouchOutside.
     */
    public void setOutCancle(boolean iscancle) {
        dialog.setCanceledOnTouchOutside(iscancle);
    }

    public void dissmissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The callback runs before dismissal, and the dialog still closes when no callback is set.
        if (id == R.id.bt_del) {
            if (mButtonCancle != null) {
                mButtonCancle.cancle();
            }
            this.dissmissDialog();
        } else if (id == R.id.bt_sure) {
            if (mButtonClick != null) {
                mButtonClick.sure();
            }
            this.dissmissDialog();
        }
    }

    //确认按钮回调接口
    private ButtonClick mButtonClick;

    //取消按钮回调接口
    private ButtonCancle mButtonCancle;

    public void setOnClick(ButtonClick buttonClick) {
        this.mButtonClick = buttonClick;
    }


    public void setButtonCancle(ButtonCancle buttonCancle) {
        this.mButtonCancle = buttonCancle;
    }

    public interface ButtonClick {
        void sure();
    }

    public interface ButtonCancle {
        void cancle();
    }
}
