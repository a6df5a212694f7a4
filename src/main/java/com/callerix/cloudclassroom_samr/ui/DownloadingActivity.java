/*
 * Lists the items still downloading and lets the user delete them. load turns each unfinished
 * download row into its course item, drops rows whose item is gone, and hands the rest to
 * DownloadingAdapter. The static itemOf and delete are shared with DownloadManageActivity.
 * onViewClicked toggles edit mode and deletes the adapter's selected items, and onDownloadFinished
 * reloads the list from whatever thread calls it.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.adapter.DownloadingAdapter;
import com.callerix.cloudclassroom_samr.bean.ScormBean;
import com.callerix.cloudclassroom_samr.db.CourseDbHelper;
import com.callerix.cloudclassroom_samr.download.DownloadInfo;
import com.callerix.cloudclassroom_samr.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The course items still downloading, with their size, progress and state; a tap stops or
 * resumes one. tv_right turns edit mode on, where taps select items that btn_delete deletes.
 */
public class DownloadingActivity extends BaseActivity {
    /**
     * Public; within this class only onViewClicked changes it.
     */
    public boolean editMode;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_delete)
    Button btnDelete;

    private DownloadingAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_downloading;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(R.string.tv_downloading);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.tv_edit);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DownloadingAdapter(this);
        recyclerView.setAdapter(adapter);
        load();
    }

    void load() {
        List<ScormBean> items = new ArrayList<>();
        for (DownloadInfo info : CourseDbHelper.findDownloads(5, false)) {
            ScormBean item = itemOf(info);
            if (item != null) {
                items.add(item);
            }
        }
        adapter.setNewData(items);
        if (items.isEmpty()) {
            showNoData();
        } else {
            dismissDataOrNet();
        }
    }

    /**
     * The course item a download row is of (its target id is course id _ sco id), with its course.
     */
    static ScormBean itemOf(DownloadInfo info) {
        // A limit of 2 splits at the first underscore only, so "12_ab_c" gives course 12 and sco
        // id "ab_c". An id with no underscore makes ids[1] out of bounds.
        String[] ids = info.targ_id.split("_", 2);
        ScormBean item = CourseDbHelper.findScorm(ids[1], ids[0]);
        if (item != null) {
            // This runs only when the item exists; a non-numeric course part makes parseInt throw.
            item.courseBean = CourseDbHelper.findCourse(Integer.parseInt(ids[0]));
        }
        return item;
    }

    /**
     * Stops the item's download and removes its file and rows.
     */
    static void delete(ScormBean item) {
        DownloadTask task = new DownloadTask(item.courseBean, item);
        // The task's target id is stopped before its files and database rows are removed.
        MyApplication.getDownloadController().stop(task.getTargetId());
        for (DownloadInfo info : task.getDownloadInfos()) {
            // The boolean result is ignored, so a missing file does not stop its rows from being
            // deleted.
            new File(info.file_path).delete();
        }
        CourseDbHelper.deleteDownloadInfos(task.getTargetId(), task.getFileName(), task.getType());
    }

    @OnClick({R.id.tv_right, R.id.btn_delete})
    public void onViewClicked(View view) {
        // Deleting reloads first. The lines below then leave edit mode, because the tapped view is
        // not tv_right.
        if (view.getId() == R.id.btn_delete) {
            for (ScormBean item : adapter.selectedItems) {
                delete(item);
            }
            load();
        }
        // Only tv_right flips the mode: from off it turns on (done text, delete shown), and from
        // on it turns off. btn_delete always ends it.
        editMode = view.getId() == R.id.tv_right && !editMode;
        tvRight.setText(editMode ? R.string.tv_done : R.string.tv_edit);
        btnDelete.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The selection is emptied on every tap, notifyDataSetChanged redraws all rows for the new
        // mode, and the button count then shows 0.
        adapter.selectedItems.clear();
        adapter.notifyDataSetChanged();
        onSelectionChanged();
    }

    /**
     * Taking the adapter away recycles the rows, so none of them listens for downloads on.
     */
    @Override
    public void callDestroy() {
        recyclerView.setAdapter(null);
        super.callDestroy();
    }

    public void onSelectionChanged() {
        btnDelete.setText(getString(R.string.tv_delete) + "(" + adapter.selectedItems.size() + ")");
    }

    public void onDownloadFinished() {
        // post queues load on the main thread, so this can be called from another thread.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
    }
}
