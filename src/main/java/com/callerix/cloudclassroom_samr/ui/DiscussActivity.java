/*
 * Shows a class's group discussion sessions under date headers. initViewData titles the screen,
 * sets up a sectioned adapter and starts the request. onNetSuccess flattens the response into
 * header and session rows, and onNetError passes the error code to showDataOrNet. The box and
 * category_id extras must be present before initViewData runs.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.GroupDiscussBean;
import com.callerix.cloudclassroom_samr.bean.JBoxBean;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A class's group discussions (toolbox; extras box, category_id, moduleName) from the tool's
 * address: the sessions by date, each with its time, title, place, participants and host.
 */
public class DiscussActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Header rows and session rows share one list; each row's header flag picks convertHead or
     * convert.
     */
    private BaseSectionQuickAdapter<SessionRow, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(getIntent().getStringExtra("moduleName"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Header rows show the date in tv_name of layout_main_lecturer. Session rows use
        // item_situation, with location, participants and host joined by a middle dot in
        // tv_content.
        adapter = new BaseSectionQuickAdapter<SessionRow, BaseViewHolder>(R.layout.item_situation, R.layout.layout_main_lecturer, new ArrayList<SessionRow>()) {
            @Override
            protected void convertHead(BaseViewHolder helper, SessionRow item) {
                helper.setText(R.id.tv_name, item.header);
            }

            @Override
            protected void convert(BaseViewHolder helper, SessionRow item) {
                helper.setText(R.id.tv_title, item.t.discuss_title);
                helper.setText(R.id.tv_content, item.t.location + " · " + item.t.participants + " · " + item.t.compere);
                helper.setText(R.id.tv_time, item.t.discuss_time);
            }
        };
        recyclerView.setAdapter(adapter);
        initRetrievingData();
    }

    @Override
    public void initRetrievingData() {
        // The request goes to the box's tool_url with the category_id extra. Its answer comes back
        // to onNetSuccess or onNetError on this activity.
        JBoxBean.BoxBean box = (JBoxBean.BoxBean) getIntent().getSerializableExtra("box");
        NetworkClient.getInstance().post(4097, RequestFactory.createClassIdParams(box.tool_url, getIntent().getStringExtra("category_id")), this);
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        List<SessionRow> rows = new ArrayList<>();
        // Days are flattened into one list. Two days with three and one sessions give six rows:
        // header, three sessions, header, one session.
        for (GroupDiscussBean.DiscussBean day : JsonUtil.getGson().fromJson(result.body, GroupDiscussBean.class).discuss) {
            rows.add(new SessionRow(day.discuss_date));
            for (GroupDiscussBean.DiscussBean.InfoBean session : day.info) {
                rows.add(new SessionRow(session));
            }
        }
        adapter.setNewData(rows);
        // The no-data view appears only when there are no days at all; a day with no sessions
        // still adds its header row.
        if (rows.isEmpty()) {
            showNoData();
        }
    }

    @Override
    public void onNetError(NetResults.ErrorResult error) {
        super.onNetError(error);
        showDataOrNet(error.errorCode);
    }

    /**
     * A header row carries its date in header and no session; an item row carries its session in
     * t.
     */
    static class SessionRow extends SectionEntity<GroupDiscussBean.DiscussBean.InfoBean> {
        SessionRow(String date) {
            super(true, date);
        }

        SessionRow(GroupDiscussBean.DiscussBean.InfoBean session) {
            super(session);
        }
    }
}
