package com.callerix.cloudclassroom_samr.fragment;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.CourseBean;

/**
 * The introduction of a course.
 */
@SuppressLint("ValidFragment")
public class CourseIntroFragment extends BaseFragment {
    private CourseBean course;

    public CourseIntroFragment(CourseBean course) {
        this.course = course;
    }

    public CourseIntroFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_plain;
    }

    @Override
    public void initViewData() {
        ((TextView) getRootView().findViewById(R.id.tv_content)).setText(course.course_name + "\n\n" + (course.introduction == null ? "" : course.introduction));
    }
}
