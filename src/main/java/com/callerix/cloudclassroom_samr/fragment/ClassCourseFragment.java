/*
 * Shows a class's courses as an expandable list of module groups, filtered by a course-kind value
 * and a completion value that are sent with each list request. The filters come from a two-tab
 * TabLayout or from two popup filter menus shown in an overlay, depending on the class type
 * checked in updateTabVisibility before every request. Each tab or popup selection clears the
 * groups, records the filter in selectedTab or completedFilter, and calls loadCourseList.
 * onNetSuccess then refills moduleCourses, stores every course and refreshes the adapter. A sticky
 * class event replaces the class and reloads, while progress-sync events patch loaded courses in
 * place without a request.
 */
package com.callerix.cloudclassroom_samr.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;
import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.db.CourseDbHelper;
import com.callerix.cloudclassroom_samr.adapter.CourseListAdapter2;
import com.callerix.cloudclassroom_samr.bean.ClazzBean;
import com.callerix.cloudclassroom_samr.bean.CourseBean;
import com.callerix.cloudclassroom_samr.bean.JsonCourseBean;
import com.callerix.cloudclassroom_samr.bean.JsonCourseSyncBean;
import com.callerix.cloudclassroom_samr.bean.ModuleCourseBean;
import com.callerix.cloudclassroom_samr.ui.CourseDetailActivity;
import com.callerix.cloudclassroom_samr.ui.widget.FilterPopup;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.ScreenUtil;
import com.callerix.cloudclassroom_samr.util.ToastUtil;
import com.callerix.cloudclassroom_samr.util.event.EventBusUtils;
import com.callerix.cloudclassroom_samr.util.event.EventTypes;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 班级课程
 */

@SuppressLint("ValidFragment")
public class ClassCourseFragment extends BaseFragment {


    // 主修、选修 的tab
    @BindView(R.id.rl_tabA)
    RelativeLayout mElectiveView;
    @BindView(R.id.rl_tabB)
    RelativeLayout mCompletedView;
    @BindView(R.id.rl_content)
    RelativeLayout mContentLayout;

    @BindView(R.id.tab_layout)
    LinearLayout tabLayout;
    @BindView(R.id.tl_top_indicator)
    TabLayout tlTopIndicator;
    // 选中的 主修、选修 的tab
    private int selectedTab = 1;

    // 已完成 未完成
    private int completedFilter = 0;
    // 当前展开的筛选tab
    private int currentTab = -1;

    /**
     * Overlay content inflated once in initSearchMenu; showSearchContent reattaches it to
     * mContentLayout each time a popup opens.
     */
    private View searchMenuView;
    // 搜索布局中的主界面
    private RelativeLayout searchMenuLayout;
    /**
     * Popup for the course-kind filter; its item index i becomes selectedTab i + 1.
     */
    private FilterPopup electivePopup;
    /**
     * Popup for the completion filter; its item index is used directly as completedFilter.
     */
    private FilterPopup completedPopup;
    // 列表
    private List<String> electiveItems;
    private List<String> completedItems;


    /**
     * Created in initLists. updateCourseAdapterStatus calls it directly, while
     * onEvsCourseListUpdate checks it for null first.
     */
    private CourseListAdapter2 courseAdapter;
    /**
     * Tag passed with the list request to NetworkClient.
     */
    private final int requestCode = 0x1001;
    private List<CourseBean> courseList = new ArrayList<>();
    /**
     * Module groups shown by the list; the group and child positions from the list's click
     * callbacks index into this list.
     */
    private List<ModuleCourseBean> moduleCourses = new ArrayList<>();
    // 数据
    private ClazzBean clazz;

    @BindView(R.id.expand_list)
    ExpandableListView expandList;
    @BindView(R.id.rl_tl_top)
    RelativeLayout rlTlTop;
    @BindView(R.id.tv_A)
    TextView tvA;
    @BindView(R.id.tv_B)
    TextView tvB;
    @BindView(R.id.rl_customized_two)
    RelativeLayout rlCustomizedTwo;


    /**
     * Takes the class directly; onAttach replaces it when the fragment has arguments.
     */
    public ClassCourseFragment(ClazzBean clazz) {
        this.clazz = clazz;
    }

    /**
     * No-argument form, which leaves clazz to come from the "bean" argument or the sticky class
     * event.
     */
    public ClassCourseFragment() {
    }

    /**
     * 获取对应的班级信息
     *
     * @param context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When arguments exist they override the constructor value, so a missing "bean" entry
        // leaves clazz null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            clazz = (ClazzBean) arguments.getSerializable("bean");
        }
    }


    @Override
    public void initViewData() {

        // Registering also delivers any earlier sticky class event to onEvsClassDetailData, which
        // starts a load.
        EventBusUtils.register(this);
        // initLists creates the popups, the list listeners and courseAdapter.
        initLists();
        initTabs();
        initSearchMenu();

    }

    @Override
    public void onHintClick() {
        // Tapping the hint reloads the list.
        loadCourseList();
    }

    /**
     * 加载课程列表
     */
    void loadCourseList() {

        // Runs first because it may reset selectedTab or completedFilter to -1 for this class type
        // before they are turned into text.
        updateTabVisibility();

        // A value of -1 means no filter and is sent as an empty string; otherwise the number is
        // sent as text. For example, a type 1 class on the second tab sends "2" and "".
        String strSelectedIndex = selectedTab == -1 ? "" : ("" + selectedTab);
        String strCompleteIndex = completedFilter == -1 ? "" : ("" + completedFilter);

        // Needs clazz to be set, because clazz.id is read here; the result comes back to this
        // fragment's onNetSuccess or onNetError.
        NetworkClient.getInstance().post(requestCode
                , RequestFactory.createCompleteParams(interfaceBean.class_course, clazz.id, strSelectedIndex, strCompleteIndex)
                , this);
    }

    void updateTabVisibility() {
        // Type 2 shows the two popup filter tabs and keeps both filter values.
        if (clazz.type == 2) {
            rlTlTop.setVisibility(View.GONE);
            rlCustomizedTwo.setVisibility(View.VISIBLE);
        } else if (clazz.type == 1) {
            rlTlTop.setVisibility(View.VISIBLE);
            rlCustomizedTwo.setVisibility(View.GONE);
            completedFilter = -1;
        } else {
            rlTlTop.setVisibility(View.GONE);
            rlCustomizedTwo.setVisibility(View.GONE);
            selectedTab = -1;
            completedFilter = -1;
        }
        // 更新adapter状态
        updateCourseAdapterStatus();
    }

    void initTabs() {
        // Cleared first, so a repeat call does not add the two tabs twice.
        tlTopIndicator.removeAllTabs();

        // Adding the first tab to an empty TabLayout selects it before the listener is attached,
        // so no load fires here and selectedTab keeps its default of 1.
        tlTopIndicator.addTab(tlTopIndicator.newTab().setText(R.string.compulsory_course));
        tlTopIndicator.addTab(tlTopIndicator.newTab().setText((R.string.optional_course)));

        tlTopIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions start at 0, so position 1 becomes selectedTab 2.
                selectedTab = tab.getPosition() + 1;
                // Drops the old groups before the request for the new filter.
                moduleCourses.clear();
                loadCourseList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        ScreenUtil.setTabIndicator(tlTopIndicator);

    }

    void initLists() {
        electiveItems = new ArrayList<>();
        // Item order matters: index 0 is the compulsory kind and index 1 the optional kind, which
        // give selectedTab 1 and 2.
        electiveItems.add(getString(R.string.compulsory_course));
        electiveItems.add(getString(R.string.optional_course));

        completedItems = new ArrayList<>();
        completedItems.add(getString(R.string.completed_no));
        completedItems.add(getString(R.string.completed_yes));


        electivePopup = new FilterPopup(activity);
        electivePopup.setItems(electiveItems, 0);
        electivePopup.setOnSelectListener(new FilterPopup.FilterSelectListener() {
            @Override
            public void onSelected(int index, String title) {
                selectedTab = index + 1;
                // The listener, if set, receives the new selectedTab as text and an empty second
                // value.
                if (tabListener != null)
                    tabListener.onFilterChanged(selectedTab + "", "");
                // Closes the overlay and resets both indicators before the label and the list
                // change.
                hideSearchMenu();
                tvA.setText(title);
                moduleCourses.clear();
                loadCourseList();
            }
        });

        completedPopup = new FilterPopup(activity);
        completedPopup.setItems(completedItems, 0);
        completedPopup.setOnSelectListener(new FilterPopup.FilterSelectListener() {
            @Override
            public void onSelected(int index, String title) {
                // The item index is stored as it is: 0 for the first item, 1 for the second.
                completedFilter = index;
                // The listener gets the index plus one, while the request uses the plain index, so
                // the second item reports "2" here and "1" in the request.
                if (tabListener != null)
                    tabListener.onFilterChanged((index + 1) + "", "");
                hideSearchMenu();
                tvB.setText(title);
                moduleCourses.clear();
                loadCourseList();
            }
        });

        new Y_DividerItemDecoration(activity) {
            @Override
            public Y_Divider getDivider(int position) {
                Y_DividerBuilder builder = new Y_DividerBuilder();

                if (position > 0) {
                    builder.setTopSideLine(true, getResources().getColor(R.color.colorBg), 5f, 0f, 0f);
                }
                return builder.create();
            }
        };

        expandList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false lets the list expand or collapse the group itself.
                return false;
            }
        });

        expandList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Only a class with register_status 2 opens courses; any other status shows the
                // class's learnable_message.
                if (clazz.register_status == 2) {

                    // Each course decides on its own: is_allow_study 1 opens its detail by
                    // course_id, and any other value shows its not_allow_study_tips.
                    if (moduleCourses.get(groupPosition).course.get(childPosition).is_allow_study == 1) {
                        CourseDetailActivity.startById(activity, moduleCourses.get(groupPosition).course.get(childPosition).course_id);
                    } else {
                        ToastUtil.show(moduleCourses.get(groupPosition).course.get(childPosition).not_allow_study_tips);
                    }
                } else {
                    ToastUtil.show(clazz.learnable_message);
                }

                // Returning true consumes the click.
                return true;
            }
        });

        expandList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });

        expandList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                //点击自动折叠
                int l = expandList.getExpandableListAdapter().getGroupCount();
                // Collapses every other group, so only the expanded one stays open; expanding
                // group 2 of four collapses 0, 1 and 3.
                for (int i = 0; i < l; i++) {
                    if (groupPosition != i) {
                        expandList.collapseGroup(i);
                    }
                }
            }
        });


        // Built over moduleCourses and the current register_status, so clazz must be set before
        // initLists runs.
        courseAdapter = new CourseListAdapter2(activity, moduleCourses, clazz.register_status);
        expandList.setAdapter(courseAdapter);

    }

    public void collapseAllGroups() {
        // Uses the number of loaded groups as the group count.
        int l = moduleCourses.size();
        for (int i = 0; i < l; i++) {
            expandList.collapseGroup(i);
        }
    }

    void initSearchMenu() {
        // Inflated without a parent; showSearchContent attaches it later.
        searchMenuView = View.inflate(activity, R.layout.layout_search_menu_content, null);
        // Inner container whose single child is swapped between the two popup views.
        searchMenuLayout = (RelativeLayout) searchMenuView.findViewById(R.id.rl_main);
        // Tapping the overlay closes it and resets the indicators.
        mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSearchMenu();
            }
        });
    }

    @OnClick({R.id.rl_tabA, R.id.rl_tabB})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            // tab, 选修
            case R.id.rl_tabA:
                // The listener, if any, is told which tab view was tapped before the popup opens.
                if (tabListener != null)
                    tabListener.onTabViewClicked(mElectiveView);
                showElectivePopup();
                break;

            // tab, 完成状态
            case R.id.rl_tabB:
                if (tabListener != null)
                    tabListener.onTabViewClicked(mCompletedView);
                showCompletedPopup();
                break;
        }
    }

    private void showElectivePopup() {
        searchMenuLayout.removeAllViews();
        // A width and height of -1 mean match parent.
        searchMenuLayout.addView(electivePopup.getView(), -1, -1);
        // In the indicator methods, index 1 means tvA and 2 means tvB.
        switchTab(1);
    }

    private void showCompletedPopup() {
        searchMenuLayout.removeAllViews();
        searchMenuLayout.addView(completedPopup.getView(), -1, -1);
        switchTab(2);
    }

    private void switchTab(int index) {
        // The overlay is shown first; then the previous tab's arrow is reset, the overlay content
        // is reattached and the new tab is highlighted.
        mContentLayout.setVisibility(View.VISIBLE);

        if (currentTab != -1) {
            // 这里把之前的向下.
            resetTabIndicator(currentTab);
        }

        showSearchContent();
        highlightTabIndicator(index);
        // Remembered so the next switch can reset this tab; hideSearchMenu resets both tabs but
        // leaves this value as it is.
        currentTab = index;
    }

    private void hideSearchMenu() {
        // Removing all views detaches searchMenuView, which showSearchContent adds back on the
        // next open.
        mContentLayout.setVisibility(View.GONE);
        mContentLayout.removeAllViews();
        this.resetIndicators();
    }


    /**
     * Callbacks for a host that follows tab taps and filter changes.
     */
    public interface TabActionListener {
        void onTabViewClicked(View view);

        void onFilterChanged(String firstValue, String secondValue);
    }

    private TabActionListener tabListener;

    /**
     * Shows the label with the drawable on its right. The bounds are set from the drawable's
     * minimum size because setCompoundDrawables uses the bounds as given. The text colour changes
     * only when the drawable loads.
     */
    public void setTabIndicator(TextView tabIndicator, int resId, int colorId) {
        tabIndicator.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tabIndicator.setCompoundDrawables(null, null, drawable, null);
            tabIndicator.setTextColor(getResources().getColor(colorId));
        }
    }

    /**
     * 重置tab指示符的视图
     */
    void resetTabIndicator(int index) {
        // Values other than 1 and 2 change nothing.
        if (index == 1) {
            setTabIndicator(tvA, R.mipmap.iv_point_bottom, R.color.colorGrey);
        } else if (index == 2) {
            setTabIndicator(tvB, R.mipmap.iv_point_bottom, R.color.colorGrey);
        }
    }

    void highlightTabIndicator(int index) {
        if (index == 1) {
            setTabIndicator(tvA, R.mipmap.iv_point_top, R.color.colorMainTone);
        } else if (index == 2) {
            setTabIndicator(tvB, R.mipmap.iv_point_top, R.color.colorMainTone);
        }
    }

    /**
     * Resets both tabs, whatever currentTab holds.
     */
    void resetIndicators() {
        setTabIndicator(tvA, R.mipmap.iv_point_bottom, R.color.colorGrey);
        setTabIndicator(tvB, R.mipmap.iv_point_bottom, R.color.colorGrey);
    }


    private void showSearchContent() {
        // Clears the overlay before adding searchMenuView, so repeated opens do not add it twice.
        mContentLayout.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        mContentLayout.addView(searchMenuView, params);
    }

    /**
     * Sticky, so a class event posted before registration is still delivered on register; each
     * delivery replaces clazz and reloads.
     */
    @Subscribe(sticky = true)
    public void onEvsClassDetailData(EventTypes.ClazzEvent event) {
        clazz = event.clazz;
        loadCourseList();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_class_course;
    }


    @Override
    public void onNetSuccess(NetResults.Result result) {
        // The hint is hidden before parsing, so an empty result can then show the no-data hint.
        super.onNetSuccess(result);
        hideHint();

        // The response replaces moduleCourses entirely, and every course is saved through
        // CourseDbHelper. setModules runs before expandGroup(0) so that group 0 exists. An empty
        // result shows the no-data hint.
        JsonCourseBean dataContainer = JsonUtil.getGson().fromJson(result.body, JsonCourseBean.class);

        moduleCourses.clear();
        moduleCourses.addAll(dataContainer.class_unit_course);

        for (ModuleCourseBean moduleCourseBean : moduleCourses) {
            for (CourseBean courseBean : moduleCourseBean.course) {
                CourseDbHelper.saveCourse(courseBean);
            }
        }


        courseAdapter.setModules(moduleCourses);
        if (moduleCourses.size() > 0) {
            expandList.expandGroup(0);
        }
        // Refreshes the adapter mode from register_status, which a class event may have changed
        // since the adapter was built.
        updateCourseAdapterStatus();
        if (moduleCourses.size() == 0)
            showNoData();
    }

    void updateCourseAdapterStatus() {

        // The adapter's mode follows register_status, the same value that gates child clicks.
        courseAdapter.setMode(clazz.register_status);
    }

    @Override
    public void onNetError(NetResults.ErrorResult result) {
        super.onNetError(result);
        // Shows a hint for the error code in place of the list.
        this.showHint(result.errorCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvsCourseListUpdate(EventTypes.CourseSyncEvent event) {

        // Each loaded course takes study_duration and is_completed from the first sync record with
        // the same course_id; courses without a record keep their values. For example, records for
        // ids 7 and 9 update only those two courses.
        List<JsonCourseSyncBean.Data> data = event.syncBean.course;


        for (ModuleCourseBean moduleCourseBean : moduleCourses) {
            for (CourseBean courseBean : moduleCourseBean.course) {
                int id = courseBean.course_id;
                // 同步学习进度.
                for (JsonCourseSyncBean.Data d : data) {
                    if (id == d.course_id) {
                        courseBean.study_duration = d.study_duration;
                        courseBean.is_completed = d.is_completed;
                        break;
                    }
                }
            }
        }
        // Null-checked before use; setModules then refreshes the list from the patched objects.
        if (courseAdapter != null)
            courseAdapter.setModules(moduleCourses);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvsCourseExpand(EventTypes.TickEvent event) {
        // A tick event collapses every group.
        this.collapseAllGroups();
    }

}
