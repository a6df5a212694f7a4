/*
 * Lists how the user stands in each course of a class. The class id and the title come from the
 * launching intent, and the list is asked for under request code 4097. The reply is parsed with
 * Gson into JLearningStuationBean, and its course list replaces the adapter's data. The row binder
 * turns each course's completion flag and election time into one of three status lines. Errors go
 * to the base class's chooser of error views.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.JLearningStuationBean;
import com.callerix.cloudclassroom_samr.util.AppConfigUtil;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's learning in a class (toolbox; extras category_id, moduleName): each course with its
 * lecturer, type and periods, and when it was elected and completed.
 */
public class LearnStuationActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private BaseQuickAdapter<JLearningStuationBean.CourseBean, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(getIntent().getStringExtra("moduleName"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Rows start empty; onNetSuccess fills them with setNewData once the server answers.
        adapter = new BaseQuickAdapter<JLearningStuationBean.CourseBean, BaseViewHolder>(R.layout.item_situation, new ArrayList<JLearningStuationBean.CourseBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, JLearningStuationBean.CourseBean item) {
                helper.setText(R.id.tv_title, item.course_name);
                helper.setText(R.id.tv_content, item.lecturer + " · " + item.course_type + " · " + AppConfigUtil.formatString(R.string.tv_course_period, item.period));
                // The status is chosen in order. is_completed equal to 1 shows the completion
                // time. Otherwise an empty select_time means the course was never elected, and any
                // other value means elected but not yet completed. For example, is_completed 0
                // with a non-empty select_time gives the completed_no text.
                helper.setText(R.id.tv_time, item.is_completed == 1 ? getString(R.string.tv_completed_at, item.completed_time)
                        : item.select_time.isEmpty() ? getString(R.string.tv_not_elected) : getString(R.string.completed_no));
            }
        };
        recyclerView.setAdapter(adapter);
        initRetrievingData();
    }

    @Override
    public void initRetrievingData() {
        // The class is named by the category_id extra; a single request is made, with no page
        // number.
        NetworkClient.getInstance().post(4097, RequestFactory.createClassIdParams(interfacesBean.clazz_learning_situation, getIntent().getStringExtra("category_id")), this);
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        // Expects a parsable body carrying a course list. An empty list still replaces the rows,
        // and the empty view is shown below.
        List<JLearningStuationBean.CourseBean> courses = JsonUtil.getGson().fromJson(result.body, JLearningStuationBean.class).course;
        adapter.setNewData(courses);
        if (courses.isEmpty()) {
            showNoData();
        }
    }

    @Override
    public void onNetError(NetResults.ErrorResult error) {
        super.onNetError(error);
        showDataOrNet(error.errorCode);
    }
}
