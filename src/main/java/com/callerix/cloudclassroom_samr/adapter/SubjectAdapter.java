/*
 * Binds subject tiles with name and logo. A tap starts HomeSubjectActivity with the tapped
 * subject's id and name as extras, taken from the adapter's data by position.
 */
package com.callerix.cloudclassroom_samr.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.JSubjectBean;
import com.callerix.cloudclassroom_samr.ui.HomeSubjectActivity;
import com.callerix.cloudclassroom_samr.util.ImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Subject tiles; a tap opens the subject.
 */
public class SubjectAdapter extends BaseQuickAdapter<JSubjectBean.SubjectBean, BaseViewHolder> {

    public SubjectAdapter(List<JSubjectBean.SubjectBean> data) {
        super(R.layout.item_module, data);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JSubjectBean.SubjectBean subject = (JSubjectBean.SubjectBean) adapter.getItem(position);
                Intent intent = new Intent(view.getContext(), HomeSubjectActivity.class);
                // Sent as two string extras rather than the Serializable bean.
                intent.putExtra("subject_id", subject.subject_id);
                intent.putExtra("subject_name", subject.subject_name);
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, JSubjectBean.SubjectBean item) {
        helper.setText(R.id.tv_iv_name, item.subject_name);
        ImageView logo = helper.getView(R.id.iv_bg);
        // The toolbox image serves as both the placeholder and the error image.
        ImageUtil.ImageLoader.loadImage(item.subject_logo, logo, R.mipmap.toolbox, R.mipmap.toolbox);
    }
}
