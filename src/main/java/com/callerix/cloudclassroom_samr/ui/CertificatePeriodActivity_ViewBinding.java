/*
 * Butter Knife binding for CertificatePeriodActivity. After the parent binding binds the base
 * class's views, it stores the TouchImageView in imgTouch and sends back-icon clicks to
 * onViewClicked. unbind clears the field and the listener, then the base bindings.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.view.TouchImageView;

public class CertificatePeriodActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CertificatePeriodActivity target;

  private View ivBackView;

  @UiThread
  public CertificatePeriodActivity_ViewBinding(final CertificatePeriodActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout has no img_touch view or if that view is not a TouchImageView.
    target.imgTouch = Utils.findRequiredViewAsType(source, R.id.img_touch, "field 'imgTouch'", TouchImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The target method takes no View, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CertificatePeriodActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgTouch = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    super.unbind();
  }
}
