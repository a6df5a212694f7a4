/*
 * Connects ExamCenterFragment's webView field to the WebView in the given layout, after the base
 * binding fills the superclass fields. unbind nulls the field and then lets the base binding clear
 * its own; a second unbind throws because target is already cleared.
 */
package com.callerix.cloudclassroom_samr.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;

public class ExamCenterFragment_ViewBinding extends BaseWebFragment_ViewBinding {
  private ExamCenterFragment target;

  @UiThread
  public ExamCenterFragment_ViewBinding(ExamCenterFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no webView id or the view is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    ExamCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    super.unbind();
  }
}
