/*
 * Binds the views of a PracticeCustomizeFragment layout in the way ButterKnife's generated binders
 * do. The constructor looks up each id in source, casts it to the declared type and stores it in
 * the target's field. Eight of those views also get a DebouncingOnClickListener, and each one
 * forwards the click to target.onViewClicked. The binder keeps its own references to those eight
 * views, so unbind can remove their listeners after the target's fields are cleared. unbind may
 * run once; a second call throws.
 */
package com.al.education.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.al.education.R;
import com.al.education.widget.ChildViewPager;
import com.al.education.widget.PercentCircleView;

public class PracticeCustomizeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null here is how a repeated unbind is detected.
   */
  private PracticeCustomizeFragment target;

  /**
   * These eight fields are exactly the views that get click listeners. They are kept apart from
   * the target's fields so unbind can still reach them after the target side has been nulled.
   */
  private View tvLastView;
  private View tvNextView;
  private View imgPlayView;
  private View imgRecordView;
  private View rlRecordView;
  private View llWordsView;
  private View llMyReadView;
  private View llTechReadView;

  public PracticeCustomizeFragment_ViewBinding(final PracticeCustomizeFragment target,
      View source) {
    this.target = target;

    // A scratch variable reused for each clickable view: first found as a plain View, then cast
    // into the target's field.
    View view;
    target.tvEn = Utils.findRequiredViewAsType(source, R.id.tv_en, "field 'tvEn'", TextView.class);
    target.tvCn = Utils.findRequiredViewAsType(source, R.id.tv_cn, "field 'tvCn'", TextView.class);
    // For clickable views, the lookup and the cast are separate steps so the uncast View can be
    // kept for unbind. The description strings name the field and method for the library's error
    // message when the id is missing or the type does not match.
    view = Utils.findRequiredView(source, R.id.tv_last, "field 'tvLast' and method 'onViewClicked'");
    target.tvLast = Utils.castView(view, R.id.tv_last, "field 'tvLast'", TextView.class);
    tvLastView = view;
    // Every listener calls the same onViewClicked with the clicked view, so the fragment must tell
    // the eight controls apart by the view it receives.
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
    // fl_rootview and fl_base are bound as LinearLayout, and rlRecord as FrameLayout; if the
    // layout declares a different class under these ids, the cast fails at bind time.
    target.fl_rootview = Utils.findRequiredViewAsType(source, R.id.fl_rootview, "field 'fl_rootview'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_play, "field 'imgPlay' and method 'onViewClicked'");
    target.imgPlay = Utils.castView(view, R.id.img_play, "field 'imgPlay'", ImageView.class);
    imgPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPercentCircleView = Utils.findRequiredViewAsType(source, R.id.mPercentCircleView, "field 'mPercentCircleView'", PercentCircleView.class);
    view = Utils.findRequiredView(source, R.id.img_record, "field 'imgRecord' and method 'onViewClicked'");
    target.imgRecord = Utils.castView(view, R.id.img_record, "field 'imgRecord'", ImageView.class);
    imgRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgAnim = Utils.findRequiredViewAsType(source, R.id.img_anim, "field 'imgAnim'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_record, "field 'rlRecord' and method 'onViewClicked'");
    target.rlRecord = Utils.castView(view, R.id.rl_record, "field 'rlRecord'", FrameLayout.class);
    rlRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgScore = Utils.findRequiredViewAsType(source, R.id.img_score, "field 'imgScore'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_words, "field 'll_words' and method 'onViewClicked'");
    target.ll_words = Utils.castView(view, R.id.ll_words, "field 'll_words'", LinearLayout.class);
    llWordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_complete = Utils.findRequiredViewAsType(source, R.id.ll_complete, "field 'll_complete'", LinearLayout.class);
    target.rl_play = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'rl_play'", RelativeLayout.class);
    target.fl_base = Utils.findRequiredViewAsType(source, R.id.fl_base, "field 'fl_base'", LinearLayout.class);
    // The pager is bound with the custom ChildViewPager type, so the layout must use that class
    // for this id.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ChildViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_my_read, "field 'll_my_read' and method 'onViewClicked'");
    target.ll_my_read = Utils.castView(view, R.id.ll_my_read, "field 'll_my_read'", LinearLayout.class);
    llMyReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tech_read, "field 'll_tech_read' and method 'onViewClicked'");
    target.ll_tech_read = Utils.castView(view, R.id.ll_tech_read, "field 'll_tech_read'", LinearLayout.class);
    llTechReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PracticeCustomizeFragment target = this.target;
    // The target is read into a local and the field is nulled before any other work, so a second
    // unbind fails at once at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's view fields drops its references to the views once the layout is
    // released.
    target.tvEn = null;
    target.tvCn = null;
    target.tvLast = null;
    target.tvNext = null;
    target.fl_rootview = null;
    target.imgPlay = null;
    target.mPercentCircleView = null;
    target.imgRecord = null;
    target.imgAnim = null;
    target.rlRecord = null;
    target.imgScore = null;
    target.ll_words = null;
    target.ll_complete = null;
    target.rl_play = null;
    target.fl_base = null;
    target.mViewPager = null;
    target.ll_my_read = null;
    target.ll_tech_read = null;

    // Each listener is detached before its reference is dropped, since the listeners hold the
    // target and would otherwise keep the fragment reachable from the views.
    tvLastView.setOnClickListener(null);
    tvLastView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    imgPlayView.setOnClickListener(null);
    imgPlayView = null;
    imgRecordView.setOnClickListener(null);
    imgRecordView = null;
    rlRecordView.setOnClickListener(null);
    rlRecordView = null;
    llWordsView.setOnClickListener(null);
    llWordsView = null;
    llMyReadView.setOnClickListener(null);
    llMyReadView = null;
    llTechReadView.setOnClickListener(null);
    llTechReadView = null;
  }
}
