/*
 * Shows a paged three-column grid of lecturers for one category and lets the user switch category
 * from a popup opened by the title bar's right icon. Every request goes through loadLecturers,
 * which posts the current lecturerType and pageNo. The same reply carries the category list, so
 * each success rebuilds categoryNames and the popup. Loading more raises pageNo, a failure takes
 * it back, and picking a category resets the page, empties the list and reloads.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.adapter.LecturerAdapter;
import com.callerix.cloudclassroom_samr.bean.JLecturerBean;
import com.callerix.cloudclassroom_samr.bean.LecturerBean;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.ToastUtil;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;
import com.callerix.cloudclassroom_samr.view.ListPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class LecturerListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_lecturer_category)
    TextView tvLecturerCategory;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The adapter is handed this same list; pages are appended here and never replaced, except by
     * clear on a category change.
     */
    List<LecturerBean> lecturers = new ArrayList<>();
    LecturerAdapter lecturerAdapter;
    /**
     * Replaced by every successful reply and null until the first one, so the popup and category
     * labels only exist after a success.
     */
    List<JLecturerBean.CategoryBean> categories;

    List<String> categoryNames = new ArrayList<>();
    /**
     * Tags lecturer requests so onNetSuccess can tell their replies apart from any others the base
     * class passes through.
     */
    private int lecturerRequestCode = 5001;
    /**
     * Index into categories of the shown category; starts from the "position" extra and is
     * overridden by the category whose id equals lecturerType.
     */
    private int categoryIndex = 0;
    private ListPopupWindow categoryPopup;
    private String lecturerType = "";
    /**
     * One-based page number sent with the next request.
     */
    int pageNo = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lecturer_list;
    }

    @Override
    public void initViewData() {
        String titleName = getIntent().getStringExtra("title");
        // Without a category the server lists every lecturer.
        lecturerType = getIntent().hasExtra("lecturerType") ? getIntent().getStringExtra("lecturerType") : "";
        categoryIndex = getIntent().getIntExtra("position", 0);

        tvTitleBar.setText(titleName);
        ivRight.setImageResource(R.mipmap.iv_main_more);
        ivRight.setVisibility(View.VISIBLE);

        // 设置上拉加载，但不能下拉刷新
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Raised before the request is sent; onNetError lowers it again if this page
                // fails.
                pageNo += 1;
                loadLecturers();
            }
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        lecturerAdapter = new LecturerAdapter(R.layout.item_lecturer, lecturers);
        recyclerView.setAdapter(lecturerAdapter);
        lecturerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The tapped LecturerBean travels to the detail screen as an extra.
                intent.putExtra("LecturerBean", (LecturerBean) adapter.getItem(position));
                intent.setClass(LecturerListActivity.this, LecturerDetailActivity.class);
                startActivity(intent);
            }
        });

        loadLecturers();
    }

    void loadLecturers() {
        // Builds the request from interfacesBean.teacher, the current category id and page number;
        // an empty lecturerType is sent as is.
        RequestParams requestParams = RequestFactory.createLecturerParams(interfacesBean.teacher, lecturerType, pageNo);

        NetworkClient.getInstance().post(lecturerRequestCode, requestParams, this);
    }

    /**
     * Repeats the current request with the same category and page.
     */
    @Override
    public void initRetrievingData() {
        loadLecturers();
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        dismissDataOrNet();
        if (result.requestCode == lecturerRequestCode) {
            JLecturerBean jLecturerBean = JsonUtil.getGson().fromJson(result.body, JLecturerBean.class);

            categories = jLecturerBean.category;
            categoryNames = new ArrayList<>();

            for (JLecturerBean.CategoryBean categoryBean : categories) {
                categoryNames.add(categoryBean.name);
            }

            // With an empty category list the labels keep their previous text and categoryIndex is
            // left as it was.
            if (categories.size() > 0) {
                // 根据传过来的类型判断是在第几个页面
                for (int i = 0; i < categories.size(); i++) {
                    if(categories.get(i).id.equals(lecturerType))
                    {
                        categoryIndex = i;
                    }
                }

                tvLecturerCategory.setText(categories.get(categoryIndex).name);
                tvTitleBar.setText(categories.get(categoryIndex).name);
            }

            // Pages accumulate: page 2's lecturers are added after page 1's, and the adapter is
            // given the whole list again.
            lecturers.addAll(jLecturerBean.lecturer);

            lecturerAdapter.setNewData(lecturers);

            // The old popup is closed before a new one is built over the fresh categoryNames.
            if (categoryPopup != null) {
                categoryPopup.dismiss();
            }

            showCategoryPopup();

            if (lecturers.size() == 0) {
                // 没有数据了
                showNoData();
            }

            // An empty page means there is nothing further, so load-more stays off until a
            // category is picked again.
            if (jLecturerBean.lecturer.size() == 0) {
                // 没有数据了，禁止加载
                refreshLayout.setEnableLoadMore(false);
            }
        }
        // Runs for every reply so the load-more footer always stops.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onNetError(NetResults.ErrorResult error) {
        super.onNetError(error);
        refreshLayout.finishLoadMore();
        ToastUtil.show(error.resultMessage);
        // A failed page is asked for again on the next pull.
        if (pageNo > 1) {
            pageNo -= 1;
        }

        // The error view appears only when nothing has loaded yet; with lecturers on screen only
        // the toast is shown.
        if (lecturers.size() <= 0) {
            showDataOrNet(error.errorCode);
        }
    }


    void showCategoryPopup() {
        // Built from the current categoryNames with ivRight passed as its view; selecting a
        // position sets both labels and lecturerType from categories at that index.
        categoryPopup = new ListPopupWindow(this, categoryNames, ivRight, new ListPopupWindow.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                categoryIndex = position;

                tvLecturerCategory.setText(categories.get(position).name);
                tvTitleBar.setText(categories.get(position).name);

                lecturerType = categories.get(position).id;

                // 重置页数
                pageNo = 1;
                // 重新启用加载更多
                refreshLayout.setEnableLoadMore(true);

                // Clearing first keeps page 1 of the new category from being appended after the
                // old category's lecturers.
                lecturers.clear();
                lecturerAdapter.setNewData(lecturers);

                loadLecturers();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                // 更多
                if (categoryPopup != null) {
                    // Marks the current category before showing; nothing happens while the popup
                    // is still null, before the first successful reply.
                    categoryPopup.selectItem(categoryIndex);
                    categoryPopup.show();
                }
                break;
        }
    }
}
