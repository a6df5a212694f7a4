/*
 * Binds CourseAudioDiscFragment's cover ImageView and name TextView after BaseFragment_ViewBinding
 * has bound the base fields, and clears them again on unbind.
 */
package com.callerix.cloudclassroom_samr.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;

/**
 * Butter Knife binding for CourseAudioDiscFragment: finds its cover and name.
 */
public class CourseAudioDiscFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CourseAudioDiscFragment target;

  @UiThread
  public CourseAudioDiscFragment_ViewBinding(CourseAudioDiscFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change shows up here at once.
    target.ivCourse = Utils.findRequiredViewAsType(source, R.id.iv_course, "field 'ivCourse'", ImageView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseAudioDiscFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCourse = null;
    target.tvCourseName = null;

    super.unbind();
  }
}
