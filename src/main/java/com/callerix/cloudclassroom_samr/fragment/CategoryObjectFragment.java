/*
 * Loads the category tree from the server and shows it flattened as one sectioned list.
 * initViewData sets up the list, then calls onHintClick to send the request, which the hint tap
 * also re-sends. onNetSuccess rebuilds rows as a header per group followed by its categories
 * depth-first. Tapping a non-header row opens the course list with that category's name, id and
 * group type.
 */
package com.callerix.cloudclassroom_samr.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.JCategoryBean;
import com.callerix.cloudclassroom_samr.ui.CourseListActivity;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The category tab: the course categories by group, sub-categories after their parent. A category
 * opens its course list.
 */
public class CategoryObjectFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The adapter's data; replaced on each reply and handed to the adapter, so the click handler
     * indexes the same list the adapter shows.
     */
    private List<CategoryRow> rows = new ArrayList<>();
    private BaseSectionQuickAdapter<CategoryRow, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(R.string.tab_category);
        ivBack.setVisibility(View.INVISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Both layouts must contain tv_name: headers show the group name, other rows the category
        // name.
        adapter = new BaseSectionQuickAdapter<CategoryRow, BaseViewHolder>(R.layout.item_popupwindow, R.layout.layout_main_lecturer, rows) {
            @Override
            protected void convertHead(BaseViewHolder helper, CategoryRow item) {
                helper.setText(R.id.tv_name, item.header);
            }

            @Override
            protected void convert(BaseViewHolder helper, CategoryRow item) {
                helper.setText(R.id.tv_name, item.t.category_name);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CategoryRow row = rows.get(position);
                if (!row.isHeader) {
                    // groupType is the type of the group the category came from, carried down to
                    // every nested category.
                    CourseListActivity.startWithCategory(activity, row.t.category_name, 108, row.groupType, row.t.id);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        onHintClick();
    }

    @Override
    public void onHintClick() {
        // Sends the signed category request; the reply comes back through onNetSuccess or
        // onNetError.
        NetworkClient.getInstance().post(4097, RequestFactory.createSignedParams(interfaceBean.category), this);
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        hideHint();
        // A new list each time, so a repeat load replaces rather than appends. Example: group A
        // with category X whose child is Y gives rows [A, X, Y].
        rows = new ArrayList<>();
        for (JCategoryBean.CategoryGroupBean group : JsonUtil.getGson().fromJson(result.body, JCategoryBean.class).category_group) {
            rows.add(new CategoryRow(group.group_name));
            addCategories(group.category, group.type);
        }
        adapter.setNewData(rows);
        // Only when there were no groups; a group without categories still adds its header.
        if (rows.size() == 0) {
            showNoData();
        }
    }

    /**
     * Depth-first recursion: each category is followed by all its descendants before its next
     * sibling, all tagged with the same groupType; a null child list ends a branch.
     */
    void addCategories(List<JCategoryBean.CategoryGroupBean.CategoryBean> categories, int groupType) {
        if (categories == null) return;
        for (JCategoryBean.CategoryGroupBean.CategoryBean category : categories) {
            rows.add(new CategoryRow(category, groupType));
            addCategories(category.category, groupType);
        }
    }

    @Override
    public void onNetError(NetResults.ErrorResult error) {
        super.onNetError(error);
        showHint(error.errorCode);
    }

    /**
     * Header rows carry only the group name and leave groupType 0; content rows carry the category
     * and its group's type.
     */
    static class CategoryRow extends SectionEntity<JCategoryBean.CategoryGroupBean.CategoryBean> {
        int groupType;

        CategoryRow(String groupName) {
            super(true, groupName);
        }

        CategoryRow(JCategoryBean.CategoryGroupBean.CategoryBean category, int groupType) {
            super(category);
            this.groupType = groupType;
        }
    }
}
