/*
 * Runs course-item downloads through xUtils HTTP, one request per file. DownloadController keeps
 * the running requests by key; each callback step sets the row's status, saves it and posts a
 * cloned copy, so screens follow progress through events. Status goes 1 when queued, 2 while
 * loading, then 5 on success or 3 on error or cancel.
 */
package com.callerix.cloudclassroom_samr.download;

import com.callerix.cloudclassroom_samr.util.event.EventBusUtils;
import com.callerix.cloudclassroom_samr.util.event.EventTypes;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Downloads course items in the background.
 */
public class DownloadService {

    /**
     * Starts and stops downloads; each change of a row is saved and posted as a DownloadEvent.
     */
    public static class DownloadController {
        /**
         * Keys are targ_id + file_name with no separator; an entry lives from download() until
         * onFinished.
         */
        private final Map<String, Callback.Cancelable> running = new HashMap<>();

        public void start(List<DownloadInfo> infos) {
            for (DownloadInfo info : infos) {
                // Skips finished files (status 5) and files already running, so calling start
                // twice opens no second request.
                if (info.status != 5 && !running.containsKey(info.targ_id + info.file_name)) {
                    download(info);
                }
            }
        }

        public void stop(String targetId) {
            // Keys are copied first because entries are removed inside the loop. Every key
            // beginning with targetId is cancelled, and the cancel then reports through
            // onCancelled, which marks the row 3.
            for (String key : running.keySet().toArray(new String[0])) {
                if (key.startsWith(targetId)) {
                    running.remove(key).cancel();
                }
            }
        }

        private void download(final DownloadInfo info) {
            final String key = info.targ_id + info.file_name;
            RequestParams params = new RequestParams(info.url);
            params.setSaveFilePath(info.file_path);
            // Auto-resume continues a partial file at file_path instead of starting over.
            params.setAutoResume(true);
            update(info, 1);
            running.put(key, x.http().get(params, new Callback.ProgressCallback<File>() {
                @Override
                public void onWaiting() {
                }

                @Override
                public void onStarted() {
                    update(info, 2);
                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {
                    info.max_size = total;
                    info.cur_size = current;
                    // Example: 30 of 120 bytes gives 25; an unknown total of 0 or less shows 0.
                    // The product is computed in long, so large files do not overflow.
                    info.progress = total > 0 ? (int) (current * 100 / total) : 0;
                    update(info, 2);
                    EventBusUtils.bus.post(new EventTypes.LongEvent());
                }

                @Override
                public void onSuccess(File result) {
                    info.progress = 100;
                    info.cur_size = info.max_size = result.length();
                    update(info, 5);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    update(info, 3);
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    update(info, 3);
                }

                @Override
                public void onFinished() {
                    running.remove(key);
                }
            }));
        }

        private void update(DownloadInfo info, int status) {
            info.status = status;
            info.save();
            EventBusUtils.bus.post(new EventTypes.DownloadEvent(info.clone()));
        }
    }
}
