/*
 * Builds the tab set for a standard course detail screen once in the constructor, choosing two,
 * three or four pages from the course's enrollment and exam fields. Titles and fragments are
 * parallel arrays indexed by page position, and the pager reads both through getItem, getCount and
 * getPageTitle.
 */
package com.callerix.cloudclassroom_samr.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.CourseBean;
import com.callerix.cloudclassroom_samr.fragment.CourseCatalogFragment;
import com.callerix.cloudclassroom_samr.fragment.CourseIntroFragment;
import com.callerix.cloudclassroom_samr.fragment.DetailExamFragment;

public class CoursePagerAdapter extends FragmentPagerAdapter {
    private Fragment[] fragments;
    /**
     * Public so callers can read the tab labels; it must keep the same length and order as
     * fragments.
     */
    public String[] titles;
    private int catalogType;

    public CoursePagerAdapter(FragmentManager fm, CourseBean courseBean,int catalogType) {
        super(fm);
        this.catalogType = catalogType;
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
     * 标准课程（简介、课程目录、考试、相关课程）
     * @param courseBean
     */
    void initPages(CourseBean courseBean) {
            // A non-zero user_course_id with is_exam equal to 1 gives four pages, where
            // DetailExamFragment is built with 1 for the exam tab and 2 for the related-course
            // tab. A non-zero id alone drops the exam page, and a zero id leaves only intro and
            // catalog.
            if (courseBean.user_course_id != 0 && courseBean.is_exam == 1) {
                    titles = new String[]{MyApplication.getResString(R.string.detail_intro), MyApplication.getResString(R.string.detail_catalog), MyApplication.getResString(R.string.detail_exam), MyApplication.getResString(R.string.detail_related_course)};
                    fragments = new Fragment[]{new CourseIntroFragment(courseBean), new CourseCatalogFragment(courseBean,catalogType), new DetailExamFragment(courseBean, 1), new DetailExamFragment(courseBean, 2)};

            } else if (courseBean.user_course_id != 0) {
                titles = new String[]{MyApplication.getResString(R.string.detail_intro), MyApplication.getResString(R.string.detail_catalog), MyApplication.getResString(R.string.detail_related_course)};
                fragments = new Fragment[]{new CourseIntroFragment(courseBean), new CourseCatalogFragment(courseBean,catalogType), new DetailExamFragment(courseBean,2)};

            } else {
                titles = new String[]{MyApplication.getResString(R.string.detail_intro), MyApplication.getResString(R.string.detail_catalog)};
                fragments = new Fragment[]{new CourseIntroFragment(courseBean), new CourseCatalogFragment(courseBean,catalogType)};

            }
    }

}
