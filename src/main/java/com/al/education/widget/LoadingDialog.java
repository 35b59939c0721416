/*
 * Wraps a Dialog around the dialog_loading layout, setting its image and text once in the
 * constructor and starting the rotation on each show. showDialog and dissmissDialog may be called
 * repeatedly; a show while already visible does nothing.
 */
package com.al.education.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.al.education.R;

/**
 * Loading indicator of the base screens: the dialog_loading layout with a spinning ic_loading
 * image. A tap outside does not close it; the back key does.
 */
public class LoadingDialog {
    private Context context;
    private Dialog dialog;
    private ImageView img;

    public LoadingDialog(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        img = view.findViewById(R.id.img);
        img.setImageResource(R.mipmap.ic_loading);
        TextView tv_text = view.findViewById(R.id.tv_text);
        tv_text.setText("加载中...");
        dialog = new Dialog(context);
        // A transparent window background leaves only the layout's own shape visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(view);
        dialog.create();
        dialog.setCanceledOnTouchOutside(false);
    }

    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            // The animation is loaded and started on every show because dissmissDialog clears it.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_rotate);
            animation.setInterpolator(new LinearInterpolator());
            img.startAnimation(animation);
        }
    }

    public void dissmissDialog() {
        if (dialog != null) {
            // Stops the rotation before dismissing so it does not keep running on the hidden
            // image.
            img.clearAnimation();
            dialog.dismiss();
        }
    }
}
