/*
 * Builds the tabs of a class page once, in the constructor, from the class's register_status. The
 * titles and fragments are parallel arrays, so title i labels fragment i, and the page count is
 * the length of the fragment array.
 */
package com.callerix.cloudclassroom_samr.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.ClazzBean;
import com.callerix.cloudclassroom_samr.fragment.BoxFragment;
import com.callerix.cloudclassroom_samr.fragment.ClassCourseFragment;
import com.callerix.cloudclassroom_samr.fragment.ClassIntroFragment;

/**
 * The pages of a class: its introduction, and once registered (register_status 2) its courses and
 * toolbox.
 */
public class ClassDetailPagerAdapter extends FragmentPagerAdapter {
    private Fragment[] fragments;
    private String[] titles;

    public ClassDetailPagerAdapter(FragmentManager fm, ClazzBean clazz) {
        super(fm);
        // The pages are fixed when the adapter is built. If register_status changes later, the
        // page needs a new adapter to show the other tabs.
        if (clazz.register_status == 2) {
            titles = new String[]{MyApplication.getResString(R.string.detail_intro), MyApplication.getResString(R.string.detail_course), MyApplication.getResString(R.string.detail_box)};
            // These must line up one to one with the three titles above: introduction, courses,
            // then toolbox.
            fragments = new Fragment[]{new ClassIntroFragment(clazz), new ClassCourseFragment(clazz), new BoxFragment(0)};
        } else {
            titles = new String[]{MyApplication.getResString(R.string.detail_intro)};
            fragments = new Fragment[]{new ClassIntroFragment(clazz)};
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        // Returns 3 for a registered class and 1 otherwise.
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
