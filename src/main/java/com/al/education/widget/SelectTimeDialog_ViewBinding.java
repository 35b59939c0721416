/*
 * Holder that ButterKnife.bind(this, rootView) uses for SelectTimeDialog: the constructor looks up
 * each annotated view by ID in the given root and assigns it to the target's field, and unbind
 * nulls those fields. findRequiredViewAsType throws if a view is missing or of the wrong type, so
 * the layout must contain all eight IDs.
 */
package com.al.education.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.al.education.R;

public class SelectTimeDialog_ViewBinding implements Unbinder {
    private SelectTimeDialog target;

    public SelectTimeDialog_ViewBinding(SelectTimeDialog target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imgTime1Arrow = Utils.findRequiredViewAsType(source, R.id.img_time1_arrow, "field 'imgTime1Arrow'", ImageView.class);
        target.imgTime2Arrow = Utils.findRequiredViewAsType(source, R.id.img_time2_arrow, "field 'imgTime2Arrow'", ImageView.class);
        target.btDel = Utils.findRequiredViewAsType(source, R.id.bt_del, "field 'btDel'", Button.class);
        target.btSure = Utils.findRequiredViewAsType(source, R.id.bt_sure, "field 'btSure'", Button.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.rl_bg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rl_bg'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SelectTimeDialog target = this.target;
        // A second unbind throws because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before its fields are cleared, so the binding holds
        // nothing afterwards.
        this.target = null;

        target.tvTitle = null;
        target.imgTime1Arrow = null;
        target.imgTime2Arrow = null;
        target.btDel = null;
        target.btSure = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.rl_bg = null;
    }
}
