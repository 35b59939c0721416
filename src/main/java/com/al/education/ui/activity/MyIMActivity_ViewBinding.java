/*
 * Binds a MyIMActivity's rl_serch and image views to its fields and sends clicks on rl_serch to
 * onViewClicked. unbind clears both fields and detaches the listener, and it may run only once.
 * The one-argument constructor searches under the window's decor view, so the layout must already
 * be set.
 */
package com.al.education.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.al.education.R;

public class MyIMActivity_ViewBinding implements Unbinder {
  private MyIMActivity target;

  /**
   * Retained so that unbind can remove the click listener after the rl_serch field has been
   * nulled.
   */
  private View view2131296610;

  public MyIMActivity_ViewBinding(MyIMActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyIMActivity_ViewBinding(final MyIMActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_serch, "field 'rl_serch' and method 'onViewClicked'");
    target.rl_serch = Utils.castView(view, R.id.rl_serch, "field 'rl_serch'", RelativeLayout.class);
    view2131296610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyIMActivity target = this.target;
    // target is nulled by the first call, so repeating unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_serch = null;
    target.image = null;

    view2131296610.setOnClickListener(null);
    view2131296610 = null;
  }
}
