/*
 * Links PracticeFllowReadActivity's fields to the views of its layout and sends clicks on the
 * last, next, title-right, read and play-complete views to its onViewClicked. The one-argument
 * constructor searches the activity's window decor view, so it must run after the content view is
 * set. unbind clears the eleven fields and five listeners, and it throws if called again.
 */
package com.al.education.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.al.education.R;

public class PracticeFllowReadActivity_ViewBinding implements Unbinder {
  private PracticeFllowReadActivity target;

  /**
   * Each clickable view is kept here as well as on the target, so unbind can detach its listener
   * after the target's fields are cleared.
   */
  private View tvLastView;

  private View tvNextView;

  private View tvTitleRightView;

  private View llReadView;

  private View imgPlayCompleteView;

  @UiThread
  public PracticeFllowReadActivity_ViewBinding(PracticeFllowReadActivity target) {
    // The decor view is the window's top-level view, so every id in the activity's content can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PracticeFllowReadActivity_ViewBinding(PracticeFllowReadActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type throws, with the quoted field
    // name in the message.
    target.tvEn = Utils.findRequiredViewAsType(source, R.id.tv_en, "field 'tvEn'", TextView.class);
    target.tvCn = Utils.findRequiredViewAsType(source, R.id.tv_cn, "field 'tvCn'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_last, "field 'tvLast' and method 'onViewClicked'");
    target.tvLast = Utils.castView(view, R.id.tv_last, "field 'tvLast'", TextView.class);
    tvLastView = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.fl_rootview = Utils.findRequiredViewAsType(source, R.id.fl_rootview, "field 'fl_rootview'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tv_title_right' and method 'onViewClicked'");
    target.tv_title_right = Utils.castView(view, R.id.tv_title_right, "field 'tv_title_right'", TextView.class);
    tvTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_read, "field 'll_read' and method 'onViewClicked'");
    target.ll_read = Utils.castView(view, R.id.ll_read, "field 'll_read'", LinearLayout.class);
    llReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_play_complete, "field 'img_play_complete' and method 'onViewClicked'");
    target.img_play_complete = Utils.castView(view, R.id.img_play_complete, "field 'img_play_complete'", ImageView.class);
    imgPlayCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vBk is bound as a plain View, so no type cast is checked for it.
    target.vBk = Utils.findRequiredView(source, R.id.v_bk, "field 'vBk'");
    target.fl_base = Utils.findRequiredViewAsType(source, R.id.fl_base, "field 'fl_base'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeFllowReadActivity target = this.target;
    // target is cleared before the fields, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEn = null;
    target.tvCn = null;
    target.tvLast = null;
    target.tvNext = null;
    target.img = null;
    target.fl_rootview = null;
    target.tv_title_right = null;
    target.ll_read = null;
    target.img_play_complete = null;
    target.vBk = null;
    target.fl_base = null;

    // Removing the listeners drops their references back to the activity through the anonymous
    // listener classes.
    tvLastView.setOnClickListener(null);
    tvLastView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
    llReadView.setOnClickListener(null);
    llReadView = null;
    imgPlayCompleteView.setOnClickListener(null);
    imgPlayCompleteView = null;
  }
}
