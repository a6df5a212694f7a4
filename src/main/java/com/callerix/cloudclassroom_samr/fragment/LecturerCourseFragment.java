package com.callerix.cloudclassroom_samr.fragment;

import android.annotation.SuppressLint;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.LecturerBean;

/**
 * The courses of a lecturer. Not working yet: a later issue brings its
 * work.
 */
@SuppressLint("ValidFragment")
public class LecturerCourseFragment extends BaseFragment {
    private LecturerBean lecturer;

    public LecturerCourseFragment(LecturerBean lecturer) {
        this.lecturer = lecturer;
    }

    public LecturerCourseFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_plain;
    }

    @Override
    public void initViewData() {
    }
}
