/*
 * Connects NewPhoneInfoActivity's five fields to their views and routes clicks on tv_code and
 * mButton to onViewClicked through debouncing listeners. The one-argument constructor binds
 * against the activity's decor view. unbind clears the fields, detaches both listeners and may be
 * called only once.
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

public class NewPhoneInfoActivity_ViewBinding implements Unbinder {
  private NewPhoneInfoActivity target;

  /**
   * Kept only so unbind can detach the listener set on tv_code.
   */
  private View view2131297601;

  /**
   * Kept only so unbind can detach the listener set on mButton.
   */
  private View view2131296880;

  public NewPhoneInfoActivity_ViewBinding(NewPhoneInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewPhoneInfoActivity_ViewBinding(final NewPhoneInfoActivity target, View source) {
    this.target = target;

    View view;
    // Fetched as a plain View first, so the same object can be kept for unbind and cast for the
    // field. A missing view or a wrong type throws here.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    view2131297601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mButton, "field 'mButton' and method 'onViewClicked'");
    target.mButton = Utils.castView(view, R.id.mButton, "field 'mButton'", Button.class);
    view2131296880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
  }

  @Override
  public void unbind() {
    NewPhoneInfoActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCode = null;
    target.etPhone = null;
    target.rlName = null;
    target.mButton = null;
    target.etCode = null;

    view2131297601.setOnClickListener(null);
    view2131297601 = null;
    view2131296880.setOnClickListener(null);
    view2131296880 = null;
  }
}
