/*
 * Builds the home screen, a multi-type list of recommendation sections. The data is fetched with
 * request 4097 when the view is set up, on pull-to-refresh, on hint taps and from refresh buttons
 * inside rows. onNetSuccess parses the reply into data, and bindData flattens its sections into
 * Multipleitem rows with integer view types for HomeAdapter. Which sections appear, and in what
 * order, depends on whether the flavor is "ccr_xczx". DividerDecoration reads itemCount, which
 * bindData updates, to size row gaps. The title bar's left icon opens the scanner and the right
 * icon opens the message list.
 */
package com.callerix.cloudclassroom_samr.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;
import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.adapter.HomeAdapter;
import com.callerix.cloudclassroom_samr.bean.JHomeBean;
import com.callerix.cloudclassroom_samr.bean.Multipleitem;
import com.callerix.cloudclassroom_samr.ui.MessageListActivity;
import com.callerix.cloudclassroom_samr.ui.ScannerActivity;
import com.callerix.cloudclassroom_samr.util.AppFlavor;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.event.EventBusUtils;
import com.callerix.cloudclassroom_samr.util.event.EventTypes;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 综合界首页
 */

public class HomeFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    HomeAdapter adapter;
    /**
     * Null until the first bindData; each bind replaces it with a new list.
     */
    List<Multipleitem> items;
    /**
     * Last parsed reply; null until the first successful response.
     */
    JHomeBean data;
    private List<String> labels = new ArrayList<>();
    /**
     * Row count from the last bind, read by DividerDecoration to decide which positions get a gap.
     */
    private int itemCount;

    DividerDecoration decoration;

    @Override
    public void initViewData() {
        decoration = new DividerDecoration(activity);
        // The recycler and adapter are set up before the first request, so the adapter exists when
        // the reply reaches bindData.
        initRecycler();
        onHintClick();
        // The back icon is repurposed as a scan button and the right icon as a message button;
        // both are handled in onViewClicked.
        ivBack.setImageResource(R.mipmap.iv_scan);
        ivRight.setImageResource(R.mipmap.iv_message);
        tvTitleBar.setText(R.string.app_name);
        ivRight.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    void initRecycler() {
        // Only pull-down refresh is used; there is no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Ends the refresh animation after a 500 ms delay whatever the request's outcome,
                // then posts the same request as a hint tap.
                refreshlayout.finishRefresh(500);
                onHintClick();
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // 仅在尚未添加分割线时添加
        if (recyclerView.getItemDecorationCount() > 0) {
            if (recyclerView.getItemDecorationAt(0) == null) {
                recyclerView.addItemDecoration(new DividerDecoration(activity));
            }
        } else {
            recyclerView.addItemDecoration(new DividerDecoration(activity));
        }
        // On the first run items and data are still null; rows arrive later through setNewData in
        // bindData.
        adapter = new HomeAdapter(getActivity(), items, data);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Row buttons: ll_refresh re-requests the home data, and ll_more posts IntEvent(2)
                // on the shared event bus for whatever subscribes.
                switch (view.getId()) {
                    case R.id.ll_refresh:
                        onHintClick();
                        break;
                    case R.id.ll_more:
                        EventBusUtils.bus.post(new EventTypes.IntEvent(2));
                        break;
                }
            }
        });
    }

    @Override
    public void onHintClick() {
        // Each home load uses request code 4097 and the "Recommend.json" name with the recommend
        // interface.
        NetworkClient.getInstance().post(4097, RequestFactory.createLectureParams(interfaceBean.recommend, "Recommend.json"), this);
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        hideHint();
        // The whole body replaces data, and every section is rebuilt from it.
        data = JsonUtil.getGson().fromJson(result.body, JHomeBean.class);
        bindData();
    }

    @Override
    public void onNetError(NetResults.ErrorResult error) {
        super.onNetError(error);
        showHint(error.errorCode);
    }

    void bindData() {
        JHomeBean.RecommendTsTopicsBean recommend_ts_topics = data.recommend_ts_topics;
        JHomeBean.RecommendLecturerBean recommend_lecturer = data.recommend_lecturer;
        JHomeBean.ClassListBean class_list = data.class_list;
        JHomeBean.TrainingBase trainingBase = data.trainingBase;
        JHomeBean.TrainingStyle trainingStyle = data.trainingStyle;
        JHomeBean.SourceLink sourceLink = data.sourceLink;
        List<JHomeBean.RecommendCourseListBean> recommend_course_list = data.recommend_course_list;
        List<JHomeBean.RecommendCategoryBean> recommend_category = data.recommend_category;
        List<JHomeBean.RecommendSubjectBean> recommend_subject = data.recommend_subject;

        // The banner row (type 0) is always first, whatever recommend_big holds.
        items = new ArrayList<>();
        items.add(new Multipleitem(0, data.recommend_big));

        // For "ccr_xczx" the order is 9 training base, 2 per course, 3 per category, 1 class list,
        // 10 training style, 6 lecturers, 11 source links. Other flavors use 1, 2, 3, then 4 for
        // all subjects as one row, 5 topics and 6 lecturers.
        if (AppFlavor.getFlavor().equals("ccr_xczx")) {
            if (trainingBase != null && trainingBase.info.size() > 0) {
                items.add(new Multipleitem(9, trainingBase));
            }
            if (recommend_course_list != null && recommend_course_list.size() > 0) {
                for (JHomeBean.RecommendCourseListBean bean : recommend_course_list
                        ) {
                    items.add(new Multipleitem(2, bean));
                }
            }
            if (recommend_category != null && recommend_category.size() > 0) {
                for (JHomeBean.RecommendCategoryBean bean : recommend_category
                        ) {

                    // A category becomes a row only when it exists and has at least one course.
                    if (bean != null && bean.course.size() > 0) {
                        items.add(new Multipleitem(3, bean));

                    }
                }
            }
            if (class_list != null && class_list.classX.size() > 0) {
                items.add(new Multipleitem(1, class_list));
            }

            if (trainingStyle != null && trainingStyle.info.size() > 0) {
                items.add(new Multipleitem(10, trainingStyle));
            }
            if (recommend_lecturer != null && recommend_lecturer.lecturer_category.size() > 0) {
                items.add(new Multipleitem(6, recommend_lecturer));
            }
            if (sourceLink != null && sourceLink.info.size() > 0) {
                items.add(new Multipleitem(11, sourceLink));
            }


        } else {
            // Example: a class list with 3 classes, 2 recommended courses and nothing else gives
            // rows 0, 1, 2, 2 and the trailing -1, so itemCount becomes 5.
            if (class_list != null && class_list.classX.size() > 0) {
                items.add(new Multipleitem(1, class_list));
            }
            if (recommend_course_list != null && recommend_course_list.size() > 0) {
                for (JHomeBean.RecommendCourseListBean bean : recommend_course_list
                        ) {
                    items.add(new Multipleitem(2, bean));
                }
            }
            if (recommend_category != null && recommend_category.size() > 0) {
                for (JHomeBean.RecommendCategoryBean bean : recommend_category
                        ) {

                    if (bean != null && bean.course.size() > 0) {
                        items.add(new Multipleitem(3, bean));

                    }
                }
            }
            if (recommend_subject != null && recommend_subject.size() > 0) {
                items.add(new Multipleitem(4, recommend_subject));

            }
            if (recommend_ts_topics != null && recommend_ts_topics.subject.size() > 0) {
                items.add(new Multipleitem(5, recommend_ts_topics));
            }
            if (recommend_lecturer != null && recommend_lecturer.lecturer_category.size() > 0) {
                items.add(new Multipleitem(6, recommend_lecturer));
            }
        }
        if (data != null) {
            // Appends a trailing row of type -1 with no payload as the list's last entry.
            items.add(new Multipleitem(-1, null));
        }
        adapter.setNewData(items);
        // Recorded after the list is complete, so the decoration sees the final count including
        // the trailing row.
        itemCount = items.size();
    }

    private class DividerDecoration extends Y_DividerItemDecoration {
        private DividerDecoration(Context context) {
            super(context);
        }

        @Override
        public Y_Divider getDivider(int itemPosition) {
            Y_Divider divider = null;
            // Positions 2 up to itemCount get a top line of width 10 in the background color,
            // which acts as a section gap; positions 0 and 1 get width 0. With itemCount 5,
            // positions 2, 3 and 4 get the gap.
            if (itemPosition >= 2 && itemPosition <= itemCount) {
                divider = new Y_DividerBuilder().setTopSideLine(true, getResources().getColor(R.color.colorBg), 10, 0, 0).create();
            } else {
                divider = new Y_DividerBuilder().setTopSideLine(true, getResources().getColor(R.color.colorBg), 0, 0, 0).create();
            }
            return divider;
        }
    }


    @OnClick({R.id.iv_back, R.id.iv_right})
    public void onViewClicked(View view) {
        // Only the message case uses this intent; the scanner is started through its own static
        // helper.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:

                // Opens the scanner with the login-scan title and 0 as its last argument.
                ScannerActivity.start(activity, activity.getString(R.string.scanner_login), 0);

                break;
            case R.id.iv_right:
                intent.setClass(activity, MessageListActivity.class);
                startActivity(intent);
                break;
        }
    }

}
