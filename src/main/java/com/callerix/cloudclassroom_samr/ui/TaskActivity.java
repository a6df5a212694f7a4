/*
 * Shows the schoolwork list for one toolbox item and opens a detail screen for the task tapped.
 * initViewData reads the box from the intent, sets up the list and requests the schoolwork for
 * that box's id. The reply arrives in onNetSuccess, which parses it and builds a new adapter, or
 * in onNetError, which shows the error state for the error code. The box must be read before
 * initRetrievingData runs, since the request uses box.id.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.JBoxBean;
import com.callerix.cloudclassroom_samr.bean.JTaskBean;
import com.callerix.cloudclassroom_samr.util.AppConfigUtil;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class TaskActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Comes from the intent extra "box"; its id must be a decimal integer string, as the request
     * parses it with Integer.parseInt.
     */
    JBoxBean.BoxBean box;
    private List<JTaskBean.SchoolworkBean> schoolWorks = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_task;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(R.string.tv_task);
        box = (JBoxBean.BoxBean) getIntent().getSerializableExtra("box");
        setupRecyclerView();
        initRetrievingData();
    }

    void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Every row gets the same 1-unit bottom line in background_gray; the divider does not
        // depend on itemPosition.
        RecyclerView.ItemDecoration itemDecoration = new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_Divider divider = new Y_DividerBuilder()
                        .setBottomSideLine(true, getResources().getColor(R.color.background_gray), 1.0F, 0.0F, 0.0F)
                        .create();
                return divider;
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    public void initRetrievingData() {
        RequestParams params = RequestFactory.createToolIdParams(AppConfigUtil.getConfig().toolbox_schoolwork_list, Integer.parseInt(box.id));
        // The reply goes to this activity's onNetSuccess or onNetError.
        NetworkClient.getInstance().request(4097, params, this);
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        // Clears any error or empty state before the new list is shown.
        dismissDataOrNet();
        showTasks(result.body);
    }

    @Override
    public void onNetError(NetResults.ErrorResult error) {
        super.onNetError(error);
        showDataOrNet(error.errorCode);
    }

    void showTasks(String json) {
        JTaskBean taskBean = JsonUtil.getGson().fromJson(json, JTaskBean.class);

        // A fresh adapter is built from the parsed schoolWork list on each successful load and
        // replaces the one before it.
        BaseQuickAdapter<JTaskBean.SchoolworkBean, BaseViewHolder> adapter = new BaseQuickAdapter<JTaskBean.SchoolworkBean, BaseViewHolder>(R.layout.item_task, taskBean.schoolWork) {
            @Override
            protected void convert(BaseViewHolder helper, JTaskBean.SchoolworkBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, JTaskBean.SchoolworkBean item) {
                helper.setText(R.id.tv, item.title);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(TaskActivity.this, TaskDetailActivity.class);
                // The tapped item is passed whole under "task", the key TaskDetailActivity reads.
                intent.putExtra("task", ((JTaskBean.SchoolworkBean)adapter.getItem(position)));
                startActivity(intent);
            }
        });
        // The adapter is attached even when the list is null or empty; the no-data view is then
        // shown as well.
        if (taskBean.schoolWork == null || taskBean.schoolWork.size() == 0) {
            showNoData();
        }
    }
}
