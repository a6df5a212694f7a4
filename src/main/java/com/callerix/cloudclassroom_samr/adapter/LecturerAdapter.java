/*
 * Binds lecturer rows: name and position title as text, and the photo loaded as an avatar into the
 * layout given by the caller.
 */
package com.callerix.cloudclassroom_samr.adapter;

import android.widget.ImageView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.LecturerBean;
import com.callerix.cloudclassroom_samr.util.ImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Lecturer rows: photo, name and title.
 */
public class LecturerAdapter extends BaseQuickAdapter<LecturerBean, BaseViewHolder> {

    public LecturerAdapter(int layoutResId, List<LecturerBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LecturerBean item) {
        helper.setText(R.id.tv_name, item.lecturer_name);
        helper.setText(R.id.tv_position, item.position_title);
        ImageView avatar = helper.getView(R.id.iv_avatar);
        // Loads through the avatar loader rather than the course image loader used by other
        // adapters.
        ImageUtil.ImageLoader.loadAvatar(item.lecturer_logo, avatar);
    }
}
