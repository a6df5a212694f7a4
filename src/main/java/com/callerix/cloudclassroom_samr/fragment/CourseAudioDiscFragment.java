package com.callerix.cloudclassroom_samr.fragment;

import android.annotation.SuppressLint;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.CourseBean;

/**
 * The cover of the audio course playing. Not working yet: a later issue brings its
 * work.
 */
@SuppressLint("ValidFragment")
public class CourseAudioDiscFragment extends BaseFragment {
    private CourseBean course;

    public CourseAudioDiscFragment(CourseBean course) {
        this.course = course;
    }

    public CourseAudioDiscFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_plain;
    }

    @Override
    public void initViewData() {
    }
}
