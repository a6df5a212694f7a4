/*
 * Binds home-page lecturers as a sectioned list. Header rows show MySection.header, and item rows
 * show the lecturer held in MySection.t. Both layouts must contain tv_name, because both binders
 * write to it.
 */
package com.callerix.cloudclassroom_samr.adapter;

import android.widget.ImageView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.MySection;
import com.callerix.cloudclassroom_samr.util.ImageUtil;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Home page lecturers under a header per category.
 */
public class MainLecturerAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {

    public MainLecturerAdapter(int layoutResId, int sectionHeadResId, List<MySection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MySection item) {
        // Header rows carry only the header text and no lecturer.
        helper.setText(R.id.tv_name, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySection item) {
        // item.t holds the lecturer for ordinary rows and is read only here.
        helper.setText(R.id.tv_name, item.t.lecturer_name);
        helper.setText(R.id.tv_position, item.t.position_title);
        ImageView avatar = helper.getView(R.id.iv_avatar);
        ImageUtil.ImageLoader.loadAvatar(item.t.lecturer_logo, avatar);
    }
}
