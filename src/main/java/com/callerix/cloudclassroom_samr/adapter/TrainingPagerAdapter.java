/*
 * Builds the tabs of a training class detail screen once in the constructor, from its registration
 * status and class type. Titles and fragments are parallel arrays that the pager reads by
 * position.
 */
package com.callerix.cloudclassroom_samr.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.JTrainingBean;
import com.callerix.cloudclassroom_samr.fragment.BoxFragment;
import com.callerix.cloudclassroom_samr.fragment.ClassTrainingCourseFragment;
import com.callerix.cloudclassroom_samr.fragment.TrainingIntroFragment;

public class TrainingPagerAdapter extends FragmentPagerAdapter {
    private Fragment[] fragments;
    private String[] titles;

    /**
     * initPages assigns both arrays in every branch, so getCount and getItem can rely on them once
     * the adapter is constructed.
     */
    public TrainingPagerAdapter(FragmentManager fm, JTrainingBean.TrainingBean trainBean) {
        super(fm);
        initPages(trainBean);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * 班级
     * @param trainingBean
     */
    void initPages(JTrainingBean.TrainingBean trainingBean) {
            // Only register_status 2 adds pages beyond the intro. With it, class_type 3 shows
            // intro, course and box, any other class_type shows intro and box, and every other
            // status shows the intro alone.
            if (trainingBean.register_status == 2) {
                if(trainingBean.class_type ==3){
                    titles = new String[]{MyApplication.getResString(R.string.detail_intro), MyApplication.getResString(R.string.detail_course), MyApplication.getResString(R.string.detail_box)};
                    // Both box pages are created with the argument 2. Titles must keep this order,
                    // because getPageTitle and getItem share the same index.
                    fragments = new Fragment[]{new TrainingIntroFragment(trainingBean),
                            new ClassTrainingCourseFragment(trainingBean), new BoxFragment(2)};
                }else{
                    titles = new String[]{MyApplication.getResString(R.string.detail_intro), MyApplication.getResString(R.string.detail_box)};
                    fragments = new Fragment[]{new TrainingIntroFragment(trainingBean), new BoxFragment(2)};
                }
            } else {
                titles = new String[]{MyApplication.getResString(R.string.detail_intro)};
                fragments = new Fragment[]{new TrainingIntroFragment(trainingBean)};
            }
    }
}
