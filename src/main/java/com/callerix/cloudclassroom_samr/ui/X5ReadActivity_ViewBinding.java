/*
 * Binds the reading screen's content container and back button. The constructor assigns the view
 * with id fl_content to flContent and routes debounced back clicks to onViewClicked. unbind clears
 * both, once only, before the base binding releases its own views.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;

public class X5ReadActivity_ViewBinding extends BaseActivity_ViewBinding {
  private X5ReadActivity target;

  private View backView;

  @UiThread
  public X5ReadActivity_ViewBinding(final X5ReadActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails with the quoted description when the layout has no fl_content or the view is not a
    // FrameLayout.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    X5ReadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;

    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
