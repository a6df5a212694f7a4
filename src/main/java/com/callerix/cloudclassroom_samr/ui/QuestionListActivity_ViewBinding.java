/*
 * Binds a QuestionListActivity to its views: the constructor fills its recyclerView and makes
 * tv_right call onViewClicked, and unbind undoes both. The base binding sets its shared fields
 * first when binding and clears them last when unbinding.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;

/**
 * Butter Knife binding for QuestionListActivity: finds its list and routes the ask tap.
 */
public class QuestionListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QuestionListActivity target;

  /**
   * Kept only so unbind can take the listener off the same view.
   */
  private View viewTvRight;

  @UiThread
  public QuestionListActivity_ViewBinding(final QuestionListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // If the layout has no tv_right, this throws when binding instead of leaving a button that
    // does nothing.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    QuestionListActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    viewTvRight.setOnClickListener(null);
    viewTvRight = null;

    super.unbind();
  }
}
