/*
 * Connects BookSerchActivity's annotated fields and click handler to its views and clears them
 * again on unbind.
 */
package com.al.education.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.al.education.R;

public class BookSerchActivity_ViewBinding implements Unbinder {
  private BookSerchActivity target;

  private View serchClickView;

  @UiThread
  public BookSerchActivity_ViewBinding(BookSerchActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookSerchActivity_ViewBinding(final BookSerchActivity target, View source) {
    this.target = target;

    View view;
    // Throws if ll_serch is missing from the layout, because the view is required.
    view = Utils.findRequiredView(source, R.id.ll_serch, "field 'llSerch' and method 'onViewClicked'");
    target.llSerch = Utils.castView(view, R.id.ll_serch, "field 'llSerch'", LinearLayout.class);
    serchClickView = view;
    // The debouncing listener ignores extra clicks that come in quick succession before it calls
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookSerchActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSerch = null;
    target.recyclerView = null;

    // Removes the click listener so the view no longer calls into the activity after unbinding.
    serchClickView.setOnClickListener(null);
    serchClickView = null;
  }
}
