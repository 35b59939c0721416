/*
 * Wires NewHBGDetailActivity's view fields and click handling to a view hierarchy, and tears them
 * down again. The constructor looks up each required view in source, casts it and stores it on the
 * target. Five views (img_thb, img_dhb, tv_start_learn, fl_lb and img_back) also get a debouncing
 * click listener that forwards to target.onViewClicked. Those five are kept in private fields so
 * unbind can detach their listeners later. unbind may run only once: it clears every target field
 * and listener, then drops its own references.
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

public class NewHBGDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private NewHBGDetailActivity target;

  /**
   * Click-bound view kept only so unbind can remove its listener; the four view fields below serve
   * the same purpose.
   */
  private View view2131296742;

  private View view2131296687;

  private View view2131297745;

  private View view2131296588;

  private View view2131296672;

  /**
   * findRequiredView and findRequiredViewAsType throw if a view is absent or of the wrong type, so
   * a layout lacking any of these ids fails here instead of leaving a null field. The quoted
   * description strings appear in those error messages.
   */
  public NewHBGDetailActivity_ViewBinding(final NewHBGDetailActivity target, View source) {
    this.target = target;

    View view;
    target.bookName = Utils.findRequiredViewAsType(source, R.id.bookName, "field 'bookName'", TextView.class);
    target.imgBook = Utils.findRequiredViewAsType(source, R.id.img_book, "field 'imgBook'", ImageView.class);
    // Views that are both fields and click targets are fetched as plain View first. The same
    // object can then be stored for listener removal and cast for the field.
    view = Utils.findRequiredView(source, R.id.img_thb, "field 'imgThb' and method 'onViewClicked'");
    target.imgThb = Utils.castView(view, R.id.img_thb, "field 'imgThb'", ImageView.class);
    view2131296742 = view;
    // The debouncing listener filters out taps that follow too closely, so a quick double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners forward to the single onViewClicked, passing the clicked view.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_dhb, "field 'imgDhb' and method 'onViewClicked'");
    target.imgDhb = Utils.castView(view, R.id.img_dhb, "field 'imgDhb'", ImageView.class);
    view2131296687 = view;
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
    view2131297745 = view;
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
    view2131296588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img_sd = Utils.findRequiredViewAsType(source, R.id.img_sd, "field 'img_sd'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // img_back has no matching field on the target; it is looked up only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view2131296672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied into a local so the field can be nulled first; a repeated call then finds null and
    // throws.
    NewHBGDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Removing the listeners stops the views from holding the anonymous classes, which capture
    // target.
    view2131296742.setOnClickListener(null);
    view2131296742 = null;
    view2131296687.setOnClickListener(null);
    view2131296687 = null;
    view2131297745.setOnClickListener(null);
    view2131297745 = null;
    view2131296588.setOnClickListener(null);
    view2131296588 = null;
    view2131296672.setOnClickListener(null);
    view2131296672 = null;
  }
}
