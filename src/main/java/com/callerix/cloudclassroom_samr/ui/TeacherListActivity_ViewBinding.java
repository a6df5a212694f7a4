/*
 * Binds TeacherListActivity's mRecyclerView to the layout's recyclerView and sends back-view
 * clicks to onViewClicked, which finishes the activity. unbind clears the field and the listener,
 * and throws if the bindings were already cleared.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;

public class TeacherListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TeacherListActivity target;

  private View viewIvBack;

  @UiThread
  public TeacherListActivity_ViewBinding(TeacherListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // The description names only the method, since the back view has no matching field; the view
    // is kept in viewIvBack for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TeacherListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    super.unbind();
  }
}
