/*
 * Binds SerchActivity's list, text field, search icon and cancel text by id and routes clicks on
 * the icon and the cancel text to onViewClicked. unbind clears the fields and detaches both click
 * listeners.
 */
package com.al.education.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.al.education.R;

public class SerchActivity_ViewBinding implements Unbinder {
  private SerchActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners, which hold the activity.
   */
  private View imgSerchView;

  private View tvCancelView;

  public SerchActivity_ViewBinding(SerchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SerchActivity_ViewBinding(final SerchActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etSerch = Utils.findRequiredViewAsType(source, R.id.et_serch, "field 'etSerch'", EditText.class);
    // findRequiredView fetches the view first, so the same instance gets both the field and the
    // listener; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.img_serch, "field 'imgSerch' and method 'onViewClicked'");
    target.imgSerch = Utils.castView(view, R.id.img_serch, "field 'imgSerch'", ImageView.class);
    imgSerchView = view;
    // ButterKnife's debouncing listener ignores a click that comes right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SerchActivity target = this.target;
    // Unbinding twice throws; the target is dropped first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.etSerch = null;
    target.imgSerch = null;
    target.tvCancel = null;

    // Detaching the listeners stops a later click from reaching an unbound activity.
    imgSerchView.setOnClickListener(null);
    imgSerchView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
