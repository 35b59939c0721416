/*
 * Builds a centred Dialog from dialog_public_account and acts as both its click and dismiss
 * listener, forwarding to the optional OnClick set by the host. Closing by the icon, by the back
 * key or through dissmissDialog all pass through onDismiss, so the host hears of each close in one
 * place.
 */
package com.al.education.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.al.education.R;

/**
 * Invites the user to follow the WeChat public account. The button (tv_gosee) reports
 * buttonClick() and leaves closing to the host; the close icon dismisses. Every dismissal reports
 * onDismiss().
 */
public class PublicAccountDialog implements View.OnClickListener, DialogInterface.OnDismissListener {
    private Dialog dialog;
    private OnClick onClick;

    public PublicAccountDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_public_account, null);
        view.findViewById(R.id.img_close).setOnClickListener(this);
        view.findViewById(R.id.tv_gosee).setOnClickListener(this);
        dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Gravity goes on the window attributes, centring the dialog on the screen.
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.setContentView(view);
        dialog.create();
        // Registered once here, so onDismiss fires for every way the dialog closes.
        dialog.setOnDismissListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                dialog.dismiss();
                break;
            case R.id.tv_gosee:
                // Does not dismiss; the host decides whether to close after acting, for instance
                // by calling dissmissDialog.
                if (onClick != null) {
                    onClick.buttonClick();
                }
                break;
        }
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
    public void onDismiss(DialogInterface dialog) {
        if (onClick != null) {
            onClick.onDismiss();
        }
    }

    /**
     * May be set after the dialog is shown; clicks and dismissals before that are not reported.
     */
    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void buttonClick();

        void onDismiss();
    }
}
