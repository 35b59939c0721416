/*
 * Shows a centered pop-up built from dialog_push with a close icon and a go-see button. Both
 * buttons dismiss it. Go-see also opens NewHBGListActivity, passing the jumpWay given to the
 * constructor. Every dismissal, whatever its cause, is reported to the optional PusDialogClick
 * listener.
 */
package com.al.education.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.al.education.R;
import com.al.education.base.BaseMvpActivity;
import com.al.education.ui.activity.NewHBGListActivity;

public class IsPushDialog implements View.OnClickListener, DialogInterface.OnDismissListener {
    private BaseMvpActivity activity;
    private Dialog dialog;
    PusDialogClick pusDialogClick;
    /**
     * Fixed at construction and passed unchanged to NewHBGListActivity.
     */
    private int jumpWay;

    public IsPushDialog(BaseMvpActivity context,int jumpWay) {
        this.jumpWay=jumpWay;
        this.activity = context;
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_push, null);
        v.findViewById(R.id.img_close).setOnClickListener(this);
        v.findViewById(R.id.tv_gosee).setOnClickListener(this);

        dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Centers the window on screen; it is set before setContentView and create().
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.setContentView(v);
        dialog.create();
        // The dismiss listener is attached after create(), but before any show, so every dismissal
        // is still reported.
        dialog.setOnDismissListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                dialog.dismiss();
                break;
            case R.id.tv_gosee:
                // Dismissing first means the listener's onDismiss is triggered when the new screen
                // is launched.
                dialog.dismiss();
                Intent intent = new Intent(activity, NewHBGListActivity.class);
                // Stored as a String extra, not an int; for example, jumpWay 2 is sent as "2".
                intent.putExtra("jumpWay", "" + jumpWay);
                activity.startActivity(intent);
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

    /**
     * Runs for every dismissal, whether from either button, dissmissDialog or the system; nothing
     * happens if no listener was set.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if(pusDialogClick!=null){
            pusDialogClick.onDismiss();
        }
    }

    public void setPusDialogClick(PusDialogClick pusDialogClick) {
        this.pusDialogClick = pusDialogClick;
    }

    public interface PusDialogClick {
        void onDismiss();
    }
}
