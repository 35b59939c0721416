/*
 * Binds the activity's list view and pull-to-refresh container to its recyclerView and
 * mSmartRefreshLayout fields by view id, and clears both fields on unbind.
 */
package com.al.education.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.al.education.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UsuallyQuesttionActivity_ViewBinding implements Unbinder {
  private UsuallyQuesttionActivity target;

  /**
   * Searches the window's decor view, so both ids must be present in the activity's content; a
   * missing id or a view of the wrong type makes the lookup throw.
   */
  public UsuallyQuesttionActivity_ViewBinding(UsuallyQuesttionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UsuallyQuesttionActivity_ViewBinding(UsuallyQuesttionActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    UsuallyQuesttionActivity target = this.target;
    // unbind may run only once, because target is nulled here and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
