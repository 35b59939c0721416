/*
 * Wraps a two-button confirmation dialog whose title, tip text and button labels can be set. The
 * left button (bt_del) calls the ButtonCancle listener and the right button (bt_sure) calls
 * ButtonClick. Either listener may be unset, and in both cases the dialog is dismissed after the
 * callback.
 */
package com.al.education.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.al.education.R;

public class LoeadLesenerDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private ButtonClick mButtonClick;
    private TextView tv_title;
    private TextView tv_tips;
    private Button bt_del;
    private Button bt_sure;
    private ButtonCancle mButtonCancle;
    public LoeadLesenerDialog(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_lisener_lead, null);
        tv_title=view.findViewById(R.id.tv_title);
        tv_tips=view.findViewById(R.id.tv_tips);
        bt_del=view.findViewById(R.id.bt_del);
        bt_del.setOnClickListener(this);
        bt_sure=view.findViewById(R.id.bt_sure);
        bt_sure.setOnClickListener(this);
        dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(view);
        dialog.create();

    }

    /**
     * Same effect as setOutCancle; both pass the flag straight to the Dialog.
     */
    public void setCanceledOnTouchOutside(boolean isCanca) {
        dialog.setCanceledOnTouchOutside(isCanca);
    }

    public void setRightButtonText(String text){
        bt_sure.setText(text);
    }
    public void setleftButtonText(String text){
        bt_del.setText(text);
    }

    public void setTv_title(String tv_title) {
        this.tv_title.setText(tv_title);
    }

    public void setTv_tips(String tv_tips) {
        this.tv_tips.setText(tv_tips);
    }

    /**
     * Does nothing when the dialog is already showing, so repeated calls do not show it again.
     */
    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void setOutCancle(boolean isCancle){
        dialog.setCanceledOnTouchOutside(isCancle);
    }

    public void dissmissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The callback runs before dismissal, so it still sees the dialog showing.
            case R.id.bt_del:
                if (mButtonCancle!=null){
                    mButtonCancle.cancle();
                }
                dissmissDialog();
                break;
            case R.id.bt_sure:
                if (mButtonClick!=null){
                    mButtonClick.sure();
                }
                dissmissDialog();
                break;
        }
    }

    public interface ButtonCancle {
        public void cancle();
    }

    public interface ButtonClick {
        public void sure();
    }

    /**
     * Only one ButtonClick is kept; a later call replaces the earlier listener.
     */
    public void setOnClick(ButtonClick click){
        this.mButtonClick=click;
    }

    public void setButtonCancle(ButtonCancle buttonCancle) {
        this.mButtonCancle = buttonCancle;
    }
}
