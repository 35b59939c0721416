/*
 * Looks up the activity's views by id and assigns them to its fields, failing with a message that
 * names the field when a required view is missing. The previous, next and submit views also get
 * debouncing click listeners that forward to onViewClicked, and those views are kept so unbind can
 * detach them. unbind clears every field and listener, and throws if it is called a second time.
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

public class PracticeClickActivity_ViewBinding implements Unbinder {
  private PracticeClickActivity target;

  private View tvLastView;
  private View tvNextView;
  private View tvTitleRightView;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set.
   */
  public PracticeClickActivity_ViewBinding(PracticeClickActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The same View variable is reused for each clickable view, and it is saved into its own field
   * before the listener is attached.
   */
  public PracticeClickActivity_ViewBinding(final PracticeClickActivity target, View source) {
    this.target = target;

    target.tvEn = Utils.findRequiredViewAsType(source, R.id.tv_en, "field 'tvEn'", TextView.class);
    target.tvCn = Utils.findRequiredViewAsType(source, R.id.tv_cn, "field 'tvCn'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_last, "field 'tvLast' and method 'onViewClicked'");
    target.tvLast = Utils.castView(view, R.id.tv_last, "field 'tvLast'", TextView.class);
    tvLastView = view;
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
    target.vBk = Utils.findRequiredView(source, R.id.v_bk, "field 'vBk'");
    target.fl_base = Utils.findRequiredViewAsType(source, R.id.fl_base, "field 'fl_base'", FrameLayout.class);
  }

  /**
   * Clears target first, so a repeated call reaches the exception instead of nulling fields again.
   */
  @Override
  public void unbind() {
    PracticeClickActivity target = this.target;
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

    tvLastView.setOnClickListener(null);
    tvLastView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
  }
}
