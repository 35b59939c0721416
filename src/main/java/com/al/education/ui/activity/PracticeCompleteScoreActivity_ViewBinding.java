/*
 * Connects PracticeCompleteScoreActivity's annotated fields to views inside a given root view and
 * routes clicks on the back image, the look-practice text and the share button to its
 * onViewClicked. The constructor must run after the layout is inflated, because every lookup is
 * required and fails when the id is absent. unbind then clears the fields and detaches the three
 * listeners, and it may run only once.
 */
package com.al.education.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.al.education.R;

public class PracticeCompleteScoreActivity_ViewBinding implements Unbinder {
  private PracticeCompleteScoreActivity target;

  /**
   * The clickable views are kept here as well as on the target, so unbind can still detach their
   * listeners after the target's fields are nulled.
   */
  private View tvLookPracticeView;

  private View mButtonView;

  /**
   * The back image has no field on the target, so this reference is its only handle for unbind.
   */
  private View imgBackView;

  /**
   * Must run on the UI thread, as the annotation marks, since it touches views.
   */
  @UiThread
  public PracticeCompleteScoreActivity_ViewBinding(PracticeCompleteScoreActivity target, View source) {
    this.target = target;

    // The quoted description names the field in the exception thrown when the id is missing or the
    // view has the wrong type.
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.imgType = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'imgType'", ImageView.class);
    target.icScore = Utils.findRequiredViewAsType(source, R.id.ic_score, "field 'icScore'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_look_practice, "field 'tvLookPractice' and method 'onViewClicked'");
    target.tvLookPractice = Utils.castView(view, R.id.tv_look_practice, "field 'tvLookPractice'", TextView.class);
    tvLookPracticeView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.recyclerViewVoice = Utils.findRequiredViewAsType(source, R.id.recyclerView_voice, "field 'recyclerViewVoice'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mButton, "field 'mButton' and method 'onViewClicked'");
    target.mButton = Utils.castView(view, R.id.mButton, "field 'mButton'", Button.class);
    mButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    target.imgScore = Utils.findRequiredViewAsType(source, R.id.img_score, "field 'imgScore'", ImageView.class);
    target.ll_voice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'll_voice'", LinearLayout.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.tv_dd = Utils.findRequiredViewAsType(source, R.id.tv_dd, "field 'tv_dd'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.fl_rootview = Utils.findRequiredViewAsType(source, R.id.fl_rootview, "field 'fl_rootview'", FrameLayout.class);
    // Only the click listener is wired here; no target field receives this view.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeCompleteScoreActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBg = null;
    target.imgType = null;
    target.icScore = null;
    target.tvLookPractice = null;
    target.imgHead = null;
    target.tvName = null;
    target.recyclerViewVoice = null;
    target.recyclerView = null;
    target.mButton = null;
    target.llNodata = null;
    target.imgScore = null;
    target.ll_voice = null;
    target.tv_tag = null;
    target.tv_dd = null;
    target.tvTips = null;
    target.fl_rootview = null;

    // Removing the listeners stops the views from holding the target through the anonymous
    // listener classes.
    tvLookPracticeView.setOnClickListener(null);
    tvLookPracticeView = null;
    mButtonView.setOnClickListener(null);
    mButtonView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
