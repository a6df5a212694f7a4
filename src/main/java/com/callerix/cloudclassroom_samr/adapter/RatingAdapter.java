/*
 * Binds rating rows and lights stars in proportion to item.score against the static
 * SubmitCommentActivity.maxScore. Each star also reports taps to the child-click listener, which
 * must change the score and redraw the row.
 */
package com.callerix.cloudclassroom_samr.adapter;

import android.widget.ImageView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.JEvaluateBean;
import com.callerix.cloudclassroom_samr.ui.SubmitCommentActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Rating rows: the option's name and five stars (tagged "1" to "5") lit up to its share of the
 * comment's maximum score; a tap on a star goes to the child-click listener.
 */
public class RatingAdapter extends BaseQuickAdapter<JEvaluateBean.Rating, BaseViewHolder> {
    /**
     * In order: index i holds star i + 1.
     */
    private static final int[] STARS = {R.id.iv_star1, R.id.iv_star2, R.id.iv_star3, R.id.iv_star4, R.id.iv_star5};

    public RatingAdapter(List<JEvaluateBean.Rating> data) {
        super(R.layout.item_rating, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JEvaluateBean.Rating item) {
        helper.setText(R.id.tv_name, item.rating_name);
        for (int i = 0; i < STARS.length; i++) {
            // Each bound row registers all five stars, so taps report the star's id along with the
            // row position.
            helper.addOnClickListener(STARS[i]);
            ImageView star = helper.getView(STARS[i]);
            // Star i + 1 lights when (i + 1) * maxScore <= score * 5. With maxScore 10 and score
            // 6, score * 5 is 30, so stars 1 to 3 (10, 20, 30) light and stars 4 and 5 (40, 50) do
            // not.
            star.setImageResource((i + 1) * SubmitCommentActivity.maxScore <= item.score * 5 ? R.mipmap.iv_ding_s : R.mipmap.iv_ding);
        }
    }
}
