package com.callerix.cloudclassroom_samr.fragment;

import android.annotation.SuppressLint;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.CourseBean;

/**
 * The items of an audio course, to pick one to play. Not working yet: a later issue brings its
 * work.
 */
@SuppressLint("ValidFragment")
public class CourseCatalogAudioFragment extends BaseFragment {
    private CourseBean course;
    private int selectedIndex;

    public CourseCatalogAudioFragment(CourseBean course, int selectedIndex) {
        this.course = course;
        this.selectedIndex = selectedIndex;
    }

    public CourseCatalogAudioFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_plain;
    }

    @Override
    public void initViewData() {
    }
}
