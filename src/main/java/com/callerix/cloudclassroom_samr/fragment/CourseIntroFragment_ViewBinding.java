/*
 * Looks up CourseIntroFragment's five TextViews by id after the base class has bound its own
 * fields, and sets them all back to null on unbind.
 */
package com.callerix.cloudclassroom_samr.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;

/**
 * Butter Knife binding for CourseIntroFragment: finds its texts.
 */
public class CourseIntroFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CourseIntroFragment target;

  @UiThread
  public CourseIntroFragment_ViewBinding(CourseIntroFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is missing from the layout or is not a TextView, so every one
    // of these ids has to stay in fragment_course_intro.
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvLecturer = Utils.findRequiredViewAsType(source, R.id.tv_lecturer, "field 'tvLecturer'", TextView.class);
    target.tvCoursePeriod = Utils.findRequiredViewAsType(source, R.id.tv_course_period, "field 'tvCoursePeriod'", TextView.class);
    target.tvCourseDate = Utils.findRequiredViewAsType(source, R.id.tv_course_date, "field 'tvCourseDate'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseIntroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All five are cleared before super.unbind, so none of the fragment's fields points at a view
    // once unbinding is done.
    target.tvCourseName = null;
    target.tvLecturer = null;
    target.tvCoursePeriod = null;
    target.tvCourseDate = null;
    target.tvIntroduction = null;

    super.unbind();
  }
}
