/*
 * Feeds an expandable list where each group is a module labelled by its category and each child is
 * one course from that module's course list. Rows are inflated once and then recycled, with holder
 * objects kept in the view tag so that refills skip findViewById. Each child row shows course
 * text, counts, a cover, a new-course icon decided by daysSince, a completion badge, and a
 * progress bar only when the mode is 2. setModules and setMode swap state and call
 * notifyDataSetChanged so the list redraws.
 */
package com.callerix.cloudclassroom_samr.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.CourseBean;
import com.callerix.cloudclassroom_samr.bean.ModuleCourseBean;
import com.callerix.cloudclassroom_samr.util.AppConfigUtil;
import com.callerix.cloudclassroom_samr.util.CourseProgressCalculator;
import com.callerix.cloudclassroom_samr.util.ImageUtil.ImageLoader;
import com.callerix.cloudclassroom_samr.view.MyTextView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CourseListAdapter2 extends BaseExpandableListAdapter{

    private Context context;
    private LayoutInflater inflater;
    private List<ModuleCourseBean> modules;
    /**
     * Only the value 2 changes rendering: it shows the progress bar and percentage text on each
     * child row.
     */
    private int mode;

    public CourseListAdapter2(Context context, List<ModuleCourseBean> modules, int mode) {
        this.context=context;
        this.modules = modules;
        this.mode = mode;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        return modules.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null or empty course list yields zero children, so that module shows its group header
        // with no child rows under it.
        if(modules.get(groupPosition).course != null && modules.get(groupPosition).course.size() > 0){
            return modules.get(groupPosition).course.size();
        }else{
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return modules.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Has no null check of its own; the list only asks for child positions below
        // getChildrenCount, which is zero when the course list is null.
        return modules.get(groupPosition).course.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    static class GroupViewHolder{
        TextView categoryView;
    }
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        // A recycled row already carries its GroupViewHolder in the tag, so inflation and view
        // lookups happen only for new rows.
        if(convertView ==null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_course_group,parent,false);
            viewHolder = new GroupViewHolder();
            viewHolder.categoryView = (TextView) convertView.findViewById(R.id.parent_textview_id);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (GroupViewHolder)convertView.getTag();
        }
        if(groupPosition>=0){
            viewHolder.categoryView.setText(modules.get(groupPosition).category);
        }
        return convertView;
    }

    static class ChildViewHolder {
        MyTextView courseName;
        TextView lecturer;
        TextView introduction;
        TextView date;//课程时长
        TextView period;//学时
        TextView likeCount;//评分
        TextView peopleCount;//完成人数
        TextView progressText;
        TextView onlineDate;
        ProgressBar progressBar;
        ImageView typeIcon;
        ImageView completedIcon;
        ImageView coverImage;
    }
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;
        // New rows look up every child view once and cache it in the holder, while recycled rows
        // reuse the holder from the tag. Every field below must therefore be set on each call, or
        // values from another course stay visible.
        if(convertView ==null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_add_time,parent,false);
            viewHolder = new ChildViewHolder();
            viewHolder.courseName = (MyTextView) convertView.findViewById(R.id.tv_course_name);
            viewHolder.lecturer = (TextView) convertView.findViewById(R.id.tv_lecturer);
            viewHolder.introduction = (TextView) convertView.findViewById(R.id.tv_introduction);
            viewHolder.date = (TextView) convertView.findViewById(R.id.tv_course_date);
            viewHolder.period = (TextView) convertView.findViewById(R.id.tv_course_period);
            viewHolder.likeCount = (TextView) convertView.findViewById(R.id.tv_course_like);
            viewHolder.peopleCount = (TextView) convertView.findViewById(R.id.tv_course_people);
            viewHolder.progressText = (TextView) convertView.findViewById(R.id.tv_progress);
            viewHolder.onlineDate = (TextView)convertView.findViewById(R.id.tv_online_date);
            viewHolder.progressBar= (ProgressBar) convertView.findViewById(R.id.progressBar);
            viewHolder.typeIcon = (ImageView) convertView.findViewById(R.id.iv_type);
            viewHolder.completedIcon = (ImageView) convertView.findViewById(R.id.iv_completed);
            viewHolder.coverImage = (ImageView)convertView.findViewById(R.id.iv_course);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        if(groupPosition >=0&&childPosition >=0) {
            CourseBean course = modules.get(groupPosition).course.get(childPosition);
            viewHolder.courseName.setText(course.course_name);
            AppConfigUtil.applyTextStyle(viewHolder.courseName);
            viewHolder.onlineDate.setText(course.online_date);
            AppConfigUtil.setLecturerText(viewHolder.lecturer,course);
            viewHolder.introduction.setText(course.lecturer_introduction);
            AppConfigUtil.applyTextStyle(viewHolder.introduction);
            viewHolder.date.setText(AppConfigUtil.formatString(R.string.tv_course_duration, "" + course.duration));
            viewHolder.period.setText(AppConfigUtil.formatString(R.string.tv_course_period,""+course.learning_hour));
            viewHolder.likeCount.setText(AppConfigUtil.formatString(R.string.tv_course_score_all,""+course.rating_score));
            // completed_count arrives as a string and is parsed here; a value that is not a plain
            // integer makes Integer.parseInt throw NumberFormatException out of getChildView.
            if(course.completed_count!=null) {
                int completed = Integer.parseInt(course.completed_count);
                // Counts of ten thousand or more switch to a second format resource with the count
                // in whole ten-thousands. For example, 25000 gives completedW 2 and the num
                // resource with "2", while 9999 gives 0 and the count resource with "9999".
                int completedW = completed/10000;
                viewHolder.peopleCount.setText(AppConfigUtil.formatString(completedW>0? R.string.tv_course_like_or_completed_num_all : R.string.tv_course_like_or_completed_count_all, completedW>0? ""+completedW : ""+completed));
            } else {
                // Cleared explicitly so a recycled row does not keep the previous course's count.
                viewHolder.peopleCount.setText("");
            }
            ImageLoader.loadImage(course.cover_image, viewHolder.coverImage, R.mipmap.default_course, R.mipmap.default_course);
            // The icon shows when online_date is within 30 days of now in either direction, since
            // daysSince returns an absolute value; an empty or null date hides it.
            if (!TextUtils.isEmpty(course.online_date)) {
                int day = daysSince(course.online_date);
                if(day<=30)
                    viewHolder.typeIcon.setVisibility(View.VISIBLE);
                else
                    viewHolder.typeIcon.setVisibility(View.GONE);
            } else {
                viewHolder.typeIcon.setVisibility(View.GONE);
            }
            // Status 1 and status 2 each show the badge with its own image; any other status hides
            // it, which also clears a badge left on a recycled row.
            if(course.completed_status == 1||course.completed_status == 2){
                viewHolder.completedIcon.setVisibility(View.VISIBLE);
                if(course.completed_status == 1)
                    viewHolder.completedIcon.setImageResource(R.mipmap.iv_course_completed);
                else if(course.completed_status == 2){
                    viewHolder.completedIcon.setImageResource(R.mipmap.iv_course_completed_overtime);
                }
            }else{
                viewHolder.completedIcon.setVisibility(View.GONE);
            }
            if(mode == 2){
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                viewHolder.progressText.setVisibility(View.VISIBLE);
                // The bar takes the truncated integer part while the text shows the full decimal,
                // so a progress of 45.6 fills 45 and reads "45.6%".
                BigDecimal progress =CourseProgressCalculator.getProgress(course);
                viewHolder.progressBar.setProgress(progress.intValue());
                viewHolder.progressText.setText(progress.toString()+"%");
            }else{
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.progressText.setVisibility(View.GONE);
            }
        }
        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Counts whole days between a yyyy-MM-dd date, parsed as midnight in the default time zone,
     * and the current time. Integer division drops partial days, so a date 10 days and 5 hours ago
     * gives 10. Future dates give a positive count through Math.abs, and a string that fails to
     * parse leaves day at 0.
     */
    public int daysSince(String start) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long day = 0L;
        try {
            Date today = new Date();
            Date endTime = sdf.parse(start);
            day = (today.getTime() - endTime.getTime()) / (60 * 60 * 24 * 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (int) Math.abs(day);
    }

    /**
     * Stores the passed list itself rather than a copy, then redraws.
     */
    public void setModules(List<ModuleCourseBean> modules) {
        this.modules = modules;
        notifyDataSetChanged();
    }
    /**
     * The mode changes which views each child row shows, so notifyDataSetChanged is needed for
     * visible rows to rebind.
     */
    public void setMode(int mode){
        this.mode = mode;
        notifyDataSetChanged();
    }
}
