/*
 * Connects HBGDetailActivity to its layout. The constructor looks up each annotated view by id in
 * the given root, by default the window's decor view, and assigns it to the matching field; five
 * views also get a click listener that calls onViewClicked. unbind later detaches all of it. The
 * clickable views are kept in their own fields because unbind still needs them after the target's
 * fields have been cleared.
 */
package com.al.education.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.al.education.R;
import com.al.education.widget.PercentCircleView11;

public class HBGDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are gone.
   */
  private HBGDetailActivity target;

  private View imgThbClick;
  private View imgDhbClick;
  private View tvStartLearnClick;
  private View flLbClick;
  private View imgBackClick;

  public HBGDetailActivity_ViewBinding(HBGDetailActivity target) {
    // Uses the whole window as the search root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public HBGDetailActivity_ViewBinding(final HBGDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the id is missing from
    // source.
    target.bookName = Utils.findRequiredViewAsType(source, R.id.bookName, "field 'bookName'", TextView.class);
    target.imgBook = Utils.findRequiredViewAsType(source, R.id.img_book, "field 'imgBook'", ImageView.class);
    // A view with both a field and a click handler is found once, cast to the field's type, and
    // also kept for unbind.
    view = Utils.findRequiredView(source, R.id.img_thb, "field 'imgThb' and method 'onViewClicked'");
    target.imgThb = Utils.castView(view, R.id.img_thb, "field 'imgThb'", ImageView.class);
    imgThbClick = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into a single call to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_dhb, "field 'imgDhb' and method 'onViewClicked'");
    target.imgDhb = Utils.castView(view, R.id.img_dhb, "field 'imgDhb'", ImageView.class);
    imgDhbClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img_3jx1 = Utils.findRequiredViewAsType(source, R.id.img_3jx1, "field 'img_3jx1'", ImageView.class);
    target.img_3jx2 = Utils.findRequiredViewAsType(source, R.id.img_3jx2, "field 'img_3jx2'", ImageView.class);
    target.tvLrjs = Utils.findRequiredViewAsType(source, R.id.tv_lrjs, "field 'tvLrjs'", TextView.class);
    target.tvContentIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_content_introduce, "field 'tvContentIntroduce'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_start_learn, "field 'tvStartLearn' and method 'onViewClicked'");
    target.tvStartLearn = Utils.castView(view, R.id.tv_start_learn, "field 'tvStartLearn'", TextView.class);
    tvStartLearnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.icRunMx = Utils.findRequiredViewAsType(source, R.id.ic_run_mx, "field 'icRunMx'", ImageView.class);
    target.mPercentCircleView = Utils.findRequiredViewAsType(source, R.id.mPercentCircleView, "field 'mPercentCircleView'", PercentCircleView11.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.flProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'flProgress'", FrameLayout.class);
    target.fl_root = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'fl_root'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_lb, "field 'fl_lb' and method 'onViewClicked'");
    target.fl_lb = Utils.castView(view, R.id.fl_lb, "field 'fl_lb'", FrameLayout.class);
    flLbClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img_sd = Utils.findRequiredViewAsType(source, R.id.img_sd, "field 'img_sd'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // The back button has no field, only the click listener.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HBGDetailActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field so the activity no longer holds the layout's views.
    target.bookName = null;
    target.imgBook = null;
    target.imgThb = null;
    target.imgDhb = null;
    target.img_3jx1 = null;
    target.img_3jx2 = null;
    target.tvLrjs = null;
    target.tvContentIntroduce = null;
    target.tvStartLearn = null;
    target.icRunMx = null;
    target.mPercentCircleView = null;
    target.tvProgress = null;
    target.flProgress = null;
    target.fl_root = null;
    target.fl_lb = null;
    target.img_sd = null;
    target.tvTip = null;

    // Each listener still references the activity, so it is detached before the saved view is
    // dropped.
    imgThbClick.setOnClickListener(null);
    imgThbClick = null;
    imgDhbClick.setOnClickListener(null);
    imgDhbClick = null;
    tvStartLearnClick.setOnClickListener(null);
    tvStartLearnClick = null;
    flLbClick.setOnClickListener(null);
    flLbClick = null;
    imgBackClick.setOnClickListener(null);
    imgBackClick = null;
  }
}
