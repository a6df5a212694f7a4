/*
 * Extends the base binding with the required WebView; the lookup throws if the layout lacks it.
 */
package com.callerix.cloudclassroom_samr.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;

public class BaseWebFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BaseWebFragment target;

  @UiThread
  public BaseWebFragment_ViewBinding(BaseWebFragment target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    BaseWebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    super.unbind();
  }
}
