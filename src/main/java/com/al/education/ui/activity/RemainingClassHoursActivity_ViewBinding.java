/*
 * Binds the activity's recyclerView and mSmartRefreshLayout fields to the views with those ids,
 * looked up under a given root, which defaults to the window's decor view. unbind clears both
 * fields and the target, so calling it a second time throws IllegalStateException.
 */
package com.al.education.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.al.education.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RemainingClassHoursActivity_ViewBinding implements Unbinder {
  private RemainingClassHoursActivity target;

  public RemainingClassHoursActivity_ViewBinding(RemainingClassHoursActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RemainingClassHoursActivity_ViewBinding(RemainingClassHoursActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RemainingClassHoursActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
