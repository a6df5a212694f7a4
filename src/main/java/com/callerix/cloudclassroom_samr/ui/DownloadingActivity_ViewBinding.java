/*
 * Binds DownloadingActivity's views over the base binding. The list and the delete button become
 * activity fields, and both btn_delete and tv_right get debounced listeners that pass the tapped
 * view to onViewClicked, which tells them apart by id. unbind clears the fields and listeners
 * once; a second call throws.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;

/**
 * Butter Knife binding for DownloadingActivity: finds its list and delete button and routes its
 * taps.
 */
public class DownloadingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DownloadingActivity target;

  private View viewTvRight;

  private View viewBtnDelete;

  @UiThread
  public DownloadingActivity_ViewBinding(final DownloadingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the btnDelete field and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    // castView throws if the view with this id is not a Button.
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    viewBtnDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DownloadingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnDelete = null;

    // Listeners are removed before the references drop, so the views no longer call into the
    // activity.
    viewBtnDelete.setOnClickListener(null);
    viewBtnDelete = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;

    super.unbind();
  }
}
