package com.callerix.cloudclassroom_samr.fragment;

import android.annotation.SuppressLint;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.CourseBean;

/**
 * The items of a course, to pick one to play. Not working yet: a later issue brings its
 * work.
 */
@SuppressLint("ValidFragment")
public class CourseCatalogFragment extends BaseFragment {
    private CourseBean course;
    private int selectedIndex;

    public CourseCatalogFragment(CourseBean course, int selectedIndex) {
        this.course = course;
        this.selectedIndex = selectedIndex;
    }

    public CourseCatalogFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_plain;
    }

    @Override
    public void initViewData() {
    }
}
