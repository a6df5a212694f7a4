/*
 * Shows regulation subjects grouped into tabs by category. initViewData sets up the title bar,
 * sets the tab minimum width to a quarter of the screen, attaches an adapter to an empty list and
 * posts the category request with code 4097. The reply builds one tab per category and loads the
 * first category's subjects, and later tab selections replace the list contents. Errors for codes
 * 4097 and 4098 become toasts, other codes show the hint view, and tapping the hint sends the
 * request again.
 */
package com.callerix.cloudclassroom_samr.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;
import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.adapter.SubjectAdapter;
import com.callerix.cloudclassroom_samr.bean.JSubjectBean;
import com.callerix.cloudclassroom_samr.bean.JSuperviseLawBean;
import com.callerix.cloudclassroom_samr.ui.VariedSearchActivity;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.ScreenUtil;
import com.callerix.cloudclassroom_samr.util.ToastUtil;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SuperviseFragment extends BaseFragment {


    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Null until the 4097 reply; selectCategory reads its categories by tab position.
     */
    private JSuperviseLawBean law;
    /**
     * The same list instance is passed to the adapter and refilled in place on each category
     * change.
     */
    private List<JSubjectBean.SubjectBean> subjects = new ArrayList<>();
    private SubjectAdapter subjectAdapter;

    @Override
    public void initViewData() {
        ivBack.setVisibility(View.INVISIBLE);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.iv_search);
        tvTitleBar.setText(R.string.tab_law);

        // For example, a 1080 px wide screen gives a minimum tab width of 270 px.
        setTabMinWidth(ScreenUtil.getScreenWidth() / 4);
        initRecyclerView();
        loadLaw();
    }

    /**
     * Writes TabLayout's private requestedTabMinWidth field through reflection; if the field
     * cannot be found or set, the exception is printed and the tabs keep their default width.
     */
    void setTabMinWidth(int size) {
        try {
            Field field = tabLayout.getClass().getDeclaredField("requestedTabMinWidth");
            field.setAccessible(true);
            field.set(tabLayout, size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_supervise;
    }

    void initRecyclerView() {
        // With refresh and load-more both turned off, the layout only wraps the list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        //分割线
        Y_DividerItemDecoration dividerDecoration = new Y_DividerItemDecoration(activity) {
            @Override
            public Y_Divider getDivider(int i) {
                Y_DividerBuilder builder = new Y_DividerBuilder();
                // Every row after the first gets a 5-wide top line in the background colour, which
                // spaces out the items; the first row gets none.
                if (i > 0) {
                    builder.setTopSideLine(true, getResources().getColor(R.color.colorBg), 5, 0f, 0f);
                }
                return builder.create();
            }
        };

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(dividerDecoration);
        subjectAdapter = new SubjectAdapter(subjects);
        recyclerView.setAdapter(subjectAdapter);
    }

    @Override
    public void onHintClick() {
        loadLaw();
    }

    public void loadLaw() {
        NetworkClient.getInstance().post(4097, RequestFactory.createSignedParams(interfaceBean.supervise_law), this);
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        hideHint();
        switch (result.requestCode) {
            case 4097:
                hideHint();
                law = JsonUtil.getGson().fromJson(result.body, JSuperviseLawBean.class);
                bindTabs();
                // Loads the first category explicitly, because the tab listener is added after the
                // tabs. An empty category list has no first category to load.
                if (law.category.size() > 0) {
                    selectCategory(0);
                }
                break;
        }
    }

    @Override
    public void onNetError(NetResults.ErrorResult result) {
        super.onNetError(result);
        // Request codes 4097 and 4098 report their error message in a toast; any other code shows
        // the hint view for that error code.
        switch (result.requestCode) {
            case 4097:
            case 4098:
                ToastUtil.show(result.resultMessage);
                break;
            default:
                showHint(result.errorCode);
                break;
        }
    }

    @OnClick({R.id.iv_right})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_right:
                intent.setClass(activity, VariedSearchActivity.class);
                // Opens the shared search screen with search_type 1.
                intent.putExtra("search_type", 1);
                startActivity(intent);
                break;
        }
    }

    void bindTabs() {
        // Old tabs are removed first so a reload does not add the categories a second time; each
        // tab's tag is its category name.
        tabLayout.removeAllTabs();
        for (JSuperviseLawBean.CategoryBean category : law.category) {
            tabLayout.addTab(tabLayout.newTab().setText(category.category_name).setTag(category.category_name));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectCategory(tab.getPosition());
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
     * Replaces the shared subject list with the subjects of the category at position; position
     * must be a valid index into law.category, and setNewData then hands the same list back to the
     * adapter.
     */
    void selectCategory(int position) {
        subjects.removeAll(subjects);
        subjects.clear();
        subjects.addAll(law.category.get(position).subject);
        subjectAdapter.setNewData(subjects);
    }
}
