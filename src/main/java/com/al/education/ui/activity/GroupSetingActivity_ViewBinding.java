/*
 * Connects GroupSetingActivity's fields and click handlers to views found under a source view, and
 * unbind reverses that. The constructor looks up each view by id and casts it to the field's type.
 * Debouncing listeners send the search and teacher rows to onViewClicked(View) and the nickname
 * row to onViewClicked(). The three clickable views are kept so unbind can detach their listeners
 * after clearing the target's fields.
 */
package com.al.education.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.al.education.R;

public class GroupSetingActivity_ViewBinding implements Unbinder {
  private GroupSetingActivity target;

  private View rlSerchmessageView;

  private View rlGrouptecherView;

  private View nikenameView;

  public GroupSetingActivity_ViewBinding(GroupSetingActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public GroupSetingActivity_ViewBinding(final GroupSetingActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw an IllegalStateException naming the field or method when the id
    // is missing from the layout.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.mRecyclerView2, "field 'mRecyclerView2'", RecyclerView.class);
    target.tvTeachernum = Utils.findRequiredViewAsType(source, R.id.tv_teachernum, "field 'tvTeachernum'", TextView.class);
    target.tvGroupname = Utils.findRequiredViewAsType(source, R.id.tv_groupname, "field 'tvGroupname'", TextView.class);
    target.tvGg = Utils.findRequiredViewAsType(source, R.id.tv_gg, "field 'tvGg'", TextView.class);
    target.tvNikename = Utils.findRequiredViewAsType(source, R.id.tv_nikename, "field 'tvNikename'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_serchmessage, "field 'rlSerchmessage' and method 'onViewClicked'");
    target.rlSerchmessage = Utils.castView(view, R.id.rl_serchmessage, "field 'rlSerchmessage'", RelativeLayout.class);
    rlSerchmessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.stNomessage = Utils.findRequiredViewAsType(source, R.id.st_nomessage, "field 'stNomessage'", Switch.class);
    target.stTopmessage = Utils.findRequiredViewAsType(source, R.id.st_topmessage, "field 'stTopmessage'", Switch.class);
    view = Utils.findRequiredView(source, R.id.rl_grouptecher, "field 'rlGrouptecher' and method 'onViewClicked'");
    target.rlGrouptecher = Utils.castView(view, R.id.rl_grouptecher, "field 'rlGrouptecher'", RelativeLayout.class);
    rlGrouptecherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The nickname row has no field on the target, so only the view itself is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.rl_nikename, "method 'onViewClicked'");
    nikenameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GroupSetingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind call fails the null check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mRecyclerView2 = null;
    target.tvTeachernum = null;
    target.tvGroupname = null;
    target.tvGg = null;
    target.tvNikename = null;
    target.rlSerchmessage = null;
    target.stNomessage = null;
    target.stTopmessage = null;
    target.rlGrouptecher = null;

    // Removing the listeners stops these views from calling back into the activity after unbind.
    rlSerchmessageView.setOnClickListener(null);
    rlSerchmessageView = null;
    rlGrouptecherView.setOnClickListener(null);
    rlGrouptecherView = null;
    nikenameView.setOnClickListener(null);
    nikenameView = null;
  }
}
