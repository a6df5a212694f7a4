package com.callerix.cloudclassroom_samr.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.adapter.SelectDownloadAdapter;
import com.callerix.cloudclassroom_samr.bean.CourseBean;
import com.callerix.cloudclassroom_samr.bean.ScormBean;
import com.callerix.cloudclassroom_samr.util.event.EventBusUtils;
import com.callerix.cloudclassroom_samr.util.event.EventTypes;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a course, groups with their items under them, the playing one marked. For a
 * joined course a tap on an item plays it, as the player's own catalogue does.
 */
@SuppressLint("ValidFragment")
public class CourseCatalogFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private CourseBean course;
    private int selectedIndex;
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
        return R.layout.fragment_list;
    }

    @Override
    public void initViewData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new SelectDownloadAdapter(R.layout.item_child_group, items, 3, selectedIndex, course);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (course.user_course_id != 0 && items.get(position).is_child == 0) {
                    EventBusUtils.bus.postSticky(new EventTypes.IntFlagEvent(position, true));
                }
            }
        });
        recyclerView.setAdapter(adapter);
        EventBusUtils.register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvsCourseScorm(EventTypes.CourseScormEvent event) {
        course = event.course;
        items = event.scormList;
        adapter.setNewData(items);
        if (items.size() == 0) {
            showNoData();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvsItemChange(EventTypes.IntFlagEvent event) {
        adapter.setSelectedIndex(event.value);
    }
}
