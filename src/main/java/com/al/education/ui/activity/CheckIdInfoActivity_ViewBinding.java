/*
 * Wires the views of a CheckIdInfoActivity to its fields and sends clicks on the code text and on
 * the button to the activity's onViewClicked; unbind undoes all of it. Every lookup is required
 * and fails when an id is absent, so the activity's layout must already be set when the
 * constructor runs. unbind may be called only once.
 */
package com.al.education.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.al.education.R;

public class CheckIdInfoActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private CheckIdInfoActivity target;

    /**
     * Kept only so unbind can detach the click listeners set on these views.
     */
    private View tvCodeView;
    private View mButtonView;

    /**
     * Searches the activity's whole window decor view, so the content view must already be in
     * place.
     */
    public CheckIdInfoActivity_ViewBinding(CheckIdInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CheckIdInfoActivity_ViewBinding(final CheckIdInfoActivity target, View source) {
        this.target = target;

        target.tvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'tvTip1'", TextView.class);
        target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'tvTip2'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
        target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
        tvCodeView = view;
        // Both clickable views call the same onViewClicked, so the activity has to tell them apart
        // by the view passed in. The debouncing listener suppresses rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.mButton, "field 'mButton' and method 'onViewClicked'");
        target.mButton = Utils.castView(view, R.id.mButton, "field 'mButton'", Button.class);
        mButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    }

    @Override
    public void unbind() {
        CheckIdInfoActivity target = this.target;
        // A second unbind throws rather than passing silently, because the first one sets target
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTip1 = null;
        target.tvTip2 = null;
        target.tvCode = null;
        target.tvPhone = null;
        target.rlName = null;
        target.mButton = null;
        target.etCode = null;

        // Listeners are cleared before the view references are dropped, so the views no longer
        // call back into the activity.
        tvCodeView.setOnClickListener(null);
        tvCodeView = null;
        mButtonView.setOnClickListener(null);
        mButtonView = null;
    }
}
