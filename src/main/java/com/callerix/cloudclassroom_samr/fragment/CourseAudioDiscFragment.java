/*
 * Shows one course's cover image and name, taken from the CourseBean given to the constructor;
 * BaseFragment inflates fragment_audio_disc and then calls initViewData to fill the bound views.
 */
package com.callerix.cloudclassroom_samr.fragment;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.CourseBean;
import com.callerix.cloudclassroom_samr.util.ImageUtil;

/**
 * The cover of the audio course playing, with its name.
 */
@SuppressLint("ValidFragment")
public class CourseAudioDiscFragment extends BaseFragment {
    @BindView(R.id.iv_course)
    ImageView ivCourse;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;

    /**
     * Set only by the one-argument constructor, and initViewData reads it, so a fragment built
     * with the empty constructor has no course to show.
     */
    private CourseBean course;

    public CourseAudioDiscFragment(CourseBean course) {
        this.course = course;
    }

    public CourseAudioDiscFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audio_disc;
    }

    @Override
    public void initViewData() {
        tvCourseName.setText(course.course_name);
        ImageUtil.ImageLoader.loadImage(course.cover_image, ivCourse, R.mipmap.default_course, R.mipmap.default_course);
    }
}
