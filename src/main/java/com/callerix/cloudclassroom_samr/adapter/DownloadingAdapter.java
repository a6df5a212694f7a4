/*
 * Lists in-progress downloads, one row per ScormBean, inside a DownloadingActivity. Every bind
 * goes through bindHolder, which gives the row's DownloadingViewHolder a new DownloadTask and
 * DownloadPresenter and subscribes it to the event bus. The library's bind then reaches convert
 * and fillItem, which fill the row, show the latest download info and start the download. Bus
 * events matched by target id refresh size, progress and status text on the main thread, and
 * recycling unsubscribes the holder. selectedItems holds the edit-mode selection, which the
 * activity learns about through onSelectionChanged.
 */
package com.callerix.cloudclassroom_samr.adapter;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.CourseBean;
import com.callerix.cloudclassroom_samr.bean.ScormBean;
import com.callerix.cloudclassroom_samr.download.DownloadInfo;
import com.callerix.cloudclassroom_samr.download.DownloadPresenter;
import com.callerix.cloudclassroom_samr.download.DownloadStatusFormatter;
import com.callerix.cloudclassroom_samr.download.DownloadTask;
import com.callerix.cloudclassroom_samr.ui.DownloadingActivity;
import com.callerix.cloudclassroom_samr.util.AppConfigUtil;
import com.callerix.cloudclassroom_samr.util.FileSizeFormatter;
import com.callerix.cloudclassroom_samr.util.event.EventBusUtils;
import com.callerix.cloudclassroom_samr.util.event.EventTypes;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadingAdapter extends BaseQuickAdapter {

    /**
     * Items picked in edit mode. It is public so the activity can read it, and membership follows
     * ScormBean's equals and hashCode.
     */
    public Set<ScormBean> selectedItems = new HashSet<>();
    private final DownloadingActivity activity;

    /**
     * The library calls this from its own bind, so items must be ScormBean and holders
     * DownloadingViewHolder.
     */
    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        fillItem((DownloadingViewHolder) holder, (ScormBean) item);
    }

    /**
     * Both bind overloads go through bindHolder, so a row's task and presenter exist before
     * convert reaches fillItem.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((DownloadingViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindHolder((DownloadingViewHolder) holder, position);
    }

    /**
     * Rows are built as DownloadingViewHolder, which the binds above cast to.
     */
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new DownloadingViewHolder(view);
    }

    /**
     * A recycled row stops listening; its next bind registers it again.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        EventBusUtils.unregister(holder);
    }

    /**
     * Starts with no data, and rows use item_downloading.
     */
    public DownloadingAdapter(DownloadingActivity activity) {
        super(R.layout.item_downloading, null);
        this.activity = activity;
    }

    /**
     * Each row owns its download task and presenter. It also keeps the last status it saw, which
     * the click handler and the speed handler read.
     */
    public class DownloadingViewHolder extends BaseViewHolder {

        private DownloadTask task;
        private DownloadPresenter presenter;
        /**
         * Last status written by updateInfo. It is 0 until the first update.
         */
        private int status;

        public DownloadingViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Every bind replaces the task and presenter with ones built for the current item, then
         * registers this holder for bus events until the row is recycled.
         */
        void bindData(CourseBean courseBean, ScormBean scormBean) {
            task = new DownloadTask(courseBean, scormBean);
            presenter = new DownloadPresenter(task, null);
            EventBusUtils.register(this);
        }

        /**
         * Every registered holder receives each event, and only the holder whose task target id
         * matches it updates.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void showDownloadChange(EventTypes.DownloadEvent event) {
            if (event.downloadInfo.getTarg_id().equals(task.getTargetId())) {
                updateInfo(event.downloadInfo);
            }
        }

        /**
         * The event argument is never read, which lets updateInfo call this with null. The status
         * text is rewritten only while the last status is 2.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void evsSpeedChange(EventTypes.LongEvent event) {
            if (status == 2) {
                setText(R.id.tv_status, DownloadStatusFormatter.format(2));
            }
        }

        /**
         * 更新信息
         */
        void updateInfo(DownloadInfo downloadInfo) {
            // With null, the row shows the newest entry in the task's own download infos instead
            // of one from an event.
            if (downloadInfo == null) {
                List<DownloadInfo> list = task.getDownloadInfos();
                downloadInfo = list.get(list.size() - 1);
            }
            status = downloadInfo.status;
            setText(R.id.tv_size, FileSizeFormatter.format(downloadInfo.cur_size) + "/" + FileSizeFormatter.format(downloadInfo.max_size));
            setProgress(R.id.progressBar, downloadInfo.progress);
            // Status 2 hands the text to evsSpeedChange. Status 5 drops the item from the
            // selection and reports completion. Every other status writes its formatted text.
            if (downloadInfo.status == 2) {
                evsSpeedChange(null);
            } else if (downloadInfo.status == 5) {
                selectedItems.remove(getItem(getAdapterPosition()));
                getAdapterPosition();

                // The new Handler uses the current thread's looper, so onSelectionChanged runs
                // after this update returns, while onDownloadFinished runs at once.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        activity.onSelectionChanged();
                    }
                });
                activity.onDownloadFinished();
            } else {
                setText(R.id.tv_status, DownloadStatusFormatter.format(downloadInfo.status));
            }
        }
    }

    /**
     * bindData must run before super.onBindViewHolder, because the library's bind ends in convert
     * and fillItem, which read holder.task and holder.presenter.
     */
    public void bindHolder(DownloadingViewHolder holder, int position) {
        ScormBean scormBean = (ScormBean) getItem(position);
        holder.bindData(scormBean.courseBean, scormBean);
        super.onBindViewHolder(holder, position);
    }

    /**
     * Puts the item's beans on the task that bindData built, then sets the title, check view and
     * tap handling, shows the latest info and starts the download.
     */
    protected void fillItem(final DownloadingViewHolder holder, final ScormBean item) {
        holder.task.setCourseBean(item.courseBean);
        holder.task.setScormBean(item);
        holder.setText(R.id.tv_title, item.sco_name);

        if (activity.editMode) {
            holder.setVisible(R.id.img_check, true);
        } else {
            holder.setVisible(R.id.img_check, false);
        }

        // Selection shows through the check view's enabled state: disabled when the item is
        // selected, enabled when it is not.
        if (selectedItems.contains(item)) {
            holder.getView(R.id.img_check).setEnabled(false);
        } else {
            holder.getView(R.id.img_check).setEnabled(true);
        }

        // In edit mode a tap toggles the item in the selection, tells the activity and rebinds the
        // row. Otherwise status 3 resumes through checkAndResume, and any other status stops the
        // download.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.editMode) {
                    if (selectedItems.contains(item)) {
                        selectedItems.remove(item);
                    } else {
                        selectedItems.add(item);
                    }
                    activity.onSelectionChanged();
                    notifyItemChanged(holder.getAdapterPosition());
                } else {
                    if (holder.status == 3) {
                        holder.presenter.checkAndResume();
                    } else {
                        holder.presenter.stopDownload();
                    }
                }
            }
        });
        // Null makes updateInfo read the task's latest info, so the row shows its state before any
        // bus event arrives.
        holder.updateInfo(null);
        holder.presenter.startDownload();
        AppConfigUtil.applyTextStyle((TextView) holder.getView(R.id.tv_title));
    }
}
