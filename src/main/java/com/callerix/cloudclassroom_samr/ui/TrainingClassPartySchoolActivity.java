/*
 * Shows a titled list of training classes fetched from the server and opens a detail screen for a
 * tapped entry. Setup builds the list over an empty backing list, then posts one request tagged
 * 4098. The success callback checks that tag, parses the body and swaps the parsed entries into
 * the adapter, showing an empty state when none come back. Network failures hand their error code
 * to the base screen's error display.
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
import com.callerix.cloudclassroom_samr.adapter.FaceTrainingListAdapter;
import com.callerix.cloudclassroom_samr.bean.JTrainingBean;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;

import java.util.ArrayList;
import java.util.List;

public class TrainingClassPartySchoolActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Starts empty so the adapter has a list before any response arrives; loadTrainingList later
     * replaces this reference with the parsed list.
     */
    private List<JTrainingBean.TrainingBean> trainingList = new ArrayList<>();
    private FaceTrainingListAdapter adapter;

    @Override
    public void initViewData() {
        tvTitleBar.setText(getIntent().getStringExtra("title"));
        initRecyclerView();
        // 4098 is the tag that onNetSuccess matches. The response arrives later through this
        // screen's callbacks, after initRecyclerView has created the adapter it writes into.
        NetworkClient.getInstance().post(4098, RequestFactory.createSignatureRefreshParams(interfacesBean.clazz_training_party_school), this);
    }

    void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FaceTrainingListAdapter(R.layout.item_face_training, trainingList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(TrainingClassPartySchoolActivity.this, FaceTrainingActivity.class);
                // Reads the tapped entry from the adapter's current data, which after a load is
                // the parsed list, and passes it on under the key clazz.
                intent.putExtra("clazz", (JTrainingBean.TrainingBean) adapter.getItem(position));
                startActivity(intent);
            }
        });
        adapter.openLoadAnimation();
        recyclerView.smoothScrollToPosition(0);
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }


    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        dismissDataOrNet();
        // Only the training-list request is handled here; any other code gets just the base class
        // handling above.
        if (result.requestCode == 4098) {
            loadTrainingList(result.body);
        }
    }

    @Override
    public void onNetError(NetResults.ErrorResult errorResult) {
        super.onNetError(errorResult);
        showDataOrNet(errorResult.errorCode);
    }

    void loadTrainingList(String json) {
        JTrainingBean jTrainingBean = JsonUtil.getGson().fromJson(json, JTrainingBean.class);
        this.trainingList = jTrainingBean.training;
        adapter.setNewData(trainingList);
        // An empty result still replaces the old data first, so the list is cleared before the
        // no-data state shows.
        if (trainingList.size() == 0) {
            showNoData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_training_class_party_school;
    }
}
