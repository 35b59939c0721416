/*
 * Shows a centered pop-up built from dialog_push2 with a close icon and a go-see button, and both
 * buttons only dismiss it. Unlike IsPushDialog, it has no jump value and launches no screen. Every
 * dismissal, whatever its cause, is reported to the optional PusDialogClick listener.
 */
package com.al.education.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.al.education.R;
import com.al.education.base.BaseMvpActivity;

public class IsPushDialog2 implements View.OnClickListener, DialogInterface.OnDismissListener {
    private BaseMvpActivity activity;
    private Dialog dialog;
    PusDialogClick pusDialogClick;

    public IsPushDialog2(BaseMvpActivity context) {
        this.activity = context;
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_push2, null);
        v.findViewById(R.id.img_close).setOnClickListener(this);
        v.findViewById(R.id.tv_gosee).setOnClickListener(this);

        dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Centers the window on screen before the content is set.
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.setContentView(v);
        dialog.create();
        // The listener is attached after create(), but before any show, so every dismissal reaches
        // onDismiss.
        dialog.setOnDismissListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                dialog.dismiss();
                break;
            // The go-see button behaves the same as the close icon here and opens nothing.
            case R.id.tv_gosee:
                dialog.dismiss();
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
        // This is the only outward signal of this dialog; a listener set with setPusDialogClick
        // can react to either button.
        if(pusDialogClick!=null){
            pusDialogClick.onDismiss();
        }
    }

    public void setPusDialogClick(PusDialogClick pusDialogClick) {
        this.pusDialogClick = pusDialogClick;
    }

    /**
     * Its own nested type, separate from IsPushDialog.PusDialogClick, so an implementation of one
     * cannot be passed to the other.
     */
    public interface PusDialogClick {
        void onDismiss();
    }
}
