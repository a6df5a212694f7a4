/*
 * Connects the training-list screen to its layout. The constructor looks up the list view by id
 * and assigns it to the screen, then attaches a debounced click listener to the back button that
 * calls the screen's onViewClicked. unbind reverses this once, clearing the field and the listener
 * before the base binding releases its own views.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;

public class TrainingClassPartySchoolActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TrainingClassPartySchoolActivity target;

  private View backView;

  @UiThread
  public TrainingClassPartySchoolActivity_ViewBinding(final TrainingClassPartySchoolActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the layout lacks this id or the
    // view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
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
    TrainingClassPartySchoolActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
