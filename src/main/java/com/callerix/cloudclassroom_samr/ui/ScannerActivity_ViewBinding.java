/*
 * Sets ScannerActivity's svPreview from the layout after the base binding; initViewData hands this
 * view's holder to the camera. unbind clears it and then the base fields.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;

import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;

/**
 * Butter Knife binding for ScannerActivity: finds its preview.
 */
public class ScannerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ScannerActivity target;

  @UiThread
  public ScannerActivity_ViewBinding(ScannerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.svPreview = Utils.findRequiredViewAsType(source, R.id.sv_preview, "field 'svPreview'", SurfaceView.class);
  }

  @Override
  public void unbind() {
    ScannerActivity target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svPreview = null;

    super.unbind();
  }
}
