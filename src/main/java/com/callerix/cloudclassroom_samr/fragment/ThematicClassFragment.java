/*
 * Shows a two-tab list of thematic classes. Tab 0 requests the user's own classes and tab 1 the
 * classes open for enrolment, each through a POST whose request code tells the shared success
 * callback which mode to set on the adapter. Replies are parsed from JSON into clazzList, copied
 * into displayList and handed to the adapter; an empty reply shows the no-data view, and a failure
 * shows an error hint whose click reloads. tabPosition is read by onStart, hint clicks and tab
 * selection, so every reload targets the last selected tab.
 */
package com.callerix.cloudclassroom_samr.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.adapter.ClassListAdapter;
import com.callerix.cloudclassroom_samr.bean.ClazzBean;
import com.callerix.cloudclassroom_samr.bean.JClazzBean;
import com.callerix.cloudclassroom_samr.ui.ClassDetailActivity;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.ScreenUtil;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题班页
 */

public class ThematicClassFragment extends BaseFragment {
    @BindView(R.id.tl_top_indicator)
    TabLayout tlTopIndicator;
    /**
     * Index of the selected tab, 0 or 1; it starts at 0, so the first load fetches the user's own
     * classes.
     */
    private int tabPosition = 0;

    /**
     * Latest list parsed from the server, replaced as a whole on each reply.
     */
    private List<ClazzBean> clazzList = new ArrayList<>();
    /**
     * The same list object the adapter was built over; refreshList refills it in place rather than
     * replacing it.
     */
    private List<ClazzBean> displayList = new ArrayList<>();
    private ClassListAdapter classListAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public void initViewData() {
        ivBack.setVisibility(View.INVISIBLE);
        tvTitleBar.setText(R.string.tab_class);

        // The adapter must exist first because initRecyclerView attaches classListAdapter and the
        // network callbacks call into it.
        initAdapter();
        initTabs();
        initRecyclerView();
        ScreenUtil.setTabIndicator(tlTopIndicator);
    }

    @Override
    public void onHintClick() {
        // Retrying after an error hint reloads the tab that was showing.
        loadData(tabPosition);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start, so returning to this fragment refreshes the current tab.
        loadData(tabPosition);
    }

    void initTabs() {
        // Clearing first keeps a repeated call from leaving more than the two tabs.
        tlTopIndicator.removeAllTabs();
        tlTopIndicator.addTab(tlTopIndicator.newTab().setText(R.string.tv_class_my));
        tlTopIndicator.addTab(tlTopIndicator.newTab().setText(R.string.tv_class_enrolment));

        tlTopIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a change of selection loads; reselecting the same tab does nothing, so
                // refreshing the current tab comes from onStart or a hint click.
                tabPosition = tab.getPosition();
                loadData(tabPosition);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 网络请求获取专题班数据
     */
    void loadData(int p) {

        // Tab 0 maps to type 0, request code 4097 and "user_class.json"; any other position maps
        // to type 1, 4098 and "class.json". The code comes back in the result and picks the
        // adapter mode in onNetSuccess, so each pair must stay matched there.
        String url = interfaceBean.clazz;
        int type = 0;
        int requestCode = 4097;
        String fileName = "user_class.json";
        if (p == 0) {
            // 我的
            type = 0;
            requestCode = 4097;
            fileName = "user_class.json";
        } else {
            // 报名
            type = 1;
            requestCode = 4098;
            fileName = "class.json";
        }

        // Passing this fragment as the callback routes the reply to onNetSuccess or onNetError.
        NetworkClient.getInstance().post(requestCode, RequestFactory.createTypeParams(url, type, fileName), ThematicClassFragment.this);
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        hideHint();
        // A result with any other request code is ignored and the list stays as it was, though the
        // hint is still hidden.
        if (result.requestCode == 4097) {
            // The mode is set before parsing so that setNewData binds the rows in the right mode.
            classListAdapter.setMyClass(true);
            parseClazzList(result.body);
        } else if (result.requestCode == 4098) {
            classListAdapter.setMyClass(false);
            parseClazzList(result.body);
        }
    }

    @Override
    public void onNetError(NetResults.ErrorResult errorResult) {
        super.onNetError(errorResult);
        // The hint's click comes back through onHintClick, which repeats the request.
        showHint(errorResult.errorCode);
    }

    void parseClazzList(String json) {
        JClazzBean jClazzBean = JsonUtil.getGson().fromJson(json, JClazzBean.class);
        // The parsed wrapper's clazz list replaces clazzList by reference.
        clazzList = jClazzBean.clazz;
        refreshList();
    }

    void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        classListAdapter.openLoadAnimation();
        recyclerView.smoothScrollToPosition(0);
        recyclerView.setAdapter(classListAdapter);
    }

    void refreshList() {
        // Refilling in place keeps displayList the same object the adapter was constructed with.
        displayList.clear();
        displayList.addAll(clazzList);
        classListAdapter.setNewData(displayList);
        // A reply with no classes shows the no-data view instead of an empty list.
        if (displayList.size() == 0) {
            showNoData();
        }
    }

    void initAdapter() {
        classListAdapter = new ClassListAdapter(R.layout.item_new_class, displayList);
        classListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, ClassDetailActivity.class);
                // The tapped ClazzBean travels to the detail screen as the "clazz" Intent extra.
                intent.putExtra("clazz", (ClazzBean) adapter.getItem(position));
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_class;
    }
}
