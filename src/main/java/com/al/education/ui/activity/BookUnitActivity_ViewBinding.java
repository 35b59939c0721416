/*
 * Binds BookUnitActivity's five view fields to views found by id under a source view, and clears
 * them again on unbind. Each lookup throws if its id is missing or the view has another type, so
 * the layout must contain all five.
 */
package com.al.education.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.al.education.R;

public class BookUnitActivity_ViewBinding implements Unbinder {
  private BookUnitActivity target;

  public BookUnitActivity_ViewBinding(BookUnitActivity target) {
    // With no source given, the search starts at the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BookUnitActivity_ViewBinding(BookUnitActivity target, View source) {
    this.target = target;

    target.imgTop = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'imgTop'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvJj = Utils.findRequiredViewAsType(source, R.id.tv_jj, "field 'tvJj'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_bootom = Utils.findRequiredViewAsType(source, R.id.ll_bootom, "field 'll_bootom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BookUnitActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgTop = null;
    target.tvName = null;
    target.tvJj = null;
    target.recyclerView = null;
    target.ll_bootom = null;
  }
}
