/*
 * Loads the interest list with request code 4097 into a three-column grid, toggles is_select on
 * tap, and on save posts the chosen ids as request 4098. The interests list is shared by the
 * adapter, the tap handler and the save loop, so the load reply replaces it and the adapter's data
 * together. A save reply sets the user's interest flag, stores the user bean and leaves the
 * screen.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.JInterestBean;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The learning interests the user picks; a tap toggles one, tv_right saves them. Opened after a
 * first login (no extra), it goes on to the main screen; with type 1 it returns.
 */
public class LearnInterestActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private List<JInterestBean.Interest> interests = new ArrayList<>();
    private BaseQuickAdapter<JInterestBean.Interest, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(R.string.learn_interest);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.tv_save);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new BaseQuickAdapter<JInterestBean.Interest, BaseViewHolder>(R.layout.item_popupwindow, interests) {
            @Override
            protected void convert(BaseViewHolder helper, JInterestBean.Interest item) {
                helper.setText(R.id.tv_name, item.name);
                // Selected names show in the main tone color and the others in black.
                helper.<TextView>getView(R.id.tv_name).setTextColor(MyApplication.getResColor(item.is_select == 1 ? R.color.colorMainTone : R.color.black));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JInterestBean.Interest interest = interests.get(position);
                // Flips 0 to 1 and 1 to 0; only this cell is redrawn to show the new color.
                interest.is_select = 1 - interest.is_select;
                adapter.notifyItemChanged(position);
            }
        });
        recyclerView.setAdapter(adapter);
        initRetrievingData();
    }

    @Override
    public void initRetrievingData() {
        NetworkClient.getInstance().post(4097, RequestFactory.createSignedParams(interfacesBean.learning_interest), this);
    }

    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        // Only ids with is_select 1 are sent. For example, selected ids 3 and 7 go as "3,7", and
        // with none selected an empty string is sent.
        List<String> chosen = new ArrayList<>();
        for (JInterestBean.Interest interest : interests) {
            if (interest.is_select == 1) {
                chosen.add(interest.id);
            }
        }
        NetworkClient.getInstance().post(4098, RequestFactory.createInterestParams(interfacesBean.learning_interest_select, TextUtils.join(",", chosen)), this);
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        // Any other request code is the save reply.
        if (result.requestCode == 4097) {
            interests = JsonUtil.getGson().fromJson(result.body, JInterestBean.class).interest;
            adapter.setNewData(interests);
        } else {
            // Setting interest to 1 and storing the bean as JSON under userbean keeps the flag in
            // shared preferences, not only in memory.
            MyApplication.getUserBean().interest = 1;
            sharedPreUtil.put("userbean", JsonUtil.getGson().toJson(MyApplication.getUserBean()));
            // With no type extra, the default 0 opens MainActivity before finishing; type 1 only
            // closes this screen.
            if (getIntent().getIntExtra("type", 0) != 1) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }
    }

    @Override
    public void onNetError(NetResults.ErrorResult error) {
        super.onNetError(error);
        // Load errors and save errors both end in the list error view.
        showListError(error);
    }
}
