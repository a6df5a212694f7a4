/*
 * Drives one target's download from its stored database rows, the download service and EventBus
 * updates, and reports to a DownloadCallback. prepareDownloads resets the status to 0, then on an
 * io thread rebuilds downloadInfos and a merged currentInfo; startDownload or checkAndResume carry
 * on from there on the main thread. handleStatus acts on a status code by starting, stopping or
 * finishing the download through the application's controller. A DownloadEvent posted on the bus
 * for the same target id replaces currentInfo and the status. The io block, handleStatus and the
 * event handler all lock the presenter, so currentInfo and downloadInfos change under one monitor.
 */
package com.callerix.cloudclassroom_samr.download;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.db.CourseDbHelper;
import com.callerix.cloudclassroom_samr.util.FileSizeFormatter;
import com.callerix.cloudclassroom_samr.util.event.EventBusUtils;
import com.callerix.cloudclassroom_samr.util.event.EventTypes;

import java.io.File;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class DownloadPresenter {

    private final DownloadSource source;
    /**
     * Rows for this target from the database, or the source's list once getCurrentOrFirst falls
     * back to it; the whole list is handed to the service on start.
     */
    private List<DownloadInfo> downloadInfos;
    /**
     * A clone of the last row carrying the summed progress of all rows, or whatever a matching
     * DownloadEvent delivered; null between the reset and the query, and when no rows exist.
     */
    private DownloadInfo currentInfo;
    private DownloadCallback listener;
    /**
     * Last status code seen; resumeDownload acts on this value.
     */
    private int status;

    /**
     * Registers on the bus at once, so a matching DownloadEvent can arrive before any download
     * call.
     */
    public DownloadPresenter(DownloadSource source, DownloadCallback listener) {
        this.source = source;
        this.listener = listener;
        EventBusUtils.register(this);
    }

    /**
     * Reports the merged status on the main thread only when stored rows exist; with no rows the
     * listener gets nothing beyond the status-0 refresh.
     */
    public void startDownload() {
        prepareDownloads()
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean aBoolean) {
                        return aBoolean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean aBoolean) {
                        if (currentInfo != null) {
                            setStatus(currentInfo.getStatus());
                            notifyListener(currentInfo.getStatus());
                        }
                        return aBoolean;
                    }
                }).subscribe();
    }

    /**
     * The first step runs on the subscribing thread and resets the status to 0, so the listener
     * gets onRefresh but not onInfoReady. The query and merge then run on an io thread, and the
     * stream emits true only when at least one row was found.
     */
    Observable<Boolean> prepareDownloads() {
        return Observable.just(0).map(new Function<Integer, Integer>() {
            @Override
            public Integer apply(Integer integer) {
                setStatus(0);
                notifyListener(0);
                return integer;
            }
        }).observeOn(Schedulers.io()).map(new Function<Integer, Boolean>() {
            @Override
            public Boolean apply(Integer integer) {
                // Held like handleStatus and onEventRefreshUi, so the main thread never reads the
                // cleared or half-built currentInfo.
                synchronized (DownloadPresenter.this) {
                    currentInfo = null;
                    downloadInfos = CourseDbHelper.queryDownloadInfos(getTargetId(),
                            source.getFileName(), source.getType());
                    int total = 0;
                    int size = downloadInfos.size();
                    DownloadInfo downloadInfo = null;
                    // Example: rows with progress 30 and 50 give a clone of the second row whose
                    // progress is set to 80.
                    for (int i = 0; i < size; i++) {
                        downloadInfo = downloadInfos.get(i);
                        total += downloadInfo.getProgress();
                    }
                    if (downloadInfo != null) {
                        currentInfo = downloadInfo.clone();
                        currentInfo.setProgress(total);
                    }
                    // An empty query leaves currentInfo null and emits false.
                    return currentInfo != null;
                }
            }
        });
    }

    /**
     * Re-applies the last saved status; straight after prepareDownloads this is 0, which starts
     * the download.
     */
    public void resumeDownload() {
        handleStatus(status);
    }

    /**
     * The listener may veto any status first. Codes 0 and 3 start the service with the known rows.
     * Codes 1, 2 and 4 stop the service and then fall through to finishDownload, but only when
     * currentInfo's type is 0; for other types they do nothing. Code 5 finishes directly, and
     * other codes are ignored. Codes 1, 2 and 4 need currentInfo to be set, because it is
     * dereferenced.
     */
    private synchronized void handleStatus(int status) {
        if (listener != null && listener.shouldInterrupt(status)) {
            return;
        }
        switch (status) {
            case 0:
            case 3:
                currentInfo = getCurrentOrFirst();
                if (downloadInfos != null) {
                    getService().start(downloadInfos);
                }
                break;
            case 1:
            case 2:
            case 4:
                if (currentInfo.getType() == 0) {
                    getService().stop(getTargetId());
                } else {
                    break;
                }
            case 5:
                finishDownload();
                break;
        }
    }

    /**
     * Deletes the download folder and this target's rows, posts currentInfo on the bus (this
     * presenter is itself subscribed to that event), then restarts. The re-query now finds no
     * rows, so startDownload only resets the status to 0 and refreshes the listener.
     */
    public void finishDownload() {
        FileSizeFormatter.deleteFile(new File(source.getDownloadDir()));
        CourseDbHelper.deleteDownloadInfos(source.getTargetId(),
                source.getFileName(), source.getType());
        EventBusUtils.bus.post(new EventTypes.DownloadEvent(currentInfo));
        startDownload();
    }

    void setStatus(int status) {
        this.status = status;
    }

    /**
     * onRefresh fires for every status, but onInfoReady fires only for a non-zero status, so a
     * reset never hands out a possibly null currentInfo.
     */
    void notifyListener(int status) {
        if (listener != null) {
            listener.onRefresh();
        }
        if (status != 0 && listener != null) {
            listener.onInfoReady(currentInfo);
        }
    }

    /**
     * Prefers the merged info; otherwise it replaces downloadInfos with the source's list and
     * returns that list's first entry, so the list must be non-empty.
     */
    DownloadInfo getCurrentOrFirst() {
        if (currentInfo != null) {
            return currentInfo;
        }
        downloadInfos = source.getDownloadInfos();
        return downloadInfos.get(0);
    }

    DownloadService.DownloadController getService() {
        return MyApplication.getDownloadController();
    }


    /**
     * Re-reads the stored rows, then works on the main thread. When rows exist with status 3, they
     * are restarted as status 0, and the listener's veto is asked about 0. Other stored statuses
     * are left alone. When no rows exist, resumeDownload acts on the status that prepareDownloads
     * just set to 0 (unless an event has changed it since), so a fresh download starts from the
     * source's list.
     */
    public void checkAndResume() {
        prepareDownloads()
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean aBoolean) {
                        if (aBoolean) {
                            int status = currentInfo.getStatus();
                            if (status != 5) {
                                if (status == 3) {
                                    handleStatus(0);
                                }
                            }
                        }else {
                            resumeDownload();
                        }
                        return aBoolean;
                    }
                }).subscribe();
    }


    /**
     * Stops the service for this target without touching the stored rows or the saved status.
     */
    public void stopDownload() {
        getService().stop(getTargetId());
    }

    /**
     * Runs on the main thread ahead of lower-priority subscribers and ignores events for other
     * target ids. It shares the presenter lock with handleStatus and the io query.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,priority = 100)
    public synchronized void onEventRefreshUi(EventTypes.DownloadEvent event) {
        if (event.downloadInfo.getTarg_id().equals(getTargetId())) {
            currentInfo = event.downloadInfo;
            setStatus(currentInfo.getStatus());
            notifyListener(currentInfo.getStatus());
        }
    }

    public String getTargetId() {
        return source.getTargetId();
    }

}
