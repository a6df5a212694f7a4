/*
 * Binds PhotoActivity's grid field and wires the title bar's right-hand text to onViewClicked,
 * which opens the image picker. The view is kept so unbind can detach its listener before passing
 * on to the base binding.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;

/**
 * Butter Knife binding for PhotoActivity: finds its list and routes the upload tap.
 */
public class PhotoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PhotoActivity target;

  /**
   * Held only so unbind can remove the click listener set in the constructor.
   */
  private View viewTvRight;

  @UiThread
  public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    viewTvRight = view;
    // DebouncingOnClickListener drops a tap that follows another too closely, so a double tap does
    // not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PhotoActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    viewTvRight.setOnClickListener(null);
    viewTvRight = null;

    super.unbind();
  }
}
