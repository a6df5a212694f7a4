/*
 * Supplies a two-page pager for a lecturer detail screen, with an intro page and a course page
 * both built from the same lecturer in the constructor.
 */
package com.callerix.cloudclassroom_samr.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.LecturerBean;
import com.callerix.cloudclassroom_samr.fragment.LecturerCourseFragment;
import com.callerix.cloudclassroom_samr.fragment.LecturerIntroFragment;

public class LecturerPagerAdapter extends FragmentPagerAdapter {
    /**
     * Resolved through MyApplication during construction, before the constructor body runs. Index
     * 0 pairs with the intro fragment and index 1 with the course fragment.
     */
    private String[] titles = new String[]{MyApplication.getResString(R.string.detail_intro), MyApplication.getResString(R.string.detail_course)};
    private Fragment[] fragments;

    public LecturerPagerAdapter(FragmentManager fm, LecturerBean lecturerBean) {
        super(fm);
        fragments = new Fragment[]{new LecturerIntroFragment(lecturerBean), new LecturerCourseFragment(lecturerBean)};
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
}
