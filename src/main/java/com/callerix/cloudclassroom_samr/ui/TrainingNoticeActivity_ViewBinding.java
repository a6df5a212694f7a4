/*
 * Binds the notice screen's text view and back button. The constructor looks up both by id, stores
 * the text view on the screen and routes debounced back clicks to onViewClicked. unbind clears
 * them in turn and then lets the base binding release its own views.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;

public class TrainingNoticeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TrainingNoticeActivity target;

  private View backView;

  @UiThread
  public TrainingNoticeActivity_ViewBinding(final TrainingNoticeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvTrainingNotice = Utils.findRequiredViewAsType(source, R.id.tv_training_notice, "field 'tvTrainingNotice'", TextView.class);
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
    TrainingNoticeActivity target = this.target;
    // target doubles as the bound flag; after the first unbind it is null, and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTrainingNotice = null;

    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
