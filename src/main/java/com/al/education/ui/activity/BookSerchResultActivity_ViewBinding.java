/*
 * Looks up BookSerchResultActivity's recycler view when binding and sets the field back to null on
 * unbind.
 */
package com.al.education.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.al.education.R;

public class BookSerchResultActivity_ViewBinding implements Unbinder {
  private BookSerchResultActivity target;

  @UiThread
  public BookSerchResultActivity_ViewBinding(BookSerchResultActivity target) {
    // The single-argument form searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookSerchResultActivity_ViewBinding(BookSerchResultActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookSerchResultActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
