/*
 * Binds CourseListActivity's views for Butter Knife and sends taps on nine views to the activity's
 * single onViewClicked(View), which must branch on the view id. The constructor runs the base
 * first, then looks up each required view. Tappable views are also kept in private fields here so
 * unbind can detach their listeners. unbind nulls the activity's fields, removes every listener,
 * then runs the base unbind; a second call throws IllegalStateException.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Butter Knife binding for CourseListActivity: finds its views by id and routes its taps.
 */
public class CourseListActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Separate from the base's own target field. It is nulled first in unbind, which makes a
   * repeated call fail at the check.
   */
  private CourseListActivity target;

  /**
   * One field per tappable view. Each is set together with its listener in the constructor, and
   * cleared after the listener is removed in unbind.
   */
  private View viewRlTabA;

  private View viewRlTabB;

  private View viewRlTabC;

  private View viewTvA;

  private View viewTvB;

  private View viewTvC;

  private View viewIvBack;

  private View viewTvRight;

  private View viewIvRight;

  @UiThread
  public CourseListActivity_ViewBinding(final CourseListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.llNewCourseHeader = Utils.findRequiredViewAsType(source, R.id.ll_new_course_header, "field 'llNewCourseHeader'", LinearLayout.class);
    // Each tab container is both a field and a click target: it is found once, cast to
    // RelativeLayout for the activity, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.rl_tabA, "field 'rlTabA' and method 'onViewClicked'");
    target.rlTabA = Utils.castView(view, R.id.rl_tabA, "field 'rlTabA'", RelativeLayout.class);
    viewRlTabA = view;
    // After one tap, further taps on any debounced view are dropped until the library's posted
    // reset runs, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tabB, "field 'rlTabB' and method 'onViewClicked'");
    target.rlTabB = Utils.castView(view, R.id.rl_tabB, "field 'rlTabB'", RelativeLayout.class);
    viewRlTabB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tabC, "field 'rlTabC' and method 'onViewClicked'");
    target.rlTabC = Utils.castView(view, R.id.rl_tabC, "field 'rlTabC'", RelativeLayout.class);
    viewRlTabC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These lookups also check type. recyclerView must be a SwipeMenuRecyclerView and
    // refreshLayout a SmartRefreshLayout, or binding throws IllegalStateException naming the
    // field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.tvCoursePeriod = Utils.findRequiredViewAsType(source, R.id.tv_course_period, "field 'tvCoursePeriod'", TextView.class);
    target.tvCourseHours = Utils.findRequiredViewAsType(source, R.id.tv_course_hours, "field 'tvCourseHours'", TextView.class);
    target.tvCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_course_num, "field 'tvCourseNum'", TextView.class);
    target.rlDataComplete = Utils.findRequiredViewAsType(source, R.id.rl_data_complete, "field 'rlDataComplete'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // tv_A, tv_B and tv_C get their own fields and listeners besides the rl_tab containers. A tap
    // on a label or on its container both reach onViewClicked, each with its own id.
    view = Utils.findRequiredView(source, R.id.tv_A, "field 'tvA' and method 'onViewClicked'");
    target.tvA = Utils.castView(view, R.id.tv_A, "field 'tvA'", TextView.class);
    viewTvA = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_B, "field 'tvB' and method 'onViewClicked'");
    target.tvB = Utils.castView(view, R.id.tv_B, "field 'tvB'", TextView.class);
    viewTvB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_C, "field 'tvC' and method 'onViewClicked'");
    target.tvC = Utils.castView(view, R.id.tv_C, "field 'tvC'", TextView.class);
    viewTvC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // splitView is typed as plain View, so any view with this id passes the check.
    target.splitView = Utils.findRequiredViewAsType(source, R.id.split_view, "field 'splitView'", View.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab_layout, "field 'llTab'", LinearLayout.class);
    target.llTabLayout = Utils.findRequiredViewAsType(source, R.id.ll_Tablayout, "field 'llTabLayout'", LinearLayout.class);
    target.optionalCourseTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_optional_courses_indicator, "field 'optionalCourseTabLayout'", TabLayout.class);
    // The base treats iv_back, tv_right and iv_right as optional and has already set ivBack,
    // tvRight and ivRight. Here they are required for their clicks, so a layout without any one of
    // them fails to bind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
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
    CourseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's own fields in the order the constructor set them; the base's title-bar
    // fields are left to super.unbind.
    target.llNewCourseHeader = null;
    target.rlTabA = null;
    target.rlTabB = null;
    target.rlTabC = null;
    target.recyclerView = null;
    target.tvCoursePeriod = null;
    target.tvCourseHours = null;
    target.tvCourseNum = null;
    target.rlDataComplete = null;
    target.tabLayout = null;
    target.refreshLayout = null;
    target.tvA = null;
    target.tvB = null;
    target.tvC = null;
    target.splitView = null;
    target.llTab = null;
    target.llTabLayout = null;
    target.optionalCourseTabLayout = null;

    // Each listener holds the activity. Removing it before dropping the view leaves no path from
    // the views back to the unbound activity.
    viewRlTabA.setOnClickListener(null);
    viewRlTabA = null;
    viewRlTabB.setOnClickListener(null);
    viewRlTabB = null;
    viewRlTabC.setOnClickListener(null);
    viewRlTabC = null;
    viewTvA.setOnClickListener(null);
    viewTvA = null;
    viewTvB.setOnClickListener(null);
    viewTvB = null;
    viewTvC.setOnClickListener(null);
    viewTvC = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;

    // Base cleanup runs last, as @CallSuper on the base method requires.
    super.unbind();
  }
}
