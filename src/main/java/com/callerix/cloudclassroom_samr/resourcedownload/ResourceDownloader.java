/*
 * Runs resource downloads and shows their progress in list rows. Each download's state and percent
 * live in a LitePal table of ResourceDownload rows keyed by resource_id, and the running request
 * and the row views live in MyApplication's static maps under the same key. startDownload marks
 * the row as downloading and starts an xUtils get. The DownloadCallback then writes progress to
 * the database and to the views that updateViews registered. On success or error it refreshes the
 * adapter and lets resumePendingDownloads start the next waiting row. removeDownload undoes a
 * download in a fixed order: it cancels the request, then deletes the files and the record, then
 * the map entries.
 */
package com.callerix.cloudclassroom_samr.resourcedownload;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.ResourceDownload;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;

import java.io.File;
import java.util.List;

import org.litepal.LitePal;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 资源下载管理
 * 下载状态码：1 等待中，2 下载中，4 已完成，-1 无下载记录
 */
public class ResourceDownloader {

    /**
     * The context is not stored and the class has no fields, so everything an instance uses lives
     * in the database and the MyApplication maps.
     */
    public ResourceDownloader(Context context) {

    }

    public <T extends RecyclerView.Adapter> void startDownload(ResourceDownload resourceDownload,
                                                               T adapter) {
        // The state is written before the request starts, so a row redrawn by updateViews already
        // shows the pause icon and a running bar.
        setDownloadState(resourceDownload.resource_id, 2);
        RequestParams params = RequestFactory.createBaseParams();
        params.setUri(resourceDownload.resource_url);
        params.setSaveFilePath(resourceDownload.resource_file);
        Callback.Cancelable cancelable =
                x.http().get(params, new DownloadCallback(resourceDownload.resource_id, adapter));
        // The Cancelable is kept under the resource id so removeDownload can stop this request
        // later.
        MyApplication.downloadTasks.put(resourceDownload.resource_id, cancelable);
    }

    /**
     * 删除数据库中的下载记录
     * 并删除已经下载的文件及临时文件
     *
     * @param resource_id  资源ID
     * @param resource_url 资源文件路径
     */
    public void deleteDownloadFiles(String resource_id, String resource_url) {
        // The record goes first. The final file and its ".tmp" sibling are then deleted only if
        // they exist. The parameter receives the saved file path (resource_file), and a file that
        // is missing is simply skipped.
        deleteDownloadRecord(resource_id);
        File file = new File(resource_url);
        File tmpFile = new File(resource_url + ".tmp");
        if (fileExists(resource_url)) {
            file.delete();
        }
        if (fileExists(resource_url + ".tmp")) {
            tmpFile.delete();
        }
    }

    /**
     * One instance per request. It carries the resource id that all its database and map lookups
     * use, and the adapter, which may be null.
     */
    private class DownloadCallback implements Callback.ProgressCallback<File> {

        private String resource_id;
        private RecyclerView.Adapter adapter;

        private <T extends RecyclerView.Adapter> DownloadCallback(String resource_id, T adapter) {
            this.resource_id = resource_id;
            this.adapter = adapter;
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {
            // The state is set again here so the row reads as downloading once the transfer has
            // really begun, then the list is redrawn.
            setDownloadState(resource_id, 2);
            notifyAdapter(adapter);
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

            // The multiplication comes first, in long arithmetic, so the result stays accurate.
            // For example, 3,500 of 10,000 bytes gives 350,000 / 10,000 = 35. Dividing first would
            // give 0 until the download ends.
            int progress = (int) ((current * 100) / total);
            // The percent is stored so that a row bound later gets its bar position from the
            // record through updateViews.
            updateProgress(resource_id, progress);
            // The views come from the registry that updateViews fills. An id whose row was never
            // rendered, or was cleared, keeps its progress in the database only.
            SeekBar bar = MyApplication.downloadSeekBars.get(resource_id);
            TextView textView = MyApplication.downloadTextViews.get(resource_id);
            if (bar != null) {
                bar.setProgress(progress);
                textView.setText(progress + "%");
            }
        }

        @Override
        public void onSuccess(File result) {
            // State 4 is saved before the adapter refresh, so rebinding shows the finished look
            // with the delete icon.
            setDownloadState(resource_id, 4);
            SeekBar bar = MyApplication.downloadSeekBars.get(resource_id);
            TextView textView = MyApplication.downloadTextViews.get(resource_id);
            if (bar != null) {
                // The row's live views are reset directly, in case the refresh does not rebind
                // this row at once.
                bar.setProgress(0);
                bar.setVisibility(View.INVISIBLE);
                textView.setVisibility(View.INVISIBLE);
                MyApplication.downloadImageViews.get(resource_id).setImageResource(R.mipmap.file_ico_dele);
            }
            notifyAdapter(adapter);
            // Only the in-memory task and view entries are dropped. The record stays with state 4,
            // and the downloaded file stays on disk.
            clearDownloadRecords(resource_id);
            // Finishing one download frees the single downloading slot for the next waiting row.
            resumePendingDownloads(adapter);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // queryDownload must run before deleteDownloadFiles. That call deletes the record the
            // file path is read from. Afterwards the item has no record and renders as state -1. A
            // record the user deleted meanwhile has no files left to delete.
            MyApplication.downloadTasks.remove(resource_id);
            ResourceDownload download=queryDownload(resource_id);
            if (download != null)
                deleteDownloadFiles(resource_id,download.resource_file);
            notifyAdapter(adapter);
            // A failed download also frees the slot, so waiting rows still start after an error.
            resumePendingDownloads(adapter);
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {
        }

        /**
         * A null adapter is allowed, and then nothing is redrawn.
         */
        private void notifyAdapter(RecyclerView.Adapter adapter) {
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    /**
     * Any exception from building the File or checking it counts as absent. A null path, for
     * example, throws in the File constructor and returns false.
     */
    boolean fileExists(String filePath) {
        boolean exists;
        try {
            File file = new File(filePath);
            exists = file.exists();

        } catch (Exception e) {
            return false;
        }
        if (!exists) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * RecyclerView reuses row views. So the registry keeps the latest view objects bound to each
     * id, replaces an entry only when a different object arrives, and leaves the same object as it
     * is.
     */
    private void recordViews(String resource_id, ImageView ivDownload, SeekBar seekBar,
                             TextView txtDownloadCount) {

        if (MyApplication.downloadSeekBars.containsKey(resource_id)) {
            if (MyApplication.downloadSeekBars.get(resource_id) != seekBar) {
                MyApplication.downloadSeekBars.remove(resource_id);
                MyApplication.downloadSeekBars.put(resource_id, seekBar);
            }
        } else
            MyApplication.downloadSeekBars.put(resource_id, seekBar);

        if (MyApplication.downloadTextViews.containsKey(resource_id)) {
            if (MyApplication.downloadTextViews.get(resource_id) != txtDownloadCount) {
                MyApplication.downloadTextViews.remove(resource_id);
                MyApplication.downloadTextViews.put(resource_id, txtDownloadCount);
            }
        } else
            MyApplication.downloadTextViews.put(resource_id, txtDownloadCount);

        if (MyApplication.downloadImageViews.containsKey(resource_id)) {
            if (MyApplication.downloadImageViews.get(resource_id) != ivDownload) {
                MyApplication.downloadImageViews.remove(resource_id);
                MyApplication.downloadImageViews.put(resource_id, ivDownload);
            }
        } else
            MyApplication.downloadImageViews.put(resource_id, ivDownload);
    }

    /**
     * This touches only the memory maps, not the database or the files. Afterwards, onLoading for
     * this id finds no bar and updates only the stored percent.
     */
    public void clearDownloadRecords(String resource_id) {
        MyApplication.downloadTasks.remove(resource_id);
        MyApplication.downloadSeekBars.remove(resource_id);
        MyApplication.downloadImageViews.remove(resource_id);
        MyApplication.downloadTextViews.remove(resource_id);
    }


    /**
     * Meant to run whenever a row is bound. It draws the row from the stored state, then registers
     * the views so that callbacks can update them directly. In cases 2 and 1 the record exists,
     * because getDownloadState has just read its state. Any other code leaves the views as they
     * are but still registers them.
     */
    public void updateViews(String resource_id, ImageView ivDownload, SeekBar seekBar,
                            TextView txtDownloadCount) {
        int download_state = getDownloadState(resource_id);
        ResourceDownload download = queryDownload(resource_id);
        switch (download_state) {
            case 4: // 已完成
                seekBar.setVisibility(View.INVISIBLE);
                txtDownloadCount.setVisibility(View.INVISIBLE);
                ivDownload.setImageResource(R.mipmap.file_ico_dele);
                break;
            case -1: // 无下载记录
                seekBar.setVisibility(View.INVISIBLE);
                txtDownloadCount.setVisibility(View.INVISIBLE);
                ivDownload.setImageResource(R.mipmap.file_ico_download);
                break;
            case 2: // 下载中
                seekBar.setVisibility(View.VISIBLE);
                txtDownloadCount.setVisibility(View.VISIBLE);
                seekBar.setProgress(download.progress);
                txtDownloadCount.setText(Integer.toString(download.progress) + "%");
                ivDownload.setImageResource(R.mipmap.file_ico_pause);
                break;
            case 1: // 等待中
                // A waiting row shows this text instead of a percent, while the bar keeps the
                // stored progress.
                txtDownloadCount.setText("等待中");
                seekBar.setVisibility(View.VISIBLE);
                txtDownloadCount.setVisibility(View.VISIBLE);
                seekBar.setProgress(download.progress);
                ivDownload.setImageResource(R.mipmap.file_ico_waiting);
                break;
        }
        recordViews(resource_id, ivDownload, seekBar, txtDownloadCount);
    }

    /**
     * 没有正在下载的任务时，开始等待中的任务
     */
    private void resumePendingDownloads(RecyclerView.Adapter adapter) {
        // Each pass of the loop queries the downloading rows again. The first waiting row is
        // switched to 2 before the next pass, so later rows find it and stay waiting. For example,
        // waiting rows A and B with none downloading: A starts and B stays at 1. So one call
        // starts at most one download.
        List<ResourceDownload> downloadList = LitePal.where("downloadState=?",
                "1").find(ResourceDownload.class);
        if (downloadList != null && downloadList.size() > 0) {
            for (ResourceDownload download : downloadList) {
                List<ResourceDownload> demo = LitePal.where("downloadState=?",
                        "2").find(ResourceDownload.class);
                if (demo.size() == 0) {
                    String resource_id = download.resource_id;
                    setDownloadState(resource_id, 2);
                    ResourceDownload resourceDownload = queryDownload(resource_id);
                    startDownload(resourceDownload, adapter);
                }
            }
        }
    }

    public void deleteDownload(String resource_id, SeekBar seekBar, TextView textView,
                               ImageView imageView) {
        // The row takes on the no-record look before the data is removed, the same look
        // updateViews gives state -1.
        resetViews(seekBar, textView, imageView);
        removeDownload(resource_id);
    }

    /**
     * Cancels a running request, so that it writes no file again, then deletes the files and the
     * database record, then the in-memory entries.
     */
    public void removeDownload(String resource_id) {
        Callback.Cancelable task = MyApplication.downloadTasks.get(resource_id);
        if (task != null)
            task.cancel();
        // The record supplies the saved file path, so it is read before deleteDownloadFiles
        // removes it.
        ResourceDownload util=LitePal.where("resource_id=?",resource_id).findFirst(ResourceDownload.class);
        deleteDownloadFiles(util.resource_id,util.resource_file);
        clearDownloadRecords(util.resource_id);
    }

    public void resetViews(SeekBar seekBar, TextView textView, ImageView imageView) {
        seekBar.setVisibility(View.INVISIBLE);
        textView.setVisibility(View.INVISIBLE);
        imageView.setImageResource(R.mipmap.file_ico_download);
    }

    /**
     * Same as startDownload: the state goes back to 2 and a new request is made and stored under
     * the id.
     */
    public void restartDownload(ResourceDownload download,
                                RecyclerView.Adapter adapter) {
        startDownload(download, adapter);
    }

    /**
     * 查询数据库中的下载记录
     *
     * @param resource_id 资源ID
     * @return 下载记录，不存在时为null
     */
    ResourceDownload queryDownload(String resource_id) {
        ResourceDownload state = LitePal.where("resource_id=?", resource_id)
                .findFirst(ResourceDownload.class);
        return state;
    }

    /**
     * 更新数据库中的下载状态
     *
     * @param resource_id   资源ID
     * @param downloadState 下载状态码
     */
    void setDownloadState(String resource_id, int downloadState) {
        // The update works by condition through a fresh bean, so no query is needed first. Every
        // row with this resource id is updated, and an id with no row changes nothing.
        ResourceDownload resourceDownload = new ResourceDownload();
        resourceDownload.downloadState = downloadState;
        resourceDownload.updateAll("resource_id=?", resource_id);
    }

    void updateProgress(String resource_id, int progress) {
        ResourceDownload resourceDownload = new ResourceDownload();
        resourceDownload.progress = progress;
        resourceDownload.updateAll("resource_id=?", resource_id);
    }

    /**
     * 如果数据库中存在这条下载任务，返回当前任务的状态码
     * 如果不存在这条记录，返回-1
     *
     * @param resource_id 资源ID
     * @return 下载任务的状态码
     */
    int getDownloadState(String resource_id) {
        ResourceDownload downloadStates = LitePal.where("resource_id=?", resource_id).
                findFirst(ResourceDownload.class);
        if (downloadStates != null)
            return downloadStates.downloadState;
        else
            return -1;
    }

    /**
     * 删除数据库中的下载记录
     *
     * @param resource_id 资源ID
     */
    void deleteDownloadRecord(String resource_id) {
        // Deletes every row with this id. The files and the memory maps are left alone.
        LitePal.deleteAll(ResourceDownload.class, "resource_id=?", resource_id);
    }
}
