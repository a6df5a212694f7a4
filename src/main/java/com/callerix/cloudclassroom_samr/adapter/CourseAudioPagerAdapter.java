/*
 * Backs a two-tab pager for an audio course. The constructor stores the catalog type and then
 * builds a disc fragment and a catalog fragment from the same course. These are paired by index
 * with two fixed titles, which getItem, getCount and getPageTitle read.
 */
package com.callerix.cloudclassroom_samr.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.callerix.cloudclassroom_samr.bean.CourseBean;
import com.callerix.cloudclassroom_samr.fragment.CourseAudioDiscFragment;
import com.callerix.cloudclassroom_samr.fragment.CourseCatalogAudioFragment;

public class CourseAudioPagerAdapter extends FragmentPagerAdapter {
    private Fragment[] fragments;
    private String[] titles;
    private int catalogType;

    public CourseAudioPagerAdapter(FragmentManager fm, CourseBean courseBean,int catalogType) {
        super(fm);
        this.catalogType = catalogType;
        // catalogType must be assigned before this call, because initPages passes it to the
        // catalog fragment when building it.
        initPages(courseBean);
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
     * 音频课程（光盘、目录）
     * @param courseBean
     */
    void initPages(CourseBean courseBean) {
        fragments = new Fragment[]{new CourseAudioDiscFragment(courseBean),
                new CourseCatalogAudioFragment(courseBean,catalogType)};
        titles = new String[]{"光盘", "目录"};
    }

}
