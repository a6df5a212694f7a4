/*
 * Binds the search screen's views and click handlers. The constructor looks up the search box, the
 * tab label, the cancel button, the course list, its refresh container and the subject list by id,
 * and assigns them to the screen. The tab label and cancel button also get debounced click
 * listeners that both call onViewClicked with the clicked view, which tells them apart by id.
 * unbind clears every field and both listeners, then lets the base binding release its own views.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VariedSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VariedSearchActivity target;

  private View variedNameView;

  private View cancelView;

  @UiThread
  public VariedSearchActivity_ViewBinding(final VariedSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'edSearch'", EditText.class);
    // The view is fetched once as a plain View for the click listener and then cast for the field,
    // so one lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.tv_varied_name, "field 'tvVariedName' and method 'onViewClicked'");
    target.tvVariedName = Utils.castView(view, R.id.tv_varied_name, "field 'tvVariedName'", TextView.class);
    variedNameView = view;
    // Debounced so that a rapid repeat tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvSubject = Utils.findRequiredViewAsType(source, R.id.rvsubject, "field 'rvSubject'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VariedSearchActivity target = this.target;
    // target marks the binding as live; a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edSearch = null;
    target.tvVariedName = null;
    target.tvCancel = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.rvSubject = null;

    // The listeners are removed so these views no longer call into the released screen.
    variedNameView.setOnClickListener(null);
    variedNameView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    super.unbind();
  }
}
