/*
 * Shows the user's study record as a list. initViewData builds the list and its adapter, then asks
 * the server for the first page of records under request code 4097. On success the adapter takes
 * the raw reply body itself and reports whether there was nothing to show, in which case the empty
 * view appears. On failure the base class picks the error view from the error code.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.adapter.CourseListAdapter;
import com.callerix.cloudclassroom_samr.bean.CourseBean;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;

import java.util.ArrayList;

/**
 * The user's learning record: the courses studied, with their progress. A course opens its
 * detail.
 */
public class LearnRecordActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private CourseListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(R.string.learn_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 101 is one of the user's own lists, whose rows show the progress.
        adapter = new CourseListAdapter(new ArrayList<CourseBean>(), 101);
        recyclerView.setAdapter(adapter);
        initRetrievingData();
    }

    @Override
    public void initRetrievingData() {
        // Only page 1 is asked for, with an empty last argument. initViewData must have run first,
        // because the reply goes to the adapter it creates.
        NetworkClient.getInstance().post(4097, RequestFactory.createPagedParams(interfacesBean.user_record, 1, ""), this);
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        // showReply parses and shows the body itself; a true return means the reply held no rows.
        if (adapter.showReply(result.body)) {
            showNoData();
        }
    }

    @Override
    public void onNetError(NetResults.ErrorResult error) {
        super.onNetError(error);
        showDataOrNet(error.errorCode);
    }
}
