/*
 * Looks up four views of ChangeUserInfoActivity by id and assigns them to its fields, failing with
 * the quoted field name if a view is missing or has the wrong type. unbind nulls the same fields.
 */
package com.al.education.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.al.education.R;

public class ChangeUserInfoActivity_ViewBinding implements Unbinder {
  private ChangeUserInfoActivity target;

  public ChangeUserInfoActivity_ViewBinding(ChangeUserInfoActivity target) {
    // Without an explicit root view, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeUserInfoActivity_ViewBinding(ChangeUserInfoActivity target, View source) {
    this.target = target;

    target.imgWxhead = Utils.findRequiredViewAsType(source, R.id.img_wxhead, "field 'imgWxhead'", ImageView.class);
    target.tvWxname = Utils.findRequiredViewAsType(source, R.id.tv_wxname, "field 'tvWxname'", TextView.class);
    target.sw = Utils.findRequiredViewAsType(source, R.id.sw, "field 'sw'", Switch.class);
    target.rl_pohne = Utils.findRequiredViewAsType(source, R.id.rl_pohne, "field 'rl_pohne'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChangeUserInfoActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgWxhead = null;
    target.tvWxname = null;
    target.sw = null;
    target.rl_pohne = null;
  }
}
