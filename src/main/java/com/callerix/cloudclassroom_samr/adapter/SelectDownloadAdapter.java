/*
 * Binds a course's items, appending each item's download state in download mode and coloring the
 * row by group flag and selection. setMode and setSelectedIndex both redraw every row, because
 * convert reads them at bind time. The course passed at construction is used to look up each
 * item's download state.
 */
package com.callerix.cloudclassroom_samr.adapter;

import android.widget.TextView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.CourseBean;
import com.callerix.cloudclassroom_samr.bean.ScormBean;
import com.callerix.cloudclassroom_samr.download.DownloadStatusFormatter;
import com.callerix.cloudclassroom_samr.download.DownloadTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The items of a course; the selected one (the one playing) is drawn in the main tone, groups
 * (is_child 1) in grey.
 */
public class SelectDownloadAdapter extends BaseQuickAdapter<ScormBean, BaseViewHolder> {
    /**
     * 3: the items to play; any other: the items to download, each with its download state.
     */
    private int mode;
    /**
     * Combined with each item to build the DownloadTask that supplies its download status.
     */
    private final CourseBean course;
    /**
     * Compared with the adapter position; it marks the item playing.
     */
    private int selectedIndex;

    public SelectDownloadAdapter(int layoutResId, List<ScormBean> data, int mode, int selectedIndex, CourseBean course) {
        super(layoutResId, data);
        this.mode = mode;
        this.selectedIndex = selectedIndex;
        this.course = course;
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    public int getMode() {
        return mode;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ScormBean item) {
        TextView title = helper.getView(R.id.tv_title);
        title.setText(item.sco_name);
        // The state is appended only outside mode 3, only for rows with is_child 0, and only for
        // items whose type is not 3.
        if (mode != 3 && item.is_child == 0 && item.type != 3) {
            // Builds a fresh DownloadTask for each bind and formats the status of its first
            // DownloadInfo.
            title.append("  " + DownloadStatusFormatter.format(new DownloadTask(course, item).getDownloadInfos().get(0).status));
        }
        // Grey is checked first, so a group row keeps grey even at the selected index.
        int color = item.is_child == 1 ? R.color.colorGrey
                : helper.getAdapterPosition() == selectedIndex ? R.color.colorMainTone : R.color.black;
        title.setTextColor(mContext.getResources().getColor(color));
    }
}
