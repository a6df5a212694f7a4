/*
 * Binds notice rows showing title and creation time. A tap starts MessageDetailActivity with the
 * whole tapped notice as an extra, taken from the adapter's data by position.
 */
package com.callerix.cloudclassroom_samr.adapter;

import android.content.Intent;
import android.view.View;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.JMessageBean;
import com.callerix.cloudclassroom_samr.ui.MessageDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Notice rows: title and time; a tap opens the notice.
 */
public class MessageAdapter extends BaseQuickAdapter<JMessageBean.NoticeBean, BaseViewHolder> {

    public MessageAdapter(List<JMessageBean.NoticeBean> data) {
        super(R.layout.item_message, data);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(view.getContext(), MessageDetailActivity.class);
                // The notice travels under the key "message", and the receiving screen must read
                // it under the same key.
                intent.putExtra("message", (JMessageBean.NoticeBean) adapter.getItem(position));
                // Starts from the tapped view's context, so the adapter holds no activity of its
                // own.
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, JMessageBean.NoticeBean item) {
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_time, item.create_time);
    }
}
