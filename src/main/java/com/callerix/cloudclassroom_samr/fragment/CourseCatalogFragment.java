/*
 * The course and its item list arrive by sticky CourseScormEvent, replacing whatever the
 * constructor was given. The adapter's mode decides what a tap does: mode 3 posts the position as
 * a sticky IntFlagEvent, and the other mode drives that item's download through DownloadTask and
 * DownloadPresenter. This fragment also receives the IntFlagEvent it posts, which moves the
 * selection mark, and every DownloadEvent redraws the list. Bus registration comes last in
 * initViewData because sticky events are handed over during it.
 */
package com.callerix.cloudclassroom_samr.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.adapter.SelectDownloadAdapter;
import com.callerix.cloudclassroom_samr.bean.CourseBean;
import com.callerix.cloudclassroom_samr.bean.ScormBean;
import com.callerix.cloudclassroom_samr.download.DownloadPresenter;
import com.callerix.cloudclassroom_samr.download.DownloadTask;
import com.callerix.cloudclassroom_samr.util.event.EventBusUtils;
import com.callerix.cloudclassroom_samr.util.event.EventTypes;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a course, groups with their items under them, the playing one marked. For a
 * joined course a tap on an item plays it, as the player's own catalogue does; tv_download turns
 * the list to the items' downloads, where a tap starts, stops or restarts one.
 */
@SuppressLint("ValidFragment")
public class CourseCatalogFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_download)
    TextView tvDownload;

    private CourseBean course;
    private int selectedIndex;
    /**
     * Replaced by onEvsCourseScorm; the tap listener reads this field on each tap, so it indexes
     * the same list the adapter shows.
     */
    private List<ScormBean> items = new ArrayList<>();
    private SelectDownloadAdapter adapter;

    public CourseCatalogFragment(CourseBean course, int selectedIndex) {
        this.course = course;
        this.selectedIndex = selectedIndex;
    }

    public CourseCatalogFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_catalog;
    }

    @Override
    public void initViewData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new SelectDownloadAdapter(R.layout.item_child_group, items, 3, selectedIndex, course);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ScormBean item = items.get(position);
                // Taps do nothing while user_course_id is 0, or on rows whose is_child is nonzero.
                if (course.user_course_id == 0 || item.is_child != 0) {
                    return;
                }
                // The listener's adapter parameter hides the field, hence the qualified name.
                if (CourseCatalogFragment.this.adapter.getMode() == 3) {
                    // Sticky, so a subscriber that registers later still gets the last position
                    // chosen.
                    EventBusUtils.bus.postSticky(new EventTypes.IntFlagEvent(position, true));
                } else if (item.type != 3) {
                    DownloadTask task = new DownloadTask(course, item);
                    // Only the first download info is read: status 1 or 2 stops the download, 5
                    // leaves it as it is, and any other value resumes it; items of type 3 are
                    // skipped before this point.
                    int status = task.getDownloadInfos().get(0).status;
                    if (status == 1 || status == 2) {
                        new DownloadPresenter(task, null).stopDownload();
                    } else if (status != 5) {
                        new DownloadPresenter(task, null).checkAndResume();
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.setMode(adapter.getMode() == 3 ? 1 : 3);
                tvDownload.setText(adapter.getMode() == 3 ? R.string.tv_download : R.string.tv_done);
            }
        });
        // Must stay after the adapter is created, since sticky events already posted are delivered
        // during this call and use the adapter.
        EventBusUtils.register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvsCourseScorm(EventTypes.CourseScormEvent event) {
        course = event.course;
        // Uses the same user_course_id test as the tap handler.
        tvDownload.setVisibility(course.user_course_id != 0 ? View.VISIBLE : View.GONE);
        items = event.scormList;
        adapter.setNewData(items);
        if (items.size() == 0) {
            showNoData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvsDownload(EventTypes.DownloadEvent event) {
        // Redraws every row, whichever item the event concerns.
        adapter.notifyDataSetChanged();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvsItemChange(EventTypes.IntFlagEvent event) {
        adapter.setSelectedIndex(event.value);
    }
}
