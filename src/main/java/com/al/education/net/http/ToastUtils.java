/*
 * A lazily created singleton that shows toasts on the application context. It can show plain text
 * or a custom layout with an icon picked by a type number. The first two overloads share lastTime
 * and ignore calls made within 2500 ms of the last toast they showed. The gravity overload always
 * shows its toast and leaves lastTime unchanged. The custom toasts all reuse one inflated view, so
 * each call overwrites the icon and text set by the previous one.
 */
package com.al.education.net.http;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.al.education.R;
import com.al.education.application.MyApplication;

/**
 * 用来管理Toast的提示
 */

public class ToastUtils {

    private static ToastUtils ins;
    private ToastUtils() {
    }
    public static ToastUtils getIns() {
        if (ins == null) {
            ins = new ToastUtils();
        }
        return ins;
    }



    /**
     * Time in milliseconds when the last throttled toast was shown. It starts at 0, so the first
     * call always passes the check.
     */
    long lastTime=0;
    // 默认显示的Toast
    public void showMsg(String info) {
        // If a toast was shown at t=10000, a call at 12000 (gap of 2000) is dropped, while a call
        // at 12600 (gap of 2600) is shown.
        if (System.currentTimeMillis() - lastTime > 2500) {
            // Concatenating with "" makes a null info display as the text "null".
            Toast toast = Toast.makeText(MyApplication.getApplication(), "" + info, Toast.LENGTH_SHORT);
            toast.show();
            lastTime = System.currentTimeMillis();
        }
    }

    /**
     * The loading layout is inflated once, when the singleton is constructed, and the typed
     * overloads share it.
     */
    View view = LayoutInflater.from(MyApplication.getApplication()).inflate(R.layout.dialog_loading, null);
    ImageView imageView = view.findViewById(R.id.img);
    TextView tv_text = view.findViewById(R.id.tv_text);

    //带类型的Toast
    public void showMsg(String info, int InformationType) {
        if (System.currentTimeMillis() - lastTime > 2500) {
            lastTime = System.currentTimeMillis();
            // Types 1 to 5 pick an icon; any other value keeps whatever icon the previous call
            // set.
            switch (InformationType) {
                case 1:
                    imageView.setImageResource(R.mipmap.ic_toasttype1);
                    break;
                case 2:
                    imageView.setImageResource(R.mipmap.ic_toasttype2);
                    break;
                case 3:
                    imageView.setImageResource(R.mipmap.ic_toasttype3);
                    break;
                case 4:
                    imageView.setImageResource(R.mipmap.ic_loading);
                    break;
                case 5:
                    imageView.setImageResource(R.mipmap.ic_nodata);
                    break;
            }
            tv_text.setText("" + info);
            Toast toast = new Toast(MyApplication.getApplication());
            // The typed toast sits at the bottom of the screen with zero offsets.
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
        }
    }

    //带类型的Toast
    public void showMsg(String info, int InformationType,int gravity) {
        // Unlike the overload above, this one is not throttled and does not update lastTime, and
        // it places the toast using the caller's gravity.
        switch (InformationType) {
            case 1:
                imageView.setImageResource(R.mipmap.ic_toasttype1);
                break;
            case 2:
                imageView.setImageResource(R.mipmap.ic_toasttype2);
                break;
            case 3:
                imageView.setImageResource(R.mipmap.ic_toasttype3);
                break;
            case 4:
                imageView.setImageResource(R.mipmap.ic_loading);
                break;
            case 5:
                imageView.setImageResource(R.mipmap.ic_nodata);
                break;
        }
        tv_text.setText("" + info);
        Toast toast = new Toast(MyApplication.getApplication());
        toast.setGravity(gravity, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

}
