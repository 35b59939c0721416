/*
 * Looks up the listening-practice screen's views in a source view, stores them in the activity's
 * fields, and routes clicks on the previous, next, title-right and replay views to the activity's
 * single onViewClicked handler. The constructor must run before the activity uses those fields,
 * and unbind reverses both steps exactly once.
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

public class PracticeLisenterActivity_ViewBinding implements Unbinder {
  private PracticeLisenterActivity target;

  /**
   * The four clickable views are also kept here, not only on the target, so that unbind can still
   * detach their listeners after it has nulled the target's fields.
   */
  private View viewTvLast;

  private View viewTvNext;

  private View viewTvTitleRight;

  private View viewImgReplay;

  public PracticeLisenterActivity_ViewBinding(PracticeLisenterActivity target) {
    // Uses the window's decor view as the search root, so a view anywhere in the activity's window
    // can be found by its id.
    this(target, target.getWindow().getDecorView());
  }

  public PracticeLisenterActivity_ViewBinding(final PracticeLisenterActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted text only names the field in that error message.
    target.tvEn = Utils.findRequiredViewAsType(source, R.id.tv_en, "field 'tvEn'", TextView.class);
    target.tvCn = Utils.findRequiredViewAsType(source, R.id.tv_cn, "field 'tvCn'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_last, "field 'tvLast' and method 'onViewClicked'");
    target.tvLast = Utils.castView(view, R.id.tv_last, "field 'tvLast'", TextView.class);
    viewTvLast = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so a fast double tap calls onViewClicked only once. The handler tells the four
    // views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewTvNext = view;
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
    viewTvTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vBk = Utils.findRequiredView(source, R.id.v_bk, "field 'vBk'");
    target.fl_base = Utils.findRequiredViewAsType(source, R.id.fl_base, "field 'fl_base'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.img_replay, "field 'imgReplay' and method 'onViewClicked'");
    target.imgReplay = Utils.castView(view, R.id.img_replay, "field 'imgReplay'", ImageView.class);
    viewImgReplay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PracticeLisenterActivity target = this.target;
    // Clearing target first makes a second unbind call fail here, before it can dereference the
    // view references that were already nulled.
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
    target.imgReplay = null;

    viewTvLast.setOnClickListener(null);
    viewTvLast = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewTvTitleRight.setOnClickListener(null);
    viewTvTitleRight = null;
    viewImgReplay.setOnClickListener(null);
    viewImgReplay = null;
  }
}
