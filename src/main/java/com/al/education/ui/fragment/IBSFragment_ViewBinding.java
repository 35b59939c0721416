package com.al.education.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.al.education.R;

public class IBSFragment_ViewBinding implements Unbinder {
  private IBSFragment target;

  private View imgFeedbackClickView;
  private View flMessageClickView;
  private View llBjkbClickView;
  private View llBxbdClickView;
  private View llXqbgClickView;
  private View tvLookAllpracticeClickView;
  private View mButtonClickView;
  private View imgTjClickView;
  private View llImClickView;

  public IBSFragment_ViewBinding(final IBSFragment target, View source) {
    this.target = target;

    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_feedback, "field 'imgFeedback' and method 'onViewClicked'");
    target.imgFeedback = Utils.castView(view, R.id.img_feedback, "field 'imgFeedback'", ImageView.class);
    imgFeedbackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vMessage = Utils.findRequiredView(source, R.id.v_message, "field 'vMessage'");
    view = Utils.findRequiredView(source, R.id.fl_message, "field 'flMessage' and method 'onViewClicked'");
    target.flMessage = Utils.castView(view, R.id.fl_message, "field 'flMessage'", FrameLayout.class);
    flMessageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_bjkb, "field 'llBjkb' and method 'onViewClicked'");
    target.llBjkb = Utils.castView(view, R.id.ll_bjkb, "field 'llBjkb'", LinearLayout.class);
    llBjkbClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bxbd, "field 'llBxbd' and method 'onViewClicked'");
    target.llBxbd = Utils.castView(view, R.id.ll_bxbd, "field 'llBxbd'", LinearLayout.class);
    llBxbdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xqbg, "field 'llXqbg' and method 'onViewClicked'");
    target.llXqbg = Utils.castView(view, R.id.ll_xqbg, "field 'llXqbg'", LinearLayout.class);
    llXqbgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNoComplete = Utils.findRequiredViewAsType(source, R.id.tv_no_complete, "field 'tvNoComplete'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_look_allpracitice, "field 'tvLookAllpracitice' and method 'onViewClicked'");
    target.tvLookAllpracitice = Utils.castView(view, R.id.tv_look_allpracitice, "field 'tvLookAllpracitice'", TextView.class);
    tvLookAllpracticeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mButton, "field 'mButton' and method 'onViewClicked'");
    target.mButton = Utils.castView(view, R.id.mButton, "field 'mButton'", TextView.class);
    mButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_flower = Utils.findRequiredViewAsType(source, R.id.tv_flower, "field 'tv_flower'", TextView.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    target.ll_data = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'll_data'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_tj, "field 'img_tj' and method 'onViewClicked'");
    target.img_tj = Utils.castView(view, R.id.img_tj, "field 'img_tj'", LinearLayout.class);
    imgTjClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_im, "field 'll_im' and method 'onViewClicked'");
    target.ll_im = Utils.castView(view, R.id.ll_im, "field 'll_im'", LinearLayout.class);
    llImClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_imun_read = Utils.findRequiredViewAsType(source, R.id.tv_imun_read, "field 'tv_imun_read'", TextView.class);
    target.ll_temp = Utils.findRequiredViewAsType(source, R.id.ll_temp, "field 'll_temp'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IBSFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClass = null;
    target.imgHead = null;
    target.tvSchool = null;
    target.imgFeedback = null;
    target.vMessage = null;
    target.flMessage = null;
    target.top = null;
    target.llBjkb = null;
    target.llBxbd = null;
    target.llXqbg = null;
    target.tvNoComplete = null;
    target.tvLookAllpracitice = null;
    target.mButton = null;
    target.rlNodata = null;
    target.mRecyclerView = null;
    target.tv_flower = null;
    target.ll_nodata = null;
    target.ll_data = null;
    target.img_tj = null;
    target.ll_im = null;
    target.tv_imun_read = null;
    target.ll_temp = null;

    imgFeedbackClickView.setOnClickListener(null);
    imgFeedbackClickView = null;
    flMessageClickView.setOnClickListener(null);
    flMessageClickView = null;
    llBjkbClickView.setOnClickListener(null);
    llBjkbClickView = null;
    llBxbdClickView.setOnClickListener(null);
    llBxbdClickView = null;
    llXqbgClickView.setOnClickListener(null);
    llXqbgClickView = null;
    tvLookAllpracticeClickView.setOnClickListener(null);
    tvLookAllpracticeClickView = null;
    mButtonClickView.setOnClickListener(null);
    mButtonClickView = null;
    imgTjClickView.setOnClickListener(null);
    imgTjClickView = null;
    llImClickView.setOnClickListener(null);
    llImClickView = null;
  }
}
