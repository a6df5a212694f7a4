/*
 * Binds the course fragment's views by id into its fields after the base bindings, and routes taps
 * on rl_tabA and rl_tabB to onViewClicked. unbind undoes both: it nulls every field, detaches both
 * click listeners and then releases the base bindings.
 */
package com.callerix.cloudclassroom_samr.fragment;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;

public class ClassCourseFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held until unbind; a null value afterwards marks the bindings as cleared.
   */
  private ClassCourseFragment target;

  /**
   * Kept so unbind can remove the click listener from this view.
   */
  private View viewTabA;

  private View viewTabB;

  @UiThread
  public ClassCourseFragment_ViewBinding(final ClassCourseFragment target, View source) {
    // The base bindings are made first.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the view, so every id bound here must exist in the
    // fragment's layout.
    target.tvA = Utils.findRequiredViewAsType(source, R.id.tv_A, "field 'tvA'", TextView.class);
    target.tvB = Utils.findRequiredViewAsType(source, R.id.tv_B, "field 'tvB'", TextView.class);
    target.expandList = Utils.findRequiredViewAsType(source, R.id.expand_list, "field 'expandList'", ExpandableListView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mContentLayout'", RelativeLayout.class);
    // Looked up once and used for both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.rl_tabA, "field 'mElectiveView' and method 'onViewClicked'");
    target.mElectiveView = Utils.castView(view, R.id.rl_tabA, "field 'mElectiveView'", RelativeLayout.class);
    viewTabA = view;
    // The debouncing listener drops a tap that follows another before the main thread's next loop
    // pass, so onViewClicked does not run twice for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tabB, "field 'mCompletedView' and method 'onViewClicked'");
    target.mCompletedView = Utils.castView(view, R.id.rl_tabB, "field 'mCompletedView'", RelativeLayout.class);
    viewTabB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tlTopIndicator = Utils.findRequiredViewAsType(source, R.id.tl_top_indicator, "field 'tlTopIndicator'", TabLayout.class);
    target.rlTlTop = Utils.findRequiredViewAsType(source, R.id.rl_tl_top, "field 'rlTlTop'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", LinearLayout.class);
    target.rlCustomizedTwo = Utils.findRequiredViewAsType(source, R.id.rl_customized_two, "field 'rlCustomizedTwo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ClassCourseFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvA = null;
    target.tvB = null;
    target.expandList = null;
    target.mContentLayout = null;
    target.mElectiveView = null;
    target.mCompletedView = null;
    target.tlTopIndicator = null;
    target.rlTlTop = null;
    target.tabLayout = null;
    target.rlCustomizedTwo = null;

    // Detaches the listeners, which hold target, then drops the views.
    viewTabA.setOnClickListener(null);
    viewTabA = null;
    viewTabB.setOnClickListener(null);
    viewTabB = null;

    // The base bindings are released last.
    super.unbind();
  }
}
