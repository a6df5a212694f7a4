/*
 * Shows the courses of one subject. initViewData reads the extras and asks the server for the list
 * with request code 4097, and the reply body is handed straight to CourseListAdapter to show.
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
 * A subject (topic) and its courses; extras subject_id, subject_name. A course opens its detail.
 */
public class HomeSubjectActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private CourseListAdapter adapter;
    private String subjectId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initViewData() {
        subjectId = getIntent().getStringExtra("subject_id");
        tvTitleBar.setText(getIntent().getStringExtra("subject_name"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list starts empty and is filled from the reply in onNetSuccess.
        adapter = new CourseListAdapter(new ArrayList<CourseBean>(), 8);
        recyclerView.setAdapter(adapter);
        initRetrievingData();
    }

    @Override
    public void initRetrievingData() {
        NetworkClient.getInstance().post(4097, RequestFactory.createSubjectYearParams(interfacesBean.subject, subjectId, "", 1, ""), this);
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        // showReply takes the raw body, and a true result switches to the no-data view.
        if (adapter.showReply(result.body)) {
            showNoData();
        }
    }

    @Override
    public void onNetError(NetResults.ErrorResult error) {
        super.onNetError(error);
        // The error code is passed on to showDataOrNet, which chooses the view to show.
        showDataOrNet(error.errorCode);
    }
}
