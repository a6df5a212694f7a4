/*
 * Loads one class's resource list from the toolbox address, stores every item locally and fills
 * the inherited adapter. Taps then go through onResourceTap, which creates a download record for a
 * resource that has none and passes resources with a record to the parent's delete and restart
 * handling. The parent's downloads list later reads back the stored rows, keyed by resource_id.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.os.Environment;
import android.view.View;

import com.callerix.cloudclassroom_samr.bean.JBoxBean;
import com.callerix.cloudclassroom_samr.bean.JsonResourceBean;
import com.callerix.cloudclassroom_samr.bean.ResourceDownload;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.UrlUtil;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;

import org.litepal.LitePal;

import java.io.File;

/**
 * A class's resource files (toolbox; extras box, category_id, moduleName): a tap on one not
 * downloaded queues its download, which starts when no other runs; the downloads screen's taps
 * (delete, start again) hold for the others.
 */
public class ResourceAActivity extends ResourceDownloadActivity {

    @Override
    public void initRetrievingData() {
        JBoxBean.BoxBean box = (JBoxBean.BoxBean) getIntent().getSerializableExtra("box");
        // box.id must parse as an integer, or parseInt throws before any request is sent.
        NetworkClient.getInstance().post(4097, RequestFactory.createClassToolIntParams(interfacesBean.toolbox_resource,
                getIntent().getStringExtra("category_id"), Integer.parseInt(box.id)), this);
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        // Reassigns the field that the parent's tap listener reads, so tap positions match the
        // list just given to the adapter.
        resources = JsonUtil.getGson().fromJson(result.body, JsonResourceBean.class).data;
        for (JsonResourceBean.Data resource : resources) {
            // Deleting by resource_id before saving keeps one stored row per resource across
            // reloads.
            LitePal.deleteAll(JsonResourceBean.Data.class, "resource_id = ?", resource.resource_id);
            resource.save();
        }
        adapter.setNewData(resources);
        if (resources.isEmpty()) {
            showNoData();
        }
    }

    @Override
    public void onNetError(NetResults.ErrorResult error) {
        super.onNetError(error);
        showDataOrNet(error.errorCode);
    }

    @Override
    void onResourceTap(JsonResourceBean.Data resource, View row) {
        // A resource that already has a download record goes to the parent, which chooses between
        // delete and restart.
        if (LitePal.where("resource_id = ?", resource.resource_id).findFirst(ResourceDownload.class) != null) {
            super.onResourceTap(resource, row);
            return;
        }
        ResourceDownload download = new ResourceDownload();
        download.resource_id = resource.resource_id;
        // The file name gets the resource_id as a prefix, so two resources whose URLs end in the
        // same name go to different files. For example, id 7 with a URL ending in a.pdf gives
        // 7_a.pdf in the app's downloads folder.
        download.resource_url = UrlUtil.getFullUrl(resource.file_url);
        download.resource_file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                resource.resource_id + "_" + new File(resource.file_url).getName()).getPath();
        // Saved in state 1 first, so the check below and later taps find it queued.
        download.downloadState = 1;
        download.save();
        // The download starts at once only when no record is in state 2; otherwise the record
        // stays queued.
        if (LitePal.where("downloadState = ?", "2").find(ResourceDownload.class).isEmpty()) {
            downloader.startDownload(download, adapter);
        }
        // Redraws the rows so the new record's state shows.
        adapter.notifyDataSetChanged();
    }
}
