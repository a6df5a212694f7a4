/*
 * Binds JEvaluateBean.CommentBean entries to item_evaluate rows: author name, text, time and
 * avatar. Each row also has delete and modify icons, and the library passes their clicks to the
 * adapter's child click listener.
 */
package com.callerix.cloudclassroom_samr.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.JEvaluateBean;
import com.callerix.cloudclassroom_samr.util.ImageUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class EvaluateAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindComment(holder, (JEvaluateBean.CommentBean) item);
    }

    public EvaluateAdapter(@Nullable List data) {
        super(R.layout.item_evaluate, data);
    }

    protected void bindComment(BaseViewHolder holder, JEvaluateBean.CommentBean commentBean) {
        holder.setText(R.id.tv_username, commentBean.realname);
        holder.setText(R.id.tv_content, commentBean.comment);
        holder.setText(R.id.tv_time, commentBean.create_time);
        // Both icons are registered on every bind but hidden when verify_status is 1; any other
        // value shows them.
        holder.addOnClickListener(R.id.iv_del)
                .addOnClickListener(R.id.iv_modify);
        holder.setVisible(R.id.iv_del, commentBean.verify_status != 1);
        holder.setVisible(R.id.iv_modify, commentBean.verify_status != 1);

        RoundedImageView iv_avatar = (RoundedImageView) holder.getView(R.id.iv_avatar);

        // The avatar is loaded into the rounded image view on each bind, so a recycled row gets
        // the new comment's picture.
        ImageUtil.ImageLoader.loadAvatar(commentBean.avatar, iv_avatar);
    }
}
