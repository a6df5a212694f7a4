/*
 * Lists notices page by page. initViewData sets up the RecyclerView and a load-more-only refresh
 * layout, then requests the first page. lastNoticeId marks the paging position, with empty meaning
 * the first page; pulling up sets it to the id of the last notice shown before posting again.
 * onNetSuccess replaces or extends the list and hands it to the adapter, while onNetError shows a
 * placeholder only when nothing has loaded.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;
import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.adapter.MessageAdapter;
import com.callerix.cloudclassroom_samr.bean.JMessageBean;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.ToastUtil;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private MessageAdapter adapter;
    private List<JMessageBean.NoticeBean> notices = new ArrayList<>();
    /**
     * Empty until the first load-more; requestNotices sends it, and onNetSuccess checks it to
     * choose between replacing and appending.
     */
    private String lastNoticeId = "";

    @Override
    public void initViewData() {
        tvTitleBar.setText(R.string.app_view_message);
        setupList();
        requestNotices();
    }

    void setupList() {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayoutHandle) {
                // page onward from the last loaded notice
                if (!notices.isEmpty()) {
                    lastNoticeId = notices.get(notices.size() - 1).id;
                }
                requestNotices();
                // finishLoadMore runs right after the request is posted, so the footer closes
                // before the reply arrives.
                refreshLayoutHandle.finishLoadMore();
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter(notices);
        adapter.openLoadAnimation();
        recyclerView.smoothScrollToPosition(0);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_Divider divider = new Y_DividerBuilder().setBottomSideLine(true, MessageListActivity.this.getResources().getColor(R.color.colorBg), 1f, 0f, 0f).create();
                return divider;
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_message_list;
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void initRetrievingData() {
        requestNotices();
    }

    /**
     * Sends the current lastNoticeId to the notice endpoint from interfacesBean; the reply arrives
     * in onNetSuccess or onNetError.
     */
    void requestNotices() {
        NetworkClient.getInstance().post(4097, RequestFactory.createNoticeParams(interfacesBean.notice, lastNoticeId), this);
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);

        dismissDataOrNet();
        dismWaitingDialog();
        // The first reply fills the list; a reply to a pull (sent with the last notice's id) adds
        // the next page after it.
        List<JMessageBean.NoticeBean> page =
                JsonUtil.getGson().fromJson(result.body, JMessageBean.class).notice;
        // Example: a first page of 10 notices replaces the list; pulling up sets lastNoticeId to
        // the tenth id, and a reply of 10 more leaves 20. The first reply swaps in a new list
        // object, so setNewData is what hands that object to the adapter.
        if (lastNoticeId.isEmpty()) {
            notices = page;
        } else {
            notices.addAll(page);
        }
        adapter.setNewData(notices);
        if (notices.size() == 0) {
            showNoData();
        }
    }


    @Override
    public void onNetError(NetResults.ErrorResult error) {
        super.onNetError(error);
        ToastUtil.show(error.resultMessage);
        // A failed load-more keeps the loaded notices on screen; only an empty list gets the
        // placeholder for errorCode.
        if(notices.size()==0){
            showDataOrNet(error.errorCode);
        }
    }
}
