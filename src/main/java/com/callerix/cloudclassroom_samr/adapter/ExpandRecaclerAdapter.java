/*
 * Shows an expandable list with two row types from the multi-item adapter. Type 0 is a module
 * header whose tap acts as an accordion through the adapter's expand and collapse. Type 1 is a
 * course card filled from its CourseBean. The card chooses a completion-count wording, a
 * recent-date badge through daysSince, a completion icon by status, and a progress bar only when
 * mode is 2.
 */
package com.callerix.cloudclassroom_samr.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.ExpandCourseItem;
import com.callerix.cloudclassroom_samr.bean.ExpandModuleItem;
import com.callerix.cloudclassroom_samr.util.AppConfigUtil;
import com.callerix.cloudclassroom_samr.util.CourseProgressCalculator;
import com.callerix.cloudclassroom_samr.util.ImageUtil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ExpandRecaclerAdapter extends BaseMultiItemQuickAdapter {

    /**
     * The header tap walks this list by index, so its size sets how many positions get collapsed.
     */
    List<MultiItemEntity> items;

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindEntry(holder, (MultiItemEntity) item);
    }

    /**
     * Only the value 2 shows the progress bar and percentage on course rows.
     */
    private int mode;

    /**
     * The row type picks the cast: 0 to ExpandModuleItem and 1 to ExpandCourseItem. Other types
     * bind nothing.
     */
    protected void bindEntry(final BaseViewHolder baseViewHolder, MultiItemEntity item) {
        switch (baseViewHolder.getItemViewType()) {
            case 0:
                final ExpandModuleItem module = (ExpandModuleItem) item;
                baseViewHolder.setText(R.id.parent_textview_id, module.title);
                // Add listener
                baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time rather than bind time, because rows
                        // above may have expanded or collapsed since the bind.
                        int pos = baseViewHolder.getAdapterPosition();

                        // Works as an accordion: the tapped header toggles, and every other index
                        // is collapsed so at most one stays open. Rows collapsed above the tapped
                        // header move it up by their count.
                        for (int i = 0; i < items.size(); i++) {    //collapse pre expanded
                            if (i == pos) {
                                if (module.isExpanded()) {
                                    collapse(pos);
                                } else {
                                    expand(pos);
                                }

                            } else if (i < pos) {
                                pos -= collapse(i);
                            } else {
                                collapse(i);
                            }
                        }
                    }
                });
                break;
            case 1:
                final ExpandCourseItem courseItem = (ExpandCourseItem) item;

                baseViewHolder.setText(R.id.tv_course_name, courseItem.courseBean.course_name);
                baseViewHolder.setText(R.id.tv_lecturer, courseItem.courseBean.lecturer);
                baseViewHolder.setText(R.id.tv_introduction, courseItem.courseBean.lecturer_introduction);

                // Duration, learning hours and rating are turned into text before they fill their
                // string-resource formats.
                baseViewHolder.setText(R.id.tv_course_date, AppConfigUtil.formatString(R.string.tv_course_duration, "" + courseItem.courseBean.duration));
                baseViewHolder.setText(R.id.tv_course_period, AppConfigUtil.formatString(R.string.tv_course_period, "" + courseItem.courseBean.learning_hour));
                baseViewHolder.setText(R.id.tv_course_like, AppConfigUtil.formatString(R.string.tv_course_score_all, "" + courseItem.courseBean.rating_score));

                // completed_count arrives as text. If it is null the text is cleared, and if it
                // is non-numeric parseInt throws. For example, 25000 gives 2 and the "num"
                // string with "2", while 9999 gives 0 and the "count" string with "9999".
                String num = courseItem.courseBean.completed_count;

                if (num != null) {
                    int count = Integer.parseInt(num);
                    int tenThousands = count / 10000; //大于10000才写X万人完成
                    baseViewHolder.setText(R.id.tv_course_people, AppConfigUtil.formatString(tenThousands > 0 ? R.string.tv_course_like_or_completed_num_all
                            : R.string.tv_course_like_or_completed_count_all, (tenThousands > 0 ? "" + tenThousands : "" + count)));
                } else {
                    baseViewHolder.setText(R.id.tv_course_people, "");
                }

                ImageUtil.ImageLoader.loadImage(courseItem.courseBean.cover_image, (ImageView) baseViewHolder.getView(R.id.iv_course), R.mipmap.default_course, R.mipmap.default_course);

                // An empty online_date hides the badge. A date within 30 days either way shows the
                // badge. An unparseable date counts as 0 days, so it also shows.
                if (!TextUtils.isEmpty(courseItem.courseBean.online_date)) {
                    if (daysSince(courseItem.courseBean.online_date) <= 30) {
                        baseViewHolder.getView(R.id.iv_type).setVisibility(View.VISIBLE);
                    } else {
                        baseViewHolder.getView(R.id.iv_type).setVisibility(View.GONE);
                    }
                } else {
                    baseViewHolder.getView(R.id.iv_type).setVisibility(View.GONE);
                }

                baseViewHolder.setText(R.id.tv_online_date, courseItem.courseBean.online_date);

                baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a course card shows only a short toast with the course name.
                        Toast.makeText(mContext, "点击：" + courseItem.courseBean.course_name, Toast.LENGTH_SHORT).show();
                    }
                });

                // completed_status 1 and 2 both show the completion icon with different images,
                // and every other value hides it.
                if (courseItem.courseBean.completed_status == 1 || courseItem.courseBean.completed_status == 2) {
                    baseViewHolder.getView(R.id.iv_completed).setVisibility(View.VISIBLE);
                    if (courseItem.courseBean.completed_status == 1) {              //已完成  正常
                        ((ImageView) baseViewHolder.getView(R.id.iv_completed)).setImageResource(R.mipmap.iv_course_completed);
                    } else if (courseItem.courseBean.completed_status == 2) {      //已完成  超期
                        ((ImageView) baseViewHolder.getView(R.id.iv_completed)).setImageResource(R.mipmap.iv_course_completed_overtime);
                    }
                } else {
                    baseViewHolder.getView(R.id.iv_completed).setVisibility(View.GONE);
                }

                if (mode == 2) {
                    baseViewHolder.getView(R.id.progressBar).setVisibility(View.VISIBLE);
                    baseViewHolder.getView(R.id.tv_progress).setVisibility(View.VISIBLE);
                    // One BigDecimal feeds both views. The bar gets it truncated by intValue and
                    // the label gets it in full, so 45.67 gives bar 45 and text "45.67%".
                    BigDecimal bigDecimal = CourseProgressCalculator.getProgress(courseItem.courseBean);
                    ((ProgressBar) baseViewHolder.getView(R.id.progressBar)).setProgress(bigDecimal.intValue());
                    baseViewHolder.setText(R.id.tv_progress, bigDecimal.toString() + "%");
                } else {
                    baseViewHolder.getView(R.id.progressBar).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.tv_progress).setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    // Whole days between today and the given yyyy-MM-dd date, 0 if it cannot be parsed
    public int daysSince(String onlineDate) {
        long days = 0;
        // A new formatter on each call parses in the device's default time zone, so the date means
        // local midnight.
        SimpleDateFormat sb = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date now = new Date();
            Date ondate = sb.parse(onlineDate);
            long l = now.getTime() - ondate.getTime();
            // Integer division truncates, and abs counts future dates too. A date 3.5 days ago or
            // ahead gives 3.
            days = l / (24 * 60 * 60 * 1000);
            days = Math.abs(days);
        } catch (ParseException e) {
            e.printStackTrace();
            days = 0;
        }
        return (int) days;
    }

    /**
     * Starts with no data, and being protected it is built only from a subclass or this package.
     */
    protected ExpandRecaclerAdapter() {
        super(null);
    }
}
