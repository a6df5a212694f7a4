/*
 * Binds LecturerListActivity's grid, refresh layout and category label, and sends clicks on both
 * the back and the right icon to its one onViewClicked, which branches on the view id. unbind
 * nulls the fields and detaches both listeners, and throws if it is called a second time.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LecturerListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LecturerListActivity target;

  /**
   * Held so unbind can remove this view's listener.
   */
  private View viewIvBack;

  /**
   * Held for the same reason as viewIvBack.
   */
  private View viewIvRight;

  @UiThread
  public LecturerListActivity_ViewBinding(final LecturerListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvLecturerCategory = Utils.findRequiredViewAsType(source, R.id.tv_lecturer_category, "field 'tvLecturerCategory'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so the activity's switch can tell the two icons apart by
        // id.
        target.onViewClicked(v);
      }
    });
    // Both icons name the same method, so a missing id reports which handler needed the view.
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
    LecturerListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvLecturerCategory = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;

    // The base binding is cleared last, after this class's own fields and listeners.
    super.unbind();
  }
}
