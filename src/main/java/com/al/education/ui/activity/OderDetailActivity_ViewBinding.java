/*
 * Binds OderDetailActivity's seventeen view fields and sends clicks on tv_goododercode and tv_copy
 * to onViewClicked through debouncing listeners. The one-argument constructor uses the activity's
 * decor view as the search root. unbind nulls every field and both listeners; a second call throws
 * because target is already null.
 */
package com.al.education.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.al.education.R;
import com.al.education.widget.OvalImageView;

public class OderDetailActivity_ViewBinding implements Unbinder {
  private OderDetailActivity target;

  /**
   * Kept only so unbind can detach the listener on tv_goododercode.
   */
  private View view2131297646;

  /**
   * Kept only so unbind can detach the listener on tv_copy.
   */
  private View view2131297607;

  public OderDetailActivity_ViewBinding(OderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view is not of the requested class, so the
   * layout must contain all seventeen views.
   */
  public OderDetailActivity_ViewBinding(final OderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", OvalImageView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.imgSj = Utils.findRequiredViewAsType(source, R.id.img_sj, "field 'imgSj'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvXx = Utils.findRequiredViewAsType(source, R.id.tv_xx, "field 'tvXx'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvUserphone = Utils.findRequiredViewAsType(source, R.id.tv_userphone, "field 'tvUserphone'", TextView.class);
    target.tvUseradrr = Utils.findRequiredViewAsType(source, R.id.tv_useradrr, "field 'tvUseradrr'", TextView.class);
    target.tvGoodname = Utils.findRequiredViewAsType(source, R.id.tv_goodname, "field 'tvGoodname'", TextView.class);
    target.tvSfcomp = Utils.findRequiredViewAsType(source, R.id.tv_sfcomp, "field 'tvSfcomp'", TextView.class);
    target.tvxx = Utils.findRequiredViewAsType(source, R.id.tvxx, "field 'tvxx'", TextView.class);
    // The untyped lookup lets the same View be stored for unbind and cast into the field.
    view = Utils.findRequiredView(source, R.id.tv_goododercode, "field 'tvGoododercode' and method 'onViewClicked'");
    target.tvGoododercode = Utils.castView(view, R.id.tv_goododercode, "field 'tvGoododercode'", TextView.class);
    view2131297646 = view;
    // Both click targets forward to the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    view2131297607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This field has no click binding, so it is found with the typed lookup alone.
    target.tvGiftNames = Utils.findRequiredViewAsType(source, R.id.tv_giftNames, "field 'tvGiftNames'", TextView.class);
  }

  @Override
  public void unbind() {
    OderDetailActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.tvTitle2 = null;
    target.tvTips = null;
    target.tvStatus = null;
    target.imgSj = null;
    target.tvPrice = null;
    target.tvXx = null;
    target.llRight = null;
    target.tvUsername = null;
    target.tvUserphone = null;
    target.tvUseradrr = null;
    target.tvGoodname = null;
    target.tvSfcomp = null;
    target.tvxx = null;
    target.tvGoododercode = null;
    target.tvCopy = null;
    target.tvGiftNames = null;

    // Detaching the listeners releases the anonymous classes that capture the activity.
    view2131297646.setOnClickListener(null);
    view2131297646 = null;
    view2131297607.setOnClickListener(null);
    view2131297607 = null;
  }
}
