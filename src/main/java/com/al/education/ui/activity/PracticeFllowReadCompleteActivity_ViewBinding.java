/*
 * Binds the views of a follow-read completion screen to fields of a
 * PracticeFllowReadCompleteActivity using ButterKnife, and later releases them. The constructor
 * looks up each view by id under a root view and stores it in the activity. Six of those views get
 * click listeners that all call the activity's single onViewClicked(View) method. unbind() may run
 * only once after construction: it clears the activity's fields, detaches the listeners and drops
 * this object's own references.
 */
package com.al.education.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.al.education.R;

public class PracticeFllowReadCompleteActivity_ViewBinding implements Unbinder {
  private PracticeFllowReadCompleteActivity target;

  /**
   * Clickable views are kept here as well as in the activity so unbind() can still remove their
   * listeners after the activity's fields have been nulled.
   */
  private View viewTvEn;

  private View viewTvLast;

  private View viewTvNext;

  private View viewTvTitleRight;

  private View viewLlMyRead;

  private View viewLlTechRead;

  public PracticeFllowReadCompleteActivity_ViewBinding(PracticeFllowReadCompleteActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs, or the required-view lookups will fail.
    this(target, target.getWindow().getDecorView());
  }

  public PracticeFllowReadCompleteActivity_ViewBinding(final PracticeFllowReadCompleteActivity target,
      View source) {
    this.target = target;

    View view;
    // ButterKnife throws if the id is missing or the view has the wrong type; the quoted text is
    // used only in that error message.
    view = Utils.findRequiredView(source, R.id.tv_en, "field 'tvEn' and method 'onViewClicked'");
    target.tvEn = Utils.castView(view, R.id.tv_en, "field 'tvEn'", TextView.class);
    viewTvEn = view;
    // Every clickable view shares the same handler, so onViewClicked must tell them apart by the
    // clicked view's id; the debouncing listener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // No click handler is bound to this view, so it needs no retained field for unbind().
    target.tvCn = Utils.findRequiredViewAsType(source, R.id.tv_cn, "field 'tvCn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_last, "field 'tvLast' and method 'onViewClicked'");
    target.tvLast = Utils.castView(view, R.id.tv_last, "field 'tvLast'", TextView.class);
    viewTvLast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.fl_rootview = Utils.findRequiredViewAsType(source, R.id.fl_rootview, "field 'fl_rootview'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tv_title_right' and method 'onViewClicked'");
    target.tv_title_right = Utils.castView(view, R.id.tv_title_right, "field 'tv_title_right'", TextView.class);
    viewTvTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a plain View with no type check, so any widget type under this id is accepted.
    target.vBk = Utils.findRequiredView(source, R.id.v_bk, "field 'vBk'");
    target.fl_base = Utils.findRequiredViewAsType(source, R.id.fl_base, "field 'fl_base'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_my_read, "field 'll_my_read' and method 'onViewClicked'");
    target.ll_my_read = Utils.castView(view, R.id.ll_my_read, "field 'll_my_read'", LinearLayout.class);
    viewLlMyRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tech_read, "field 'll_tech_read' and method 'onViewClicked'");
    target.ll_tech_read = Utils.castView(view, R.id.ll_tech_read, "field 'll_tech_read'", LinearLayout.class);
    viewLlTechRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PracticeFllowReadCompleteActivity target = this.target;
    // Clearing target first makes unbinding one-shot: a second call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEn = null;
    target.tvCn = null;
    target.tvLast = null;
    target.tvNext = null;
    target.img = null;
    target.fl_rootview = null;
    target.tv_title_right = null;
    target.vBk = null;
    target.fl_base = null;
    target.ll_my_read = null;
    target.ll_tech_read = null;

    // The anonymous listeners hold the final target, so they are detached here to stop the views
    // keeping the activity reachable.
    viewTvEn.setOnClickListener(null);
    viewTvEn = null;
    viewTvLast.setOnClickListener(null);
    viewTvLast = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewTvTitleRight.setOnClickListener(null);
    viewTvTitleRight = null;
    viewLlMyRead.setOnClickListener(null);
    viewLlMyRead = null;
    viewLlTechRead.setOnClickListener(null);
    viewLlTechRead = null;
  }
}
