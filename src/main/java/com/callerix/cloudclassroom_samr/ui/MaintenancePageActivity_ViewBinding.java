/*
 * Looks up the required R.id.webView view for MaintenancePageActivity and stores it in the webView
 * field. unbind clears the field, then lets the base binding clear its own, and throws
 * IllegalStateException if run a second time.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;

public class MaintenancePageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MaintenancePageActivity target;

  @UiThread
  public MaintenancePageActivity_ViewBinding(MaintenancePageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    MaintenancePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind throw at the check above.
    this.target = null;

    target.webView = null;

    super.unbind();
  }
}
