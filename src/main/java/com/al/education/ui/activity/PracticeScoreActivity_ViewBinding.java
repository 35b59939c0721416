/*
 * Binds the practice-score screen's views from a fragment's root view into the target's fields. It
 * sends clicks on the start button and the back image to the target's onViewClicked, which
 * switches on the view id. unbind clears the fields and both listeners, and may run only once.
 */
package com.al.education.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.al.education.R;

public class PracticeScoreActivity_ViewBinding implements Unbinder {
  private PracticeScoreActivity target;

  private View viewMButton;

  /**
   * The back image has no field on the target, so this reference is the only handle unbind has for
   * removing its listener.
   */
  private View viewImgBack;

  /**
   * Takes the search root explicitly because the target is a fragment without a window of its own.
   * The root must contain every id looked up below, or construction throws.
   */
  public PracticeScoreActivity_ViewBinding(final PracticeScoreActivity target, View source) {
    this.target = target;

    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.imgBook = Utils.findRequiredViewAsType(source, R.id.img_book, "field 'imgBook'", ImageView.class);
    target.yvBookTitle = Utils.findRequiredViewAsType(source, R.id.yv_book_title, "field 'yvBookTitle'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mButton, "field 'mButton' and method 'onViewClicked'");
    target.mButton = Utils.castView(view, R.id.mButton, "field 'mButton'", Button.class);
    viewMButton = view;
    // Both listeners call the same handler, and the debouncing listener drops a rapid second tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewVoice = Utils.findRequiredViewAsType(source, R.id.recyclerView_voice, "field 'recyclerViewVoice'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    target.ll_voice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'll_voice'", LinearLayout.class);
    // Only the click is needed from img_back, so the view is found but never cast or stored on the
    // target.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PracticeScoreActivity target = this.target;
    // Clearing target first makes any later call fail here, before the already-nulled listener
    // references could be dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBg = null;
    target.imgBook = null;
    target.yvBookTitle = null;
    target.imgHead = null;
    target.tvName = null;
    target.recyclerView = null;
    target.tvTips = null;
    target.mButton = null;
    target.recyclerViewVoice = null;
    target.tvTitle = null;
    target.llNodata = null;
    target.ll_voice = null;

    viewMButton.setOnClickListener(null);
    viewMButton = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
