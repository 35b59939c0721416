/*
 * Wires the activity's mSmartRefreshLayout field to the view with that id and clears it again on
 * unbind; the one-argument constructor searches the window's decor view.
 */
package com.al.education.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.al.education.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IBestMessageListActivity_ViewBinding implements Unbinder {
  private IBestMessageListActivity target;

  public IBestMessageListActivity_ViewBinding(IBestMessageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IBestMessageListActivity_ViewBinding(IBestMessageListActivity target, View source) {
    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IBestMessageListActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
  }
}
