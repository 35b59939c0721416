/*
 * Builds the stage picker from popu_change_level as a popup that fills the window and routes its
 * four clickable views through one onClick handler. Only the two stage options reach the MyClick
 * given at construction; the other two just close.
 */
package com.al.education.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.al.education.R;

/**
 * Bottom popup for choosing the learning stage. tv_1 reports state 2 (幼儿段-Level0, the 26
 * letters not known yet), tv_2 reports state 1 (小学段-Level1); both then close the popup, as do
 * the close icon and a tap on the dimmed area (rl).
 */
public class ChangeLevelPopuWindow extends PopupWindow implements View.OnClickListener {
    private View mMenuView;
    private MyClick myClick;

    public ChangeLevelPopuWindow(Activity activity, MyClick myClick) {
        super(activity);
        this.myClick = myClick;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popu_change_level, null);
        mMenuView.findViewById(R.id.img_close).setOnClickListener(this);
        mMenuView.findViewById(R.id.rl).setOnClickListener(this);
        mMenuView.findViewById(R.id.tv_1).setOnClickListener(this);
        mMenuView.findViewById(R.id.tv_2).setOnClickListener(this);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // With focus off, key events such as back go to the activity rather than the popup.
        this.setFocusable(false);
        this.setAnimationStyle(R.style.BottomDialogWindowAnim);
        // Colour 0 is fully transparent, so only the layout's own look shows.
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setOutsideTouchable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_1:
                // Dismisses before reporting, so a callback that opens another window runs with
                // this popup already closed.
                dismiss();
                myClick.onMyClick(2);
                break;
            case R.id.tv_2:
                dismiss();
                myClick.onMyClick(1);
                break;
            case R.id.img_close:
            case R.id.rl:
                dismiss();
                break;
        }
    }

    /**
     * Called only for the two stage options, never on a plain close.
     */
    public interface MyClick {
        void onMyClick(int state);
    }
}
