/*
 * Attaches ImPersonalInfoActivity's head image, name, school, phone and send-message views, found
 * inside a root view, to the activity's fields. Taps on the send-message view go to onViewClicked.
 * unbind clears those fields and the listener, and a second call throws because the target is
 * already gone.
 */
package com.al.education.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.al.education.R;

public class ImPersonalInfoActivity_ViewBinding implements Unbinder {
  private ImPersonalInfoActivity target;

  /**
   * Held so unbind can remove the send-message click listener.
   */
  private View view7f0905c9;

  public ImPersonalInfoActivity_ViewBinding(ImPersonalInfoActivity target) {
    // Searches the window's decor view, so the activity's layout must be in place before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ImPersonalInfoActivity_ViewBinding(final ImPersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // Throws if the layout lacks this id; the text describes the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_sendmessage, "field 'tvSendmessage' and method 'onViewClicked'");
    target.tvSendmessage = Utils.castView(view, R.id.tv_sendmessage, "field 'tvSendmessage'", TextView.class);
    view7f0905c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no arguments here, so the tapped view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ImPersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at once instead of clearing the
    // fields twice.
    this.target = null;

    target.imgHead = null;
    target.tvName = null;
    target.tvSchool = null;
    target.tvPhone = null;
    target.tvSendmessage = null;

    view7f0905c9.setOnClickListener(null);
    view7f0905c9 = null;
  }
}
