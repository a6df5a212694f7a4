/*
 * Shows one lecturer passed in as a serialized LecturerBean under the extra "LecturerBean". The
 * header gets the name, title, course count and avatar, and a tabbed pager built from the same
 * bean holds the lecturer's pages. Nothing is fetched here; everything comes from the extra.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.design.widget.TabLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.adapter.LecturerPagerAdapter;
import com.callerix.cloudclassroom_samr.bean.LecturerBean;
import com.callerix.cloudclassroom_samr.util.ImageUtil;
import com.callerix.cloudclassroom_samr.util.ScreenUtil;
import com.callerix.cloudclassroom_samr.view.NoScrollViewPager;

/**
 * A lecturer (extra LecturerBean): photo, name, title and number of courses over the pages of
 * the lecturer's introduction and courses.
 */
public class LecturerDetailActivity extends BaseActivity {
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_lecturer)
    TextView tvLecturer;
    @BindView(R.id.tv_position_title)
    TextView tvPositionTitle;
    @BindView(R.id.tv_course_num)
    TextView tvCourseNum;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.page_content)
    NoScrollViewPager pageContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lecturer_detail;
    }

    @Override
    public void initViewData() {
        // The extra is required: a missing one leaves lecturer null, and the next line fails on
        // it.
        LecturerBean lecturer = (LecturerBean) getIntent().getSerializableExtra("LecturerBean");
        tvTitleBar.setText(lecturer.lecturer_name);
        tvLecturer.setText(lecturer.lecturer_name);
        tvPositionTitle.setText(lecturer.position_title);
        tvCourseNum.setText(lecturer.course_num);
        ImageUtil.ImageLoader.loadAvatar(lecturer.lecturer_logo, ivLogo);
        pageContent.setAdapter(new LecturerPagerAdapter(getSupportFragmentManager(), lecturer));
        // setupWithViewPager takes its tabs from the pager's adapter, so the adapter must be set
        // first, as above. The indicator styling comes after, so it applies to those tabs.
        tabLayout.setupWithViewPager(pageContent);
        ScreenUtil.setTabIndicator(tabLayout);
    }

    void onViewClicked() {
        finish();
    }
}
