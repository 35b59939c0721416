/*
 * Binds SearchMessageActivity's four views by id, with the list typed as a RecyclerView to match
 * its adapter, and clears them in unbind.
 */
package com.al.education.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.al.education.R;

public class SearchMessageActivity_ViewBinding implements Unbinder {
  private SearchMessageActivity target;

  public SearchMessageActivity_ViewBinding(SearchMessageActivity target) {
    // Searches under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SearchMessageActivity_ViewBinding(SearchMessageActivity target, View source) {
    this.target = target;

    // Each required lookup throws with the field name if the id is missing or the type differs.
    target.imgSerch = Utils.findRequiredViewAsType(source, R.id.img_serch, "field 'imgSerch'", ImageView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.mEditText, "field 'mEditText'", EditText.class);
    target.rlSerch = Utils.findRequiredViewAsType(source, R.id.rl_serch, "field 'rlSerch'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchMessageActivity target = this.target;
    // Unbinding twice throws; the target reference is dropped before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSerch = null;
    target.mEditText = null;
    target.rlSerch = null;
    target.mRecyclerView = null;
  }
}
