/*
 * Binds TaskDetailActivity's title and content TextViews to their layout views and sends back-view
 * clicks to onViewClicked. A missing or wrongly typed view makes the constructor fail. unbind
 * clears the fields and the listener once; a second call throws IllegalStateException.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;

public class TaskDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TaskDetailActivity target;

  /**
   * Held only so unbind can remove the back view's click listener.
   */
  private View viewIvBack;

  @UiThread
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    View view;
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
    TaskDetailActivity target = this.target;
    // Clearing target before the rest makes any later unbind call fail the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    super.unbind();
  }
}
