/*
 * Sets ClazzListActivity's tab indicator and list after the base's optional views, and sends
 * back-button taps to the activity's onViewClicked. unbind clears both fields and removes the
 * listener, then runs the base unbind.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;

/**
 * Butter Knife binding for ClazzListActivity: finds its views by id and routes its taps.
 */
public class ClazzListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ClazzListActivity target;

  /**
   * Kept only so unbind can remove the back button's listener; this class gives the activity no
   * field for it.
   */
  private View viewIvBack;

  @UiThread
  public ClazzListActivity_ViewBinding(final ClazzListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tlTopIndicator = Utils.findRequiredViewAsType(source, R.id.tl_top_indicator, "field 'tlTopIndicator'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Here iv_back is required. A layout without it throws IllegalStateException, even though the
    // base alone would just leave ivBack null.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ClazzListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTopIndicator = null;
    target.recyclerView = null;

    // Removing the listener drops its hold on the activity before the base clears ivBack.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    super.unbind();
  }
}
