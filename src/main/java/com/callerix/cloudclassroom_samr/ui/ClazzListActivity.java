/*
 * Lists classes under two tabs and opens ClassDetailActivity for a tapped class. The first tab
 * requests type 3 with request code 4097 and the second requests type 1 with 4098; the code of
 * each reply tells the adapter which mode to use through setMyClass before the list is replaced.
 * The list reloads when a tab is selected, on every onStart and on retry, always for currentTab.
 * displayedClasses is the list the adapter holds, and refreshList copies the latest parsed classes
 * into it.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.adapter.ClassListAdapter;
import com.callerix.cloudclassroom_samr.bean.ClazzBean;
import com.callerix.cloudclassroom_samr.bean.JClazzBean;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.ScreenUtil;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;

import java.util.ArrayList;
import java.util.List;

public class ClazzListActivity extends BaseActivity {
    @BindView(R.id.tl_top_indicator)
    TabLayout tlTopIndicator;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ClassListAdapter adapter;
    /**
     * Index of the selected tab, 0 or 1, set by the tab listener and read by onStart and the retry
     * hook.
     */
    private int currentTab = 0;
    private List<ClazzBean> classes = new ArrayList<>();
    /**
     * The same instance is given to the adapter in initAdapter and again in setNewData.
     */
    private List<ClazzBean> displayedClasses = new ArrayList<>();
    public int clazzType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clazz_list;
    }

    @Override
    public void initViewData() {
        clazzType = getIntent().getIntExtra("clazzType", 0);
        tvTitleBar.setText(R.string.tv_class_list);
        // initAdapter must run before setupRecyclerView, which calls methods on the adapter.
        initAdapter();
        setupTabs();
        setupRecyclerView();
        ScreenUtil.setTabIndicator(tlTopIndicator);
    }

    @Override
    public void initRetrievingData() {
        loadClasses(currentTab);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list is reloaded each time the screen comes back into view, for example after
        // returning from ClassDetailActivity, so registration changes show up.
        loadClasses(currentTab);
    }

    void setupTabs() {
        // The tabs are rebuilt from scratch so their positions are 0 and 1, matching the cases in
        // loadClasses.
        tlTopIndicator.removeAllTabs();
        tlTopIndicator.addTab(tlTopIndicator.newTab().setText(R.string.tv_class_my_unfinish));
        tlTopIndicator.addTab(tlTopIndicator.newTab().setText(R.string.tv_class_enrolment));
        tlTopIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a change of tab reloads; reselecting the current tab does nothing.
                currentTab = tab.getPosition();
                loadClasses(currentTab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }

    void loadClasses(int pos) {
        int type;
        int flag;
        // Position 0 maps to type 3 with code 4097, and any other position maps to type 1 with
        // code 4098.
        if (pos == 0) {
            type = 3;
            flag = 4097;
        } else {
            type = 1;
            flag = 4098;
        }
        NetworkClient.getInstance().post(flag, RequestFactory.createTypeParams(interfacesBean.clazz, type, ""), this);
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        dismissDataOrNet();
        if (result.requestCode == 4097) {
            adapter.setMyClass(true);
            parseClasses(result.body);
        } else if (result.requestCode == 4098) {
            adapter.setMyClass(false);
            parseClasses(result.body);
        }
    }

    @Override
    public void onNetError(NetResults.ErrorResult error) {
        super.onNetError(error);
        showDataOrNet(error.errorCode);
    }

    void parseClasses(String json) {
        JClazzBean jClazzBean = JsonUtil.getGson().fromJson(json, JClazzBean.class);
        // The server list replaces the previous one entirely instead of being appended.
        this.classes = jClazzBean.clazz;
        refreshList();
    }

    void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter.openLoadAnimation();
        // The view scrolls to the top before the adapter is attached.
        recyclerView.smoothScrollToPosition(0);
        recyclerView.setAdapter(adapter);
    }

    void refreshList() {
        displayedClasses.clear();
        // The data is copied into the adapter's list so the adapter keeps the same list instance
        // across reloads.
        displayedClasses.addAll(classes);
        adapter.setNewData(displayedClasses);
        // An empty list shows the no-data placeholder, since dismissDataOrNet already removed any
        // earlier one.
        if (displayedClasses.size() == 0) {
            showNoData();
        }
    }

    void initAdapter() {
        adapter = new ClassListAdapter(R.layout.item_new_class, displayedClasses);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ClazzListActivity.this, ClassDetailActivity.class);
                // The tapped class is passed as the Serializable "clazz" extra that
                // ClassDetailActivity reads.
                intent.putExtra("clazz", (ClazzBean) adapter.getItem(position));
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
