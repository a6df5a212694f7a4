/*
 * Lists resources that have a local download record and handles taps on them. initViewData builds
 * the downloader and the adapter, then calls initRetrievingData, which subclasses override to
 * fetch from the network instead; both paths reassign resources and hand it to the adapter. Row
 * taps reach onResourceTap along with the row view, so the downloader can update that row's seek
 * bar, count and icon.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.adapter.ResourceAdapter;
import com.callerix.cloudclassroom_samr.bean.JsonResourceBean;
import com.callerix.cloudclassroom_samr.bean.ResourceDownload;
import com.callerix.cloudclassroom_samr.resourcedownload.ResourceDownloader;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * The class resources downloaded or waiting: a tap on a downloaded one deletes it, on a waiting
 * or stalled one (no transfer running) starts it again.
 */
public class ResourceDownloadActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created once per screen in initViewData and shared with the adapter.
     */
    ResourceDownloader downloader;
    ResourceAdapter adapter;
    /**
     * Each load replaces this list instead of clearing it; the tap listener reads the field at tap
     * time, so it always indexes the current list.
     */
    List<JsonResourceBean.Data> resources = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(getIntent().hasExtra("moduleName") ? getIntent().getStringExtra("moduleName") : getString(R.string.learn_resource_download));
        downloader = new ResourceDownloader(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ResourceAdapter(resources, downloader);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped child's parent is taken as the row that holds seek_bar, tv_count and
                // iv_download.
                onResourceTap(resources.get(position), (View) view.getParent());
            }
        });
        recyclerView.setAdapter(adapter);
        // Must come after the adapter exists, because loading hands the list to it.
        initRetrievingData();
    }

    /**
     * The resources with a download record.
     */
    @Override
    public void initRetrievingData() {
        resources = new ArrayList<>();
        // Records in state -1 are left out, and a record whose resource row is missing is skipped
        // below.
        for (ResourceDownload download : LitePal.where("downloadState <> ?", "-1").find(ResourceDownload.class)) {
            JsonResourceBean.Data resource = LitePal.where("resource_id = ?", download.resource_id).findFirst(JsonResourceBean.Data.class);
            if (resource != null) {
                resources.add(resource);
            }
        }
        adapter.setNewData(resources);
        if (resources.isEmpty()) {
            showNoData();
        }
    }

    void onResourceTap(JsonResourceBean.Data resource, View row) {
        ResourceDownload download = LitePal.where("resource_id = ?", resource.resource_id).findFirst(ResourceDownload.class);
        // With no record, the tap does nothing here; ResourceAActivity handles that case itself
        // and calls this method only when a record exists.
        if (download == null) {
            return;
        }
        if (download.downloadState == 4) {
            downloader.deleteDownload(resource.resource_id, (SeekBar) row.findViewById(R.id.seek_bar),
                    (TextView) row.findViewById(R.id.tv_count), (ImageView) row.findViewById(R.id.iv_download));
            // Rebuilds the list from the records so the screen shows the result of the delete.
            initRetrievingData();
        } else if (!MyApplication.downloadTasks.containsKey(resource.resource_id)) {
            downloader.restartDownload(download, adapter);
        }
    }
}
