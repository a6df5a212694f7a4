/*
 * Binds a class's staff as a sectioned list. Header rows show PersonalBean.header, and staff rows
 * show the name, the position and an avatar. Both layouts must contain tv_name.
 */
package com.callerix.cloudclassroom_samr.adapter;

import android.widget.ImageView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.PersonalBean;
import com.callerix.cloudclassroom_samr.util.ImageUtil;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * A class's staff under a header per kind of staff.
 */
public class TeachersAdapter extends BaseSectionQuickAdapter<PersonalBean, BaseViewHolder> {

    public TeachersAdapter(int layoutResId, int sectionHeadResId, List<PersonalBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, PersonalBean item) {
        // Header rows use only the header text of the bean.
        helper.setText(R.id.tv_name, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalBean item) {
        helper.setText(R.id.tv_name, item.realname);
        helper.setText(R.id.tv_position, item.position);
        ImageView avatar = helper.getView(R.id.iv_avatar);
        ImageUtil.ImageLoader.loadAvatar(item.avatar, avatar);
    }
}
