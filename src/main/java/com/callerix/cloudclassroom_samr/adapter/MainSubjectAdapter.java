/*
 * Binds the home page's subject tiles, showing each subject's name and logo on the module layout.
 */
package com.callerix.cloudclassroom_samr.adapter;

import android.widget.ImageView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.JHomeBean;
import com.callerix.cloudclassroom_samr.util.ImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The home page's strip of subjects.
 */
public class MainSubjectAdapter extends BaseQuickAdapter<JHomeBean.SubjectBean, BaseViewHolder> {

    public MainSubjectAdapter(List<JHomeBean.SubjectBean> data) {
        super(R.layout.item_module, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JHomeBean.SubjectBean item) {
        helper.setText(R.id.tv_iv_name, item.subject_name);
        ImageView logo = helper.getView(R.id.iv_bg);
        // The toolbox image serves as both the placeholder and the error image.
        ImageUtil.ImageLoader.loadImage(item.subject_logo, logo, R.mipmap.toolbox, R.mipmap.toolbox);
    }
}
