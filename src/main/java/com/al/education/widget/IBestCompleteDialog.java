/*
 * Wraps a platform Dialog showing a title, a tips text, an image and two buttons from
 * dialog_ibest_complete_common. The left button runs the optional ButtonCancle callback and the
 * right button the optional ButtonClick callback, and either one then dismisses the dialog.
 * Callers therefore register callbacks and change texts before calling showDialog.
 */
package com.al.education.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.al.education.R;

public class IBestCompleteDialog implements View.OnClickListener {
    private Dialog dialog;
    private Button bt_del, bt_sure;
    private ImageView img;
    private TextView tv_title, tv_tips;
    private Context context;

    public IBestCompleteDialog(Context context, String title, String tips) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ibest_complete_common, null);
        tv_title = view.findViewById(R.id.tv_title);
        tv_tips = view.findViewById(R.id.tv_tips);
        bt_del = view.findViewById(R.id.bt_del);
        img = view.findViewById(R.id.img);
        bt_del.setOnClickListener(this);
        bt_sure = view.findViewById(R.id.bt_sure);
        bt_sure.setOnClickListener(this);
        dialog = new Dialog(context);
        // Makes the window background transparent so only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(view);
        // Builds the dialog now, before its first show, so the text set next goes into an already
        // created dialog.
        dialog.create();
        tv_title.setText(title);
        tv_tips.setText(tips);
    }

    public void setImg(int resid) {
        img.setImageResource(resid);
    }

    /**
     * Same effect as setOutCancle: both pass the flag to the dialog's cancel-on-outside-touch
     * setting.
     */
    public void setCanceledOnTouchOutside(boolean flat) {
        dialog.setCanceledOnTouchOutside(flat);
    }

    public void setRightButtonText(String btm) {
        bt_sure.setText(btm);
    }

    public void setleftButtonText(String btm) {
        bt_del.setText(btm);
    }

    public void setTv_title(String tips) {
        tv_title.setText(tips);
    }

    public void setTv_tips(String tips) {
        tv_tips.setText(tips);
    }

    public void showDialog() {
        // Does nothing while the dialog is already showing.
        if (dialog != null && !dialog.isShowing())
            dialog.show();
    }

    public void setOutCancle(boolean isout) {
        dialog.setCanceledOnTouchOutside(isout);
    }

    public void dissmissDialog() {
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each callback runs before the dismissal, so it sees the dialog still open. Without a
            // callback the button just dismisses the dialog.
            case R.id.bt_del:
                if (mButtonCancle != null)
                    mButtonCancle.cancle();
                dissmissDialog();
                break;
            case R.id.bt_sure:
                if (mButtonClick != null)
                    mButtonClick.sure();
                dissmissDialog();
                break;
        }
    }

    private ButtonClick mButtonClick;

    public void setOnClick(ButtonClick buttonDelClick) {
        this.mButtonClick = buttonDelClick;
    }

    public void setButtonCancle(ButtonCancle mButtonCancle) {
        this.mButtonCancle = mButtonCancle;
    }

    private ButtonCancle mButtonCancle;

    public interface ButtonCancle {
        void cancle();
    }

    public interface ButtonClick {
        void sure();
    }

}
