/*
 * Butter Knife binding for CertificateActivity. The constructor first lets the parent binding bind
 * the base class's views, then finds each view the activity annotates in the inflated layout,
 * stores it in the activity's fields and routes clicks on the back and download icons to
 * onViewClicked. unbind reverses this in the opposite order.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;

public class CertificateActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind, which also makes a second unbind detectable.
   */
  private CertificateActivity target;

  /**
   * Kept so that unbind can remove the listener after the activity's ivRight field has already
   * been cleared.
   */
  private View ivRightView;

  private View ivBackView;

  @UiThread
  public CertificateActivity_ViewBinding(final CertificateActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves both the ivRight field and the click handler; a missing id throws with the
    // description string.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a double tap does not start two downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
    target.tvBianhao = Utils.findRequiredViewAsType(source, R.id.tv_bianhao, "field 'tvBianhao'", TextView.class);
    target.tvSubjectName = Utils.findRequiredViewAsType(source, R.id.tv_subject_name, "field 'tvSubjectName'", TextView.class);
    target.tvBranchName = Utils.findRequiredViewAsType(source, R.id.tv_branch_name, "field 'tvBranchName'", TextView.class);
    target.tvCertificateTime = Utils.findRequiredViewAsType(source, R.id.tv_certificate_time, "field 'tvCertificateTime'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.iv_zhengshu = Utils.findRequiredViewAsType(source, R.id.iv_zhengshu, "field 'iv_zhengshu'", ImageView.class);
    // The back icon only gets a click handler, because the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CertificateActivity target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRight = null;
    target.tvTitleBar = null;
    target.tvBianhao = null;
    target.tvSubjectName = null;
    target.tvBranchName = null;
    target.tvCertificateTime = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.iv_zhengshu = null;

    // Listeners are removed so that the views no longer hold the activity through the anonymous
    // listener.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    // The base bindings are released last, after this class's own.
    super.unbind();
  }
}
