package com.al.education.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.al.education.R;

/**
 * Binds PracticeActivity's container field to the FrameLayout found under a root view, and clears
 * that field again on unbind.
 */
public class PracticeActivity_ViewBinding implements Unbinder {
  private PracticeActivity target;

  @UiThread
  public PracticeActivity_ViewBinding(PracticeActivity target) {
    // With only the activity given, its window's decor view is used as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PracticeActivity_ViewBinding(PracticeActivity target, View source) {
    this.target = target;

    // Throws if the view with this id is missing or has another type; the description string names
    // the field in that error.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeActivity target = this.target;
    // A second unbind call fails here, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
