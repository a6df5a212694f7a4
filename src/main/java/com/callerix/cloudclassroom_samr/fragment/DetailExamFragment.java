/*
 * Holds a course and an int type, taken from its constructor or, when attached, from the arguments
 * bundle under "type" and "bean", which then replace the constructor values. It inflates
 * fragment_catalog, and initViewData sets nothing up.
 */
package com.callerix.cloudclassroom_samr.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.CourseBean;

import org.xutils.common.util.LogUtil;

/**
 * Lint's fragment-constructor check is silenced because of the two-argument constructor.
 */
@SuppressLint("ValidFragment")
public class DetailExamFragment extends BaseFragment {
    private int type;
    private CourseBean bean;

    public DetailExamFragment(CourseBean bean, int type) {
        this.type = type;
        this.bean = bean;
    }

    /**
     * The system recreates fragments with the no-argument constructor, after which the values can
     * only come from the arguments bundle.
     */
    public DetailExamFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle mBundle = getArguments();
        // Without arguments, the values passed to the constructor are kept.
        if (mBundle != null) {
            type = mBundle.getInt("type");
            // The bundle must hold a CourseBean under "bean", or the cast fails.
            bean = (CourseBean) mBundle.getSerializable("bean");
            LogUtil.e("type==" + type);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_catalog;
    }

    @Override
    public void initViewData() {

    }

}
