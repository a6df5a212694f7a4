/*
 * Shows face-to-face trainings in two tabs, "my" at position 0 and "enrolment" at position 1,
 * backed by one adapter whose rows come from the shared items list. Starting the fragment,
 * switching tabs or tapping the hint calls loadTabData, which empties the adapter and posts a list
 * request (code 4097 or 4098) and a reject-status request (code 4099), all answered through
 * onNetSuccess or onNetError. List replies go through parseTraining into trainings, and
 * refreshList copies them into items. A reject reply opens a popup at most once between two
 * onStart calls, guarded by rejectShown. initAdapter must run before initTabs and
 * initRecyclerView, because the tab listener and the recycler setup both use the adapter.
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
import com.callerix.cloudclassroom_samr.adapter.FaceTrainingListAdapter;
import com.callerix.cloudclassroom_samr.bean.JTrainingBean;
import com.callerix.cloudclassroom_samr.bean.RejectBean;
import com.callerix.cloudclassroom_samr.ui.FaceTrainingActivity;
import com.callerix.cloudclassroom_samr.ui.MainActivity;
import com.callerix.cloudclassroom_samr.ui.PopupMessageActivity;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.ScreenUtil;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 面授列表
 */
public class FaceTrainingFragment extends BaseFragment {

    /**
     * Tab strip whose positions match mSelectedTabIndex: 0 is "my", 1 is "enrolment", in the order
     * initTabs adds them.
     */
    @BindView(R.id.tl_top_indicator)
    TabLayout tlTopIndicator;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created in initAdapter around the same items instance that refreshList later clears and
     * refills.
     */
    private FaceTrainingListAdapter adapter;

    /** 当前切换到的页签 0：我的 / 1：报名 */
    private int mSelectedTabIndex = 0;

    /**
     * Holds the latest parsed list and is replaced on every list reply; items is the adapter's
     * list, refilled from it so the adapter keeps the same instance.
     */
    private List<JTrainingBean.TrainingBean> trainings = new ArrayList<>();
    private List<JTrainingBean.TrainingBean> items = new ArrayList<>();
    /**
     * Set once the reject popup has been opened, so repeated 4099 replies don't stack popups;
     * onStart clears it so the popup can appear again after the fragment returns.
     */
    public boolean rejectShown = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_class;
    }

    @Override
    public void initViewData() {
        ivBack.setVisibility(View.INVISIBLE);
        tvTitleBar.setText(R.string.tab_training);

        // 设置适配器
        initAdapter();
        // 初始化页签
        initTabs();
        // 设置 RecyclerView
        initRecyclerView();

        ScreenUtil.setTabIndicator(tlTopIndicator);

        // 标志为 false 时默认选中“报名”页签，否则选中“我的”
        boolean tabVisible = MainActivity.trainingTabVisible;
        // Example: trainingTabVisible false gives singleTabOnly true, so index 1 (enrolment) is
        // chosen; true gives index 0.
        boolean singleTabOnly = !tabVisible;
        mSelectedTabIndex = singleTabOnly ? 1 : 0;
        // If this changes the selection, the listener added in initTabs stores the index and loads
        // that tab.
        tlTopIndicator.getTabAt(mSelectedTabIndex).select();
    }

    @Override
    public void onHintClick() {
        // Retries whichever tab is current, using the index kept up to date by the tab listener.
        loadTabData(mSelectedTabIndex);
    }

    @Override
    public void onStart() {
        // After the base start, clears the popup guard and reloads the current tab, so each return
        // to the fragment refreshes the list and re-queries the reject status.
        super.onStart();

        // 重新弹拒绝框
        rejectShown = false;

        // 加载数据
        loadTabData(mSelectedTabIndex);
    }

    void initTabs() {
        // Removes earlier tabs so positions 0 and 1 are the only ones; loadTabData treats any
        // index other than 0 as the enrolment tab.
        tlTopIndicator.removeAllTabs();
        tlTopIndicator.addTab(tlTopIndicator.newTab().setText(R.string.tv_face_training_my));
        tlTopIndicator.addTab(tlTopIndicator.newTab().setText(R.string.tv_face_training_enrolment));
        tlTopIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stores the index before loading so later onStart and hint reloads ask for the
                // same tab.
                mSelectedTabIndex = tab.getPosition();
                loadTabData(mSelectedTabIndex);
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
     * 根据选取的页签，加载对应的数据列表
     */
    void loadTabData(int tabIndex) {
        int requestCode;
        int type;
        // Tab 0 sends type 0 under code 4097 in compact mode; any other index sends type 1 under
        // 4098 in full mode. The adapter is emptied first so rows from the other tab don't stay
        // visible while the request runs.
        if (tabIndex == 0) {
            requestCode = 4097;
            type = 0;
            adapter.setCompactMode(true);
            adapter.setNewData(new ArrayList<>());
        } else {
            requestCode = 4098;
            type = 1;
            adapter.setCompactMode(false);
            adapter.setNewData(new ArrayList<>());
        }
        // This fragment is the callback; onNetSuccess tells the reply apart only by its request
        // code.
        NetworkClient.getInstance().post(requestCode,
                RequestFactory.createTypeOnlyParams(interfaceBean.clazz_training, type), this);

        // 查询驳回状态，结果在 onNetSuccess 中处理
        NetworkClient.getInstance().postWithoutCheck(4099, RequestFactory.createSignedParams(interfaceBean.reject), this);
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        // The reject reply leaves the list's hint as it is.
        if (result.requestCode != 4099) {
            super.onNetSuccess(result);
            hideHint();
        }
        // Both list codes are parsed the same way; the tabs differ only in the type sent and in
        // the adapter's compact mode.
        if (result.requestCode == 4097) {
            parseTraining(result.body);
        } else if (result.requestCode == 4098) {
            parseTraining(result.body);
        } else if (result.requestCode == 4099) {
            // 请求拒绝弹窗
            RejectBean rejectBean = JsonUtil.getGson().fromJson(result.body, RejectBean.class);
            // Opens the popup only when reject_status is 1 and none was shown since the last
            // onStart; the server's message travels as the "txt" extra.
            if (rejectBean.reject_status == 1 && !rejectShown) {
                rejectShown = true;
                Intent intent = new Intent(activity, PopupMessageActivity.class);
                intent.putExtra("txt", rejectBean.message);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onNetError(NetResults.ErrorResult error) {
        super.onNetError(error);
        // Shows the hint for this error code; list and reject errors both arrive here.
        showHint(error.errorCode);
    }

    void parseTraining(String result) {
        // The whole reply body is parsed and its training list replaces trainings before the rows
        // are rebuilt.
        JTrainingBean jt = JsonUtil.getGson().fromJson(result, JTrainingBean.class);
        trainings = jt.training;

        refreshList();
    }

    void initRecyclerView() {
        // Fixed size tells the RecyclerView that adapter changes do not resize it, so it can skip
        // relayout of the view itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.openLoadAnimation();
        recyclerView.smoothScrollToPosition(0);
        recyclerView.setAdapter(adapter);
    }

    void refreshList() {
        // Cleared and refilled in place rather than replaced, because the adapter was constructed
        // with this list instance.
        items.clear();
        items.addAll(trainings);
        adapter.setNewData(items);

        // Example: a reply with an empty training list leaves items at size 0 and shows the
        // no-data view instead of rows.
        if (items.size() == 0) {
            showNoData();
        }
    }

    void initAdapter() {
        // Passes items itself, so the list refreshList fills is the list the adapter shows.
        adapter = new FaceTrainingListAdapter(R.layout.item_face_training, items);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, FaceTrainingActivity.class);
                // The tapped row's bean is handed to the detail screen under the "clazz" extra.
                intent.putExtra("clazz", (JTrainingBean.TrainingBean) adapter.getItem(position));
                activity.startActivity(intent);
            }
        });
    }
}
