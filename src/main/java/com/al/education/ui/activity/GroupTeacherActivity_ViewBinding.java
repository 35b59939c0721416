/*
 * Binds GroupTeacherActivity's recyclerView by id and clears it on unbind. The first unbind nulls
 * the stored target, so a second call throws IllegalStateException.
 */
package com.al.education.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.al.education.R;

public class GroupTeacherActivity_ViewBinding implements Unbinder {
  private GroupTeacherActivity target;

  public GroupTeacherActivity_ViewBinding(GroupTeacherActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public GroupTeacherActivity_ViewBinding(GroupTeacherActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupTeacherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
