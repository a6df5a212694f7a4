/*
 * Binds class resource rows with title and size. The shared ResourceDownloader draws the download
 * state onto each row's icon, seek bar and count text. Taps on the icon go to the child-click
 * listener, which must start or stop the download.
 */
package com.callerix.cloudclassroom_samr.adapter;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.JsonResourceBean;
import com.callerix.cloudclassroom_samr.resourcedownload.ResourceDownloader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Class resource rows: title, size, and the download state the downloader draws; a tap on
 * iv_download goes to the child-click listener.
 */
public class ResourceAdapter extends BaseQuickAdapter<JsonResourceBean.Data, BaseViewHolder> {
    /**
     * Owned by the caller and shared with it, so the caller's actions and these rows see the same
     * download state.
     */
    private final ResourceDownloader downloader;

    public ResourceAdapter(List<JsonResourceBean.Data> data, ResourceDownloader downloader) {
        super(R.layout.item_resource, data);
        this.downloader = downloader;
    }

    @Override
    protected void convert(BaseViewHolder helper, JsonResourceBean.Data item) {
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_size, item.file_size);
        helper.addOnClickListener(R.id.iv_download);
        // Called on every bind because rows are recycled; the views get the state of this row's
        // resource_id, not that of the resource they showed before.
        downloader.updateViews(item.resource_id, helper.<ImageView>getView(R.id.iv_download),
                helper.<SeekBar>getView(R.id.seek_bar), helper.<TextView>getView(R.id.tv_count));
    }
}
