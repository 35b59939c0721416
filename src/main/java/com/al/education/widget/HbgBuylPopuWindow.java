/*
 * A full-screen PopupWindow over popu_hbg_buy with a transparent background and the bottom-dialog
 * animation. Its close icon and its rl area both dismiss it. It takes no focus but can be
 * dismissed by touches outside it, and on every dismissal it sets the host activity's window back
 * to full opacity.
 */
package com.al.education.widget;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.al.education.R;
import com.al.education.bean.LevelBean;

import java.util.List;

public class HbgBuylPopuWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    private View mMenuView;
    private Activity activity;
    private TextView tv_price_yj, tv_price, tv_choose, tv_gopay;

    public HbgBuylPopuWindow(Activity context, List<LevelBean> data) {
        super(context);
        this.activity = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popu_hbg_buy, null);
        mMenuView.findViewById(R.id.img_close).setOnClickListener(this);
        mMenuView.findViewById(R.id.rl).setOnClickListener(this);
        tv_price_yj = mMenuView.findViewById(R.id.tv_yj_price);
        // Draws the original price struck through.
        tv_price_yj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(false);
        this.setAnimationStyle(R.style.BottomDialogWindowAnim);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setOutsideTouchable(true);
        this.setOnDismissListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
            case R.id.rl:
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }
}
