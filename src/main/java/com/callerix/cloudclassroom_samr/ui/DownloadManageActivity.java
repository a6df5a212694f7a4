/*
 * Builds a sectioned list of finished downloads from the local database. load reads the rows,
 * sorts them by target id, turns each into its course item and inserts a course-name header
 * whenever the course changes. The rows list is both the adapter's data and what the click
 * handlers index, so load replaces both together. onStart reloads each time the screen comes back,
 * and a confirmed delete reloads straight after the download is removed.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.ScormBean;
import com.callerix.cloudclassroom_samr.db.CourseDbHelper;
import com.callerix.cloudclassroom_samr.download.DownloadInfo;
import com.callerix.cloudclassroom_samr.util.FileSizeFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The downloaded items by course: a tap plays one (offline too, from its file), delete removes
 * its file and rows after a confirm; tv_right opens the downloads in progress.
 */
public class DownloadManageActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Both click listeners index this by adapter position, and header rows in it carry no item.
     */
    private List<DownloadRow> rows = new ArrayList<>();
    private BaseSectionQuickAdapter<DownloadRow, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(R.string.learn_download);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.tv_downloading);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseSectionQuickAdapter<DownloadRow, BaseViewHolder>(R.layout.item_note, R.layout.layout_main_lecturer, rows) {
            @Override
            protected void convertHead(BaseViewHolder helper, DownloadRow item) {
                helper.setText(R.id.tv_name, item.header);
            }

            @Override
            protected void convert(BaseViewHolder helper, DownloadRow item) {
                helper.setText(R.id.tv_content, item.t.sco_name);
                helper.setText(R.id.tv_time, FileSizeFormatter.format(item.size));
                // item_note's edit icon is hidden and only its delete icon is registered, so any
                // child click in this list means delete.
                helper.setVisible(R.id.iv_modify, false);
                helper.addOnClickListener(R.id.iv_del);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows have a null t, so tapping a course name does nothing.
                ScormBean item = rows.get(position).t;
                if (item != null) {
                    CourseDetailActivity.startWithScorm(DownloadManageActivity.this, item.courseBean, item);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                confirm(R.string.hint_delete_download, new Runnable() {
                    @Override
                    public void run() {
                        // The position was fixed when the icon was tapped; load then rebuilds rows
                        // so the list no longer holds the deleted item.
                        DownloadingActivity.delete(rows.get(position).t);
                        load();
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        load();
    }

    /**
     * Uses adapter, so initViewData must have created it before this runs.
     */
    void load() {
        rows = new ArrayList<>();
        int courseId = -1;
        // The boolean is true here and false in DownloadingActivity, which lists the items still
        // downloading.
        List<DownloadInfo> downloads = CourseDbHelper.findDownloads(5, true);
        // String order keeps every target id with the same course-id prefix together. For example,
        // 12_a, 12_b and 3_c sort in that order, so each course's rows are contiguous even though
        // 12 sorts before 3.
        Collections.sort(downloads, new Comparator<DownloadInfo>() {
            @Override
            public int compare(DownloadInfo a, DownloadInfo b) {
                return a.targ_id.compareTo(b.targ_id);
            }
        });
        for (DownloadInfo info : downloads) {
            ScormBean item = DownloadingActivity.itemOf(info);
            // A download whose item or course row is gone from the database is left out and gets
            // neither a row nor a header.
            if (item == null || item.courseBean == null) {
                continue;
            }
            // courseId starts at -1, so the first kept item opens a group. With 12_a, 12_b and 3_c
            // the rows become header, a, b, header, c.
            if (item.courseBean.course_id != courseId) {
                courseId = item.courseBean.course_id;
                rows.add(new DownloadRow(item.courseBean.course_name));
            }
            rows.add(new DownloadRow(item, info.max_size));
        }
        adapter.setNewData(rows);
        if (rows.isEmpty()) {
            showNoData();
        } else {
            dismissDataOrNet();
        }
    }

    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        startActivity(new Intent(this, DownloadingActivity.class));
    }

    /**
     * A row is either a header (isHeader true, header set, t null, size 0) or an item holding its
     * download's max_size for FileSizeFormatter to show.
     */
    static class DownloadRow extends SectionEntity<ScormBean> {
        long size;

        DownloadRow(String courseName) {
            super(true, courseName);
        }

        DownloadRow(ScormBean item, long size) {
            super(item);
            this.size = size;
        }
    }
}
