/*
 * Binds SearchConvercationActivity's four views by id, with the list typed as a ListView, and
 * clears them again on unbind, in the way ButterKnife's binder classes do.
 */
package com.al.education.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.al.education.R;

public class SearchConvercationActivity_ViewBinding implements Unbinder {
  private SearchConvercationActivity target;

  public SearchConvercationActivity_ViewBinding(SearchConvercationActivity target) {
    // Looks the views up under the window's decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SearchConvercationActivity_ViewBinding(SearchConvercationActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field name if the id is missing or the view has another type.
    target.imgSerch = Utils.findRequiredViewAsType(source, R.id.img_serch, "field 'imgSerch'", ImageView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.mEditText, "field 'mEditText'", EditText.class);
    target.rlSerch = Utils.findRequiredViewAsType(source, R.id.rl_serch, "field 'rlSerch'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", ListView.class);
  }

  @Override
  public void unbind() {
    SearchConvercationActivity target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSerch = null;
    target.mEditText = null;
    target.rlSerch = null;
    target.mRecyclerView = null;
  }
}
