/*
 * Lists one lecturer's courses: initViewData sets up an empty CourseListAdapter and then sends the
 * list request through onHintClick. Replies come back to onNetSuccess or onNetError, which first
 * let BaseFragment handle them and then fill the list or show the no-data or error hint.
 */
package com.callerix.cloudclassroom_samr.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.adapter.CourseListAdapter;
import com.callerix.cloudclassroom_samr.bean.CourseBean;
import com.callerix.cloudclassroom_samr.bean.LecturerBean;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;

import java.util.ArrayList;

/**
 * The courses of a lecturer; a course opens its detail.
 */
@SuppressLint("ValidFragment")
public class LecturerCourseFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private LecturerBean lecturer;
    private CourseListAdapter adapter;

    public LecturerCourseFragment(LecturerBean lecturer) {
        this.lecturer = lecturer;
    }

    public LecturerCourseFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void initViewData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new CourseListAdapter(new ArrayList<CourseBean>(), 0);
        recyclerView.setAdapter(adapter);
        onHintClick();
    }

    @Override
    public void onHintClick() {
        // Uses request code 4097, the code BaseActivity.showListError treats as a list request,
        // with the lecturer's lecturer_id, 1 and an empty keyword.
        NetworkClient.getInstance().post(4097, RequestFactory.createKeywordQueryParams(interfaceBean.teacher_course, lecturer.lecturer_id, 1, ""), this);
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        // A true result from showReply is taken to mean an empty reply and brings up the no-data
        // hint.
        if (adapter.showReply(result.body)) {
            showNoData();
        }
    }

    @Override
    public void onNetError(NetResults.ErrorResult error) {
        super.onNetError(error);
        showHint(error.errorCode);
    }
}
