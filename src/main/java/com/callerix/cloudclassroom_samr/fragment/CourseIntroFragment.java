/*
 * Fills the course introduction screen from the CourseBean given to the constructor: plain fields
 * go straight into their TextViews, the lecturer line is left to AppConfigUtil, and the hours and
 * length are formatted into string templates.
 */
package com.callerix.cloudclassroom_samr.fragment;

import android.annotation.SuppressLint;
import android.widget.TextView;

import butterknife.BindView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.CourseBean;
import com.callerix.cloudclassroom_samr.util.AppConfigUtil;

/**
 * The introduction of a course: its name, lecturer, periods, length and introduction.
 */
@SuppressLint("ValidFragment")
public class CourseIntroFragment extends BaseFragment {
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_lecturer)
    TextView tvLecturer;
    @BindView(R.id.tv_course_period)
    TextView tvCoursePeriod;
    @BindView(R.id.tv_course_date)
    TextView tvCourseDate;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;

    /**
     * Must be set by the one-argument constructor before initViewData runs.
     */
    private CourseBean course;

    public CourseIntroFragment(CourseBean course) {
        this.course = course;
    }

    public CourseIntroFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_intro;
    }

    @Override
    public void initViewData() {
        tvCourseName.setText(course.course_name);
        AppConfigUtil.setLecturerText(tvLecturer, course);
        // The empty-string prefix turns learning_hour, and duration below, into a String for
        // formatString, whatever its type; a value of 12 becomes "12".
        tvCoursePeriod.setText(AppConfigUtil.formatString(R.string.tv_course_period, "" + course.learning_hour));
        tvCourseDate.setText(AppConfigUtil.formatString(R.string.tv_course_duration, "" + course.duration));
        tvIntroduction.setText(course.introduction);
    }
}
