/*
 * Binds the course tiles of one home category, showing the course name and its logo on the module
 * layout.
 */
package com.callerix.cloudclassroom_samr.adapter;

import android.widget.ImageView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.JRecommend;
import com.callerix.cloudclassroom_samr.util.ImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Home page course tiles of one category.
 */
public class MainCourseAdapter extends BaseQuickAdapter<JRecommend.RecommendCategoryBean.CourseBean, BaseViewHolder> {
    public MainCourseAdapter(List<JRecommend.RecommendCategoryBean.CourseBean> data, int categoryType) {
        super(R.layout.item_module, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JRecommend.RecommendCategoryBean.CourseBean item) {
        helper.setText(R.id.tv_iv_name, item.course_name);
        ImageView logo = helper.getView(R.id.iv_bg);
        // default_course serves as both the placeholder and the error image.
        ImageUtil.ImageLoader.loadImage(item.course_logo, logo, R.mipmap.default_course, R.mipmap.default_course);
    }
}
