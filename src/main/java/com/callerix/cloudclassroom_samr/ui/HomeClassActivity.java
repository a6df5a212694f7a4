/*
 * Lists recommended classes fetched from the network and opens ClassDetailActivity for the tapped
 * class. The title comes from the "class_title" extra. loadClasses runs at start and again from
 * initRetrievingData. A success clears the error view and builds a new list, while a failure shows
 * the error view for its code.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.content.Intent;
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
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;
import com.callerix.cloudclassroom_samr.util.JsonUtil;

import org.xutils.http.RequestParams;

import java.util.List;

/**
 * 推荐班级列表
 */

public class HomeClassActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    @Override
    public void initViewData() {
        tvTitleBar.setText(getIntent().getStringExtra("class_title"));
        loadClasses();
    }


    void loadClasses() {
        // Passes 2 and "homeclass.json" as given; the reply is handled under request code 4097.
        RequestParams requestParams = RequestFactory.createTypeParams(interfacesBean.clazz, 2, "homeclass.json");
        NetworkClient.getInstance().request(4097, requestParams, this);
    }

    @Override
    public void initRetrievingData() {
        loadClasses();
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        // Cleared before the request code is checked, so any success hides an earlier error view.
        dismissDataOrNet();
        if (result.requestCode == 4097) {
            showClasses(result.body);
        }
    }

    @Override
    public void onNetError(NetResults.ErrorResult errorResult) {
        super.onNetError(errorResult);
        showDataOrNet(errorResult.errorCode);
    }

    void showClasses(String string) {
        JClazzBean clazzBean = JsonUtil.getGson().fromJson(string, JClazzBean.class);
        List<ClazzBean> clazzBeanList = clazzBean.clazz;
        // An empty list shows the no-data view and returns before a new adapter is set.
        if (clazzBeanList.size() == 0) {
            showNoData();
            return;/// 当前没有班级可用
        }
        // A fresh layout manager and adapter are built on every successful load, replacing the old
        // list.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.smoothScrollToPosition(0);
        ClassListAdapter classListAdapter = new ClassListAdapter(R.layout.item_recommend_class, clazzBeanList);
        recyclerView.setAdapter(classListAdapter);
        classListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(HomeClassActivity.this, ClassDetailActivity.class);
                // The ClazzBean is looked up by position in the adapter's current data and passed
                // under the "clazz" key.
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_class;
    }
}
