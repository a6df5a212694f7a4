/*
 * Binds SuperviseFragment's tab layout, swipe list and refresh layout from the inflated view, and
 * routes the right title icon through a debouncing listener to onViewClicked. unbind clears these
 * fields and the listener, and throws if it is called twice.
 */
package com.callerix.cloudclassroom_samr.fragment;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class SuperviseFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SuperviseFragment target;

  /**
   * iv_right has no field on the fragment; this reference is kept only so unbind can remove its
   * listener.
   */
  private View viewIvRight;

  @UiThread
  public SuperviseFragment_ViewBinding(final SuperviseFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onViewClicked'");
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SuperviseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    viewIvRight.setOnClickListener(null);
    viewIvRight = null;

    // The base bindings are cleared after this class's own.
    super.unbind();
  }
}
