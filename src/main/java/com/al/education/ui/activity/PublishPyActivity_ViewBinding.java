/*
 * Looks up the publish screen's views under a given root and writes them into the activity's
 * fields. It also wires tv_title_right to onViewClicked through a debouncing listener. unbind
 * undoes this once, clearing the fields and the listener so the binding no longer holds the
 * activity.
 */
package com.al.education.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.al.education.R;

/**
 * Binds the publish screen's views. Only tv_title_right is clickable, and it is kept so unbind can
 * remove its listener.
 */
public class PublishPyActivity_ViewBinding implements Unbinder {
  private PublishPyActivity target;

  private View tvTitleRightView;

  public PublishPyActivity_ViewBinding(PublishPyActivity target) {
    // With no root given, the activity's window decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PublishPyActivity_ViewBinding(final PublishPyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.mEditText, "field 'mEditText'", EditText.class);
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    tvTitleRightView = view;
    // Debouncing drops a second click that arrives before the first one is handled, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PublishPyActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.img = null;
    target.mEditText = null;
    target.rlBar = null;
    target.tvTitleRight = null;
    target.rlToolbar = null;

    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
  }
}
