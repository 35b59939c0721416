/*
 * Binds three views of a MyExchangeSjActivity to its fields and routes clicks on the ll_ruler row
 * to the activity's onViewClicked. unbind undoes this. The one-argument constructor searches under
 * the window's decor view, so the activity's layout must already be set. The two-argument
 * constructor accepts any root view. unbind may run only once per binding.
 */
package com.al.education.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.al.education.R;

public class MyExchangeSjActivity_ViewBinding implements Unbinder {
  private MyExchangeSjActivity target;

  /**
   * Keeps the clicked view so that unbind can detach its listener after the target's llRuler field
   * has been cleared.
   */
  private View view2131296697;

  public MyExchangeSjActivity_ViewBinding(MyExchangeSjActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyExchangeSjActivity_ViewBinding(final MyExchangeSjActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if ll_ruler is absent under source, so a layout without it fails
    // here rather than later.
    view = Utils.findRequiredView(source, R.id.ll_ruler, "field 'llRuler' and method 'onViewClicked'");
    target.llRuler = Utils.castView(view, R.id.ll_ruler, "field 'llRuler'", LinearLayout.class);
    view2131296697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvCountingNum = Utils.findRequiredViewAsType(source, R.id.tv_counting_num, "field 'tvCountingNum'", TextView.class);
  }

  @Override
  public void unbind() {
    MyExchangeSjActivity target = this.target;
    // The first call nulls target, so a second call throws here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRuler = null;
    target.mRecyclerView = null;
    target.tvCountingNum = null;

    view2131296697.setOnClickListener(null);
    view2131296697 = null;
  }
}
