/*
 * Binds course rows and opens the tapped course through a click listener registered in the
 * constructor. showReply parses a reply body with the shared Gson and replaces the rows.
 * courseType is read each time a row is bound to decide whether it shows a progress bar and
 * percentage. setCourseType therefore redraws every row.
 */
package com.callerix.cloudclassroom_samr.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.CourseBean;
import com.callerix.cloudclassroom_samr.bean.JsonCourseBean;
import com.callerix.cloudclassroom_samr.ui.CourseDetailActivity;
import com.callerix.cloudclassroom_samr.util.AppConfigUtil;
import com.callerix.cloudclassroom_samr.util.CourseProgressCalculator;
import com.callerix.cloudclassroom_samr.util.ImageUtil;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

/**
 * Course rows; a tap opens the course. The user's own lists (compulsory 102, elective 101,
 * completed 104, uncompleted 11) also show the progress.
 */
public class CourseListAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {
    /**
     * Read in convert; 101, 102, 104 and 11 turn on the progress views.
     */
    private int courseType;

    public CourseListAdapter(List<CourseBean> data, int courseType) {
        super(R.layout.item_course_add_time, data);
        this.courseType = courseType;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseDetailActivity.start(view.getContext(), (CourseBean) adapter.getItem(position));
            }
        });
    }

    /**
     * Shows the courses of a reply (JsonCourseBean); returns whether there are none.
     */
    public boolean showReply(String body) {
        // setNewData replaces the whole list with the parsed courses rather than appending to it.
        setNewData(JsonUtil.getGson().fromJson(body, JsonCourseBean.class).course);
        // Returns true when the parsed reply held no courses.
        return getData().isEmpty();
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
        // A full redraw is needed because every bound row's progress visibility depends on this
        // value.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseBean course) {
        helper.setText(R.id.tv_course_name, course.course_name);
        AppConfigUtil.applyTextStyle(helper.<TextView>getView(R.id.tv_course_name));
        AppConfigUtil.setLecturerText(helper.<TextView>getView(R.id.tv_lecturer), course);
        helper.setText(R.id.tv_introduction, course.lecturer_introduction);
        helper.setText(R.id.tv_online_date, course.online_date);
        // Joining with "" turns the number into text for the format argument; the two lines below
        // do the same.
        helper.setText(R.id.tv_course_date, AppConfigUtil.formatString(R.string.tv_course_duration, "" + course.duration));
        helper.setText(R.id.tv_course_period, AppConfigUtil.formatString(R.string.tv_course_period, "" + course.learning_hour));
        helper.setText(R.id.tv_course_like, AppConfigUtil.formatString(R.string.tv_course_score_all, "" + course.rating_score));
        ImageView cover = helper.getView(R.id.iv_course);
        ImageUtil.ImageLoader.loadImage(course.cover_image, cover, R.mipmap.default_course, R.mipmap.default_course);
        ImageView completed = helper.getView(R.id.iv_completed);
        // The badge shows only for completed_status 1 or 2, and status 2 gets the overtime image;
        // for any other value the view is hidden.
        completed.setVisibility(course.completed_status == 1 || course.completed_status == 2 ? View.VISIBLE : View.GONE);
        completed.setImageResource(course.completed_status == 2 ? R.mipmap.iv_course_completed_overtime : R.mipmap.iv_course_completed);
        // For example, courseType 101 makes own true and shows the progress, while any type
        // outside the four hides both views.
        boolean own = courseType == 101 || courseType == 102 || courseType == 104 || courseType == 11;
        helper.getView(R.id.progressBar).setVisibility(own ? View.VISIBLE : View.GONE);
        helper.getView(R.id.tv_progress).setVisibility(own ? View.VISIBLE : View.GONE);
        if (own) {
            // intValue drops the fraction, so a progress of 66.67 sets the bar to 66 while the
            // text shows 66.67%.
            BigDecimal progress = CourseProgressCalculator.getProgress(course);
            helper.setProgress(R.id.progressBar, progress.intValue());
            helper.setText(R.id.tv_progress, progress + "%");
        }
    }
}
