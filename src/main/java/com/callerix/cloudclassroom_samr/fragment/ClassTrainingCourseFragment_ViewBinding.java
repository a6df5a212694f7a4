/*
 * Wires a ClassTrainingCourseFragment's view fields to views found by id in the given root, and
 * routes taps on both tab containers to onViewClicked. unbind undoes all of it. Each lookup is
 * required, so a layout missing any of these ids fails at bind time with an exception that names
 * the field.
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

public class ClassTrainingCourseFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ClassTrainingCourseFragment target;

  /**
   * Held so unbind can remove the click listener set on it.
   */
  private View viewTabA;

  private View viewTabB;

  @UiThread
  public ClassTrainingCourseFragment_ViewBinding(final ClassTrainingCourseFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvA = Utils.findRequiredViewAsType(source, R.id.tv_A, "field 'tvA'", TextView.class);
    target.tvB = Utils.findRequiredViewAsType(source, R.id.tv_B, "field 'tvB'", TextView.class);
    target.expandList =
        Utils.findRequiredViewAsType(source, R.id.expand_list, "field 'expandList'",
            ExpandableListView.class);
    target.mContentLayout =
        Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mContentLayout'",
            RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_tabA, "field 'mElectiveView' and method 'onViewClicked'");
    target.mElectiveView = Utils.castView(view, R.id.rl_tabA, "field 'mElectiveView'", RelativeLayout.class);
    viewTabA = view;
    // A debounced listener filters rapid repeat taps before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tabB, "field 'mCompletedView' and method 'onViewClicked'");
    target.mCompletedView = Utils.castView(view, R.id.rl_tabB, "field 'mCompletedView'", RelativeLayout.class);
    viewTabB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tlTopIndicator =
        Utils.findRequiredViewAsType(source, R.id.tl_top_indicator, "field 'tlTopIndicator'", TabLayout.class);
    target.rlTlTop = Utils.findRequiredViewAsType(source, R.id.rl_tl_top, "field 'rlTlTop'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", LinearLayout.class);
    target.rlCustomizedTwo =
        Utils.findRequiredViewAsType(source, R.id.rl_customized_two, "field 'rlCustomizedTwo'",
            RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is nulled.
    ClassTrainingCourseFragment target = this.target;
    if (target == null) {
      // A second unbind throws instead of being silently ignored.
      throw new IllegalStateException("Bindings already cleared.");
    }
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

    // Detaching the listeners drops their references to the fragment.
    viewTabA.setOnClickListener(null);
    viewTabA = null;
    viewTabB.setOnClickListener(null);
    viewTabB = null;

    // The parent binding is unbound last, after this class's fields and listeners.
    super.unbind();
  }
}
