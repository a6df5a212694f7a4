/*
 * Sets the four person views of a StudentDetailActivity from the layout after the base binding,
 * and in unbind nulls them before the base binding clears its own. Every view is required, so a
 * missing id fails at bind time.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;

/**
 * Butter Knife binding for StudentDetailActivity: finds the person's views.
 */
public class StudentDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StudentDetailActivity target;

  @UiThread
  public StudentDetailActivity_ViewBinding(StudentDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    // Ids and field names differ: tvName takes tv_title, tvPosition takes tv_content and tvMobile
    // takes tv_time.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvName'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvPosition'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvMobile'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvPosition = null;
    target.tvMobile = null;

    super.unbind();
  }
}
