/*
 * Shows a lecturer's introduction text in the shared fragment_plain layout, whose tv_content view
 * is looked up by hand because the class has no bound fields.
 */
package com.callerix.cloudclassroom_samr.fragment;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.LecturerBean;

/**
 * The introduction of a lecturer.
 */
@SuppressLint("ValidFragment")
public class LecturerIntroFragment extends BaseFragment {
    /**
     * Set only by the one-argument constructor; initViewData needs it.
     */
    private LecturerBean lecturer;

    public LecturerIntroFragment(LecturerBean lecturer) {
        this.lecturer = lecturer;
    }

    public LecturerIntroFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_plain;
    }

    @Override
    public void initViewData() {
        ((TextView) getRootView().findViewById(R.id.tv_content)).setText(lecturer.introduction);
    }
}
