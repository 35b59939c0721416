/*
 * Simple confirmation Dialog showing a title, a tip, a count and one button. The setters write
 * straight into the inflated TextViews and Button, so they can be called before or after
 * showDialog. Pressing the button dismisses the dialog first and then invokes the optional
 * OnClickItem callback.
 */
package com.al.education.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.al.education.R;

public class ShareSucessDialog implements View.OnClickListener {
    private Dialog dialog;
    private Context context;
    private Button bt_sure;
    private TextView tv_title, tv_tips, tv_counting;
    /**
     * Optional; with no callback set, the button only dismisses.
     */
    OnClickItem onClickItem;

    public ShareSucessDialog(Context context) {
        this.context = context;
        // Views are looked up once here and kept in fields, so the setters need no further
        // lookups.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_share_sucess, null);

        tv_title = contentView.findViewById(R.id.tv_title);
        tv_tips = contentView.findViewById(R.id.tv_tips);
        bt_sure = contentView.findViewById(R.id.bt_sure);
        tv_counting = contentView.findViewById(R.id.tv_counting);
        bt_sure.setOnClickListener(this);

        dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(contentView);
        dialog.create();
    }

    /**
     * Sets the title and tip together; setTv_title and setTv_tips set them one at a time.
     */
    public void settitle(String title, String tips) {
        tv_title.setText(title);
        tv_tips.setText(tips);
    }

    public void setTv_counting(String counting) {
        // Prefixes the count with X, so "3" displays as X3.
        tv_counting.setText("X" + counting);

    }

    /**
     * Forwards to the underlying Dialog; other dismissal settings keep the Dialog defaults.
     */
    public void setCanceledOnTouchOutside(boolean touchOutside) {
        dialog.setCanceledOnTouchOutside(touchOutside);
    }

    public void setRightButtonText(String text) {
        bt_sure.setText(text);
    }

    public void setTv_title(String title) {
        tv_title.setText(title);
    }

    public void setTv_tips(String tips) {
        tv_tips.setText(tips);
    }

    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dissmissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Dismiss runs before the callback, so a callback that calls showDialog again finds
            // the dialog not showing and shows it.
            case R.id.bt_sure:
                dissmissDialog();
                if (onClickItem != null) {
                    onClickItem.onClick();
                }
                break;
        }
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    public interface OnClickItem {
        void onClick();
    }
}
