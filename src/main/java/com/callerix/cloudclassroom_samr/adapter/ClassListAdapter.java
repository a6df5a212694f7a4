/*
 * Binds class rows for a list. The flag set by setMyClass chooses whether the status text shows
 * the user's completion or the registration status name. Logos load from a URL, with a default
 * image.
 */
package com.callerix.cloudclassroom_samr.adapter;

import android.widget.ImageView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.ClazzBean;
import com.callerix.cloudclassroom_samr.util.ImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Class rows: logo, name and dates, then the user's completion for their own classes or the
 * registration status for the others.
 */
public class ClassListAdapter extends BaseQuickAdapter<ClazzBean, BaseViewHolder> {
    /**
     * Defaults to false. setMyClass does not redraw, so call it before rows are bound or refresh
     * the adapter afterward.
     */
    private boolean myClass;

    public ClassListAdapter(int layoutResId, List<ClazzBean> data) {
        super(layoutResId, data);
    }

    public void setMyClass(boolean myClass) {
        this.myClass = myClass;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClazzBean item) {
        helper.setText(R.id.tv_class_name, item.class_name);
        helper.setText(R.id.tv_class_time, mContext.getString(R.string.tv_class_date, item.begin_date, item.end_date));
        // "1".equals is null-safe: is_completed "1" shows completed, while any other value, null
        // included, shows not completed.
        helper.setText(R.id.tv_class_status, myClass
                ? mContext.getString("1".equals(item.is_completed) ? R.string.completed_yes : R.string.completed_no)
                : item.register_status_name);
        ImageView logo = helper.getView(R.id.iv_class);
        // default_course serves as both the placeholder and the error image.
        ImageUtil.ImageLoader.loadImage(item.logo, logo, R.mipmap.default_course, R.mipmap.default_course);
    }
}
