/*
 * Binds JTrainingBean.TrainingBean entries to a layout the caller chooses, filling name, place,
 * dates, status, completion, counts and a rounded logo. compactMode picks which views show. When
 * true, the counts, status and first place view show. When false, the sign-up time, training time
 * and second place view show. setCompactMode also clears the data list, so the list is empty until
 * new data is given.
 */
package com.callerix.cloudclassroom_samr.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.JTrainingBean;
import com.callerix.cloudclassroom_samr.util.AppConfigUtil;
import com.callerix.cloudclassroom_samr.util.ImageUtil;
import com.callerix.cloudclassroom_samr.view.corner.ImagePosition;

import java.util.List;

public class FaceTrainingListAdapter extends BaseQuickAdapter {

    /**
     * True by default, so rows start in the counts-and-status form.
     */
    private boolean compactMode = true;

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindTraining(holder, (JTrainingBean.TrainingBean) item);
    }

    public FaceTrainingListAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindTraining(BaseViewHolder holder, JTrainingBean.TrainingBean training_item) {
        holder.setText(R.id.tv_training_name, training_item.training_name);

        // The place goes into two views because each mode shows a different one of them.
        holder.setText(R.id.tv_training_place, AppConfigUtil.formatString(R.string.class_address, training_item.training_place));
        holder.setText(R.id.tv_training_place2, AppConfigUtil.formatString(R.string.class_address, training_item.training_place));

        // Dates that AppConfigUtil.isEmpty reports go in as an empty string, so the format still
        // gets a value.
        holder.setText(R.id.tv_begin_time, AppConfigUtil.formatString(R.string.class_begin, AppConfigUtil.isEmpty(training_item.begin_date) ? "" : training_item.begin_date));
        holder.setText(R.id.tv_end_time, AppConfigUtil.formatString(R.string.class_end, AppConfigUtil.isEmpty(training_item.end_date) ? "" : training_item.end_date));

        holder.setText(R.id.tv_sign_up_begin_time, AppConfigUtil.formatString(R.string.class_sign_up_begin, AppConfigUtil.isEmpty(training_item.register_begin) ? "" : training_item.register_begin));
        holder.setText(R.id.tv_sign_up_end_time, AppConfigUtil.formatString(R.string.class_sign_up_end, AppConfigUtil.isEmpty(training_item.register_end) ? "" : training_item.register_end));

        // Status and completion text go through getColoredText with colorGreen rather than a plain
        // format.
        holder.setText(R.id.tv_training_status, AppConfigUtil.getColoredText(R.string.class_status, training_item.training_status, R.color.colorGreen));
        holder.setText(R.id.tv_is_completed, AppConfigUtil.getColoredText(R.string.class_completed, training_item.training_completed, R.color.colorGreen));

        holder.setText(R.id.tv_course_num, AppConfigUtil.formatString(R.string.class_course_num, training_item.course_num));
        holder.setText(R.id.tv_period_num, AppConfigUtil.formatString(R.string.class_course_period, training_item.period));


        ImageView imageView = (ImageView) holder.getView(R.id.iv_training);
        ImageUtil.ImageLoader.loadRounded(training_item.training_logo, imageView, R.mipmap.default_big, R.mipmap.default_big,
                5, ImagePosition.TOP);

        // Both view groups are set on every bind, since a recycled row may have been bound under
        // the other mode.
        holder.setVisible(R.id.ll_training_num, compactMode);
        holder.setVisible(R.id.training_status, compactMode);
        holder.setVisible(R.id.tv_training_place, compactMode);


        holder.setVisible(R.id.ll_training_sign_up_time, !compactMode);
        holder.setVisible(R.id.ll_training_time, !compactMode);
        holder.setVisible(R.id.tv_training_place2, !compactMode);
    }

    /**
     * The data list is cleared in place without a notify call, so the list redraws only when the
     * caller notifies or sets new data.
     */
    public void setCompactMode(boolean compactMode) {
        getData().clear();
        this.compactMode = compactMode;
    }
}
