/*
 * Connects an ImMailListActivity to the views in its layout. The constructor finds the search
 * icon, the search bar container, the list and the text input inside a root view. It assigns them
 * to the activity's fields and sends taps on the search icon to onViewClicked along with the
 * tapped view. unbind undoes this and can run only once, because a second call finds no target and
 * throws.
 */
package com.al.education.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.al.education.R;

public class ImMailListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ImMailListActivity target;

  /**
   * Kept so unbind can remove the click listener from the search icon.
   */
  private View view7f0901e0;

  public ImMailListActivity_ViewBinding(ImMailListActivity target) {
    // Searches the window's decor view, so the activity's content must already be in place when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ImMailListActivity_ViewBinding(final ImMailListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the description text goes into that error
    // message.
    view = Utils.findRequiredView(source, R.id.img_serch, "field 'imgSerch' and method 'onViewClicked'");
    target.imgSerch = Utils.castView(view, R.id.img_serch, "field 'imgSerch'", ImageView.class);
    view7f0901e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlSerch = Utils.findRequiredViewAsType(source, R.id.rl_serch, "field 'rlSerch'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.mEditText, "field 'mEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    ImMailListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSerch = null;
    target.rlSerch = null;
    target.mRecyclerView = null;
    target.mEditText = null;

    view7f0901e0.setOnClickListener(null);
    view7f0901e0 = null;
  }
}
