/*
 * Shows a paged list of courses with swipe-to-delete rows, where the data source and filters
 * depend on an integer course type read from the launch intent. initViewData reads the extras and
 * builds the optional-course tabs, the list and the headers. loadCourses then dispatches on
 * courseType to one loader, which posts a request tagged with a request code. onNetSuccess appends
 * the parsed page to courseList, which the adapter displays, and advances pageNo. Year tabs, a
 * title-bar menu, a subject year popup and a three-tab date dropdown each clear courseList and
 * reset pageNo to 1 before reloading. Swipe deletes, course sync events and network errors edit or
 * report on that same list.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.db.CourseDbHelper;
import com.callerix.cloudclassroom_samr.adapter.CourseListAdapter;
import com.callerix.cloudclassroom_samr.bean.CourseBean;
import com.callerix.cloudclassroom_samr.bean.JsonCourseBean;
import com.callerix.cloudclassroom_samr.bean.JsonCourseSyncBean;
import com.callerix.cloudclassroom_samr.util.event.EventBusUtils;
import com.callerix.cloudclassroom_samr.util.event.EventTypes;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;
import com.callerix.cloudclassroom_samr.util.ScreenUtil;
import com.callerix.cloudclassroom_samr.util.AppConfigUtil;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.ToastUtil;
import com.callerix.cloudclassroom_samr.view.CustomDialog;
import com.callerix.cloudclassroom_samr.view.ListPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each loader passes this activity as the network callback, and the request code it sends comes
 * back in onNetSuccess and onNetError. That code is how delete replies are told apart from list
 * pages.
 */
public class CourseListActivity extends BaseActivity {
    @BindView(R.id.ll_new_course_header)
    LinearLayout llNewCourseHeader;
    @BindView(R.id.rl_tabA)
    RelativeLayout rlTabA;
    @BindView(R.id.rl_tabB)
    RelativeLayout rlTabB;
    @BindView(R.id.rl_tabC)
    RelativeLayout rlTabC;
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.tv_course_period)
    TextView tvCoursePeriod;
    @BindView(R.id.tv_course_hours)
    TextView tvCourseHours;
    @BindView(R.id.tv_course_num)
    TextView tvCourseNum;
    @BindView(R.id.rl_data_complete)
    RelativeLayout rlDataComplete;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_A)
    TextView tvA;
    @BindView(R.id.tv_B)
    TextView tvB;
    @BindView(R.id.tv_C)
    TextView tvC;
    @BindView(R.id.split_view)
    View splitView;
    @BindView(R.id.ll_tab_layout)
    LinearLayout llTab;
    @BindView(R.id.ll_Tablayout)
    LinearLayout llTabLayout;
    @BindView(R.id.tl_optional_courses_indicator)
    TabLayout optionalCourseTabLayout;
    /**
     * Backing list for the adapter, which is built on this list and given it again through
     * setNewData after each reply. Clearing or appending here changes what is shown on the next
     * refresh. Every filter change clears it before page 1 is requested.
     */
    private List<CourseBean> courseList = new ArrayList<>();
    private CourseListAdapter adapter;  //课程列表adapter
    private PopupWindow dropdownWindow;  //日期筛选下拉框
    private ListPopupWindow rightMenuPopup;  //标题栏右侧筛选下拉框
    private FrameLayout dropdownContainer;

    /**
     * Picks both the loader and the swipe menu. The -100 value lasts only until initViewData,
     * which replaces it with the "type" extra, or -1 when that extra is missing. Optional-course
     * mode then overrides it with 11, and that mode's second tab switches it to 104.
     */
    public int courseType = -100;
    private boolean optionalCourse;//限选课课程
    private String title = "";
    /**
     * yearIndex and monthIndex index yearLabels and monthLabels for the year-month filter. Both
     * return to 0 when the range type changes.
     */
    private int yearIndex = 0;
    private int monthIndex = 0;
    /**
     * Holds a day count from dayCounts, such as "30", when rangeType is 2, or a zero-padded
     * year-dash-month string when rangeType is 1. It is also built into the file name sent with
     * the request, for example "30_new.json".
     */
    private String dateFilter;  //日期过滤条件
    /**
     * The 1-based page to request next. onNetSuccess increments it only after a non-empty page, so
     * a load-more that follows an empty page asks for the same page again.
     */
    private int pageNo = 1;
    /**
     * Set to 0 or 1 by the title-bar menu shown for type 102. In loadCourses it picks request code
     * 102 or 103.
     */
    private int rightMenuIndex = 0;
    /**
     * Adapter position of the row whose delete was confirmed. onNetSuccess reads it back when the
     * delete reply arrives to know which row to drop.
     */
    private int swipePosition = 0;
    private String strId;
    private String selectedYear;
    private List<String> rightMenuItems;
    /**
     * Taken from the "category_type" extra, 0 when that extra is absent; only the recommend
     * request sends it.
     */
    private int rangeTypeIndex;
    /**
     * Index into yearList for the subject year filter, read by loadSubjectCoursesByYear and used
     * to pre-select the year popup.
     */
    private int yearOptionIndex = 0;

    /**
     * Replaced by the years field of every list reply and used by the subject year popup and its
     * loader.
     */
    private List<String> yearList = new ArrayList<>();

    /**
     * Adds a single delete item on the right only for elective (101), favorite (105) and optional
     * (11) lists; every other type gets no menu item.
     */
    SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);

            if (courseType == 101 || courseType == 105 || courseType == 11) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(CourseListActivity.this)
                        .setBackground(R.color.colorMainTone)
                        .setText(R.string.tv_delete)
                        .setTextColor(Color.WHITE)
                        .setTextSize(20)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);
            }
        }
    };

    /**
     * Closes the menu, then asks for confirmation before posting the delete. Types 101 and 11
     * remove the user's course selection with code 4097, keyed by user_course_id. Type 105 removes
     * a favorite with code 4098, keyed by course_id. Nothing changes locally here; the row is
     * dropped only when onNetSuccess handles the reply.
     */
    SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();

            // Kept in a field rather than only captured, because the reply handler, not this
            // listener, removes the row.
            swipePosition = menuBridge.getAdapterPosition();

            String hint = "";
            if (courseType == 101 || courseType == 11) {
                hint = getString(R.string.hint_delete_course);
            } else if (courseType == 105) {
                hint = getString(R.string.hint_delete_favorite_course);
            }

            CustomDialog dialog = new CustomDialog.Builder(CourseListActivity.this)
                    .setTitleRes(R.string.tv_tip)
                    .setMessage(hint)
                    .setConfirmButtonRes(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (courseType == 101 || courseType == 11) {
                                NetworkClient.getInstance().post(4097,
                                        RequestFactory.createUserCourseParams(interfacesBean.course_unelective, "" + courseList.get(swipePosition).user_course_id), CourseListActivity.this);
                            } else if (courseType == 105) {
                                NetworkClient.getInstance().post(4098,
                                        RequestFactory.createCourseIdParams(interfacesBean.course_unfavorite, "" + courseList.get(swipePosition).course_id), CourseListActivity.this);
                            }
                        }
                    }).setCancelButtonRes(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            // Not cancelable, so the dialog closes only through one of its two buttons.
            dialog.setCancelable(false);
            dialog.show();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_list;
    }

    @Override
    public void initViewData() {
        EventBusUtils.register(this);
        // A missing "type" yields -1, the newest-courses mode. startOptional never sets this
        // extra, so optional launches depend on the override below.
        courseType = this.getIntent().getIntExtra("type", -1);
        title = this.getIntent().getStringExtra("title");
        strId = getIntent().getStringExtra("strID");
        rangeTypeIndex = getIntent().getIntExtra("category_type", 0);
        optionalCourse = getIntent().getBooleanExtra("optionalCourse", false);

        // Type 8 always gets the fixed list title, whatever title was passed.
        if (TextUtils.isEmpty(title) || courseType == 8) {
            tvTitleBar.setText("课程列表");
        } else {
            tvTitleBar.setText(title);
        }

        // Both filter headers start hidden; the optional branch and updateTabVisibility show the
        // ones the type needs.
        llTabLayout.setVisibility(View.GONE);
        llNewCourseHeader.setVisibility(View.GONE);

        // Optional mode shows its own two-tab switcher. Tab 0 lists unfinished optional courses
        // (type 11) with the year tabs and summary hidden. Tab 1 lists completed courses (type
        // 104) with the year tabs and completion summary visible. Each switch resets paging and
        // clears the list before loading.
        if (optionalCourse) {
            //限选课
            optionalCourseTabLayout.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            llTabLayout.setVisibility(View.VISIBLE);
            courseType = 11;
            optionalCourseTabLayout.addTab(optionalCourseTabLayout.newTab().setText(R.string.learn_un));
            optionalCourseTabLayout.addTab(optionalCourseTabLayout.newTab().setText(R.string.learn_finish));
            // Attached after both tabs are added, so the automatic selection of the first tab
            // triggers no load. The first request comes from setupTabs, with courseType already
            // 11.
            optionalCourseTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    switch (tab.getPosition()) {
                        case 0:
                            courseType = 11;
                            tabLayout.setVisibility(View.GONE);
                            rlDataComplete.setVisibility(View.GONE);
                            pageNo = 1;
                            courseList.clear();
                            loadCourses();
                            break;
                        case 1:
                            courseType = 104;
                            tabLayout.setVisibility(View.VISIBLE);
                            rlDataComplete.setVisibility(View.VISIBLE);
                            pageNo = 1;
                            courseList.clear();
                            loadCourses();
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
            ScreenUtil.setTabIndicator(optionalCourseTabLayout);
        }
        setupRefreshAndList();
        setupTabs();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        if (courseType == 107) {
            // Removing the list from itself empties it, the same as clear().
            courseList.removeAll(courseList);
            pageNo = 1;
            loadRecommendCourses();
        }
    }

    //初始化tab
    void setupTabs() {
        if (courseType == 102) {
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setImageResource(R.mipmap.iv_main_more);
            if (rightMenuPopup != null) {
                rightMenuPopup.dismiss();
            }
            initRightMenuPopup();
            tvTitleBar.setText(rightMenuItems.get(0));
        } else if (courseType == 107) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(R.string.learn_interest);
        }
        updateTabVisibility();
        setTabMinWidth(ScreenUtil.getScreenWidth() / 4);  //设置TabLayout Tab的最小宽度
        setupYearTabs();
        loadCourses();
    }

    //初始化刷新控件及课程列表
    void setupRefreshAndList() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadCourses();
                refreshlayout.finishLoadMore();
            }
        });
        refreshLayout.setEnableRefresh(false);
        Y_DividerItemDecoration divider = new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_DividerBuilder builder = new Y_DividerBuilder();
                // Every row except the first gets a top line of width 5 in the background colour,
                // so cards are separated without a line above the list.
                if (itemPosition > 0) {
                    builder.setTopSideLine(true, getResources().getColor(R.color.colorBg), 5, 0, 0);
                }
                return builder.create();
            }
        };
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setSwipeMenuCreator(menuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        recyclerView.addItemDecoration(divider);
        adapter = new CourseListAdapter(courseList, courseType);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Writes TabLayout's private requestedTabMinWidth field through reflection. Any failure, such
     * as the field not existing under that name, is printed and ignored, leaving the default
     * minimum width. setupTabs passes a quarter of the screen width, for example 270 on a
     * 1080-pixel-wide screen.
     */
    void setTabMinWidth(int minWidth) {
        //设置TabLayout Tab的最小宽度
        try {
            Field requestedTabMinWidthField = tabLayout.getClass().getDeclaredField("requestedTabMinWidth");
            requestedTabMinWidthField.setAccessible(true);
            requestedTabMinWidthField.set(tabLayout, minWidth);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Types 11 and 104 set the year-tab row's visibility; types -1 and -2 show the date-filter
     * header and build its panels. Every other type leaves both as initViewData left them.
     */
    void updateTabVisibility() {
        switch (courseType) {
            case 11:
                tabLayout.setVisibility(View.GONE);
                break;
            case 104:
                tabLayout.setVisibility(View.VISIBLE);
                break;
            case -2:
            case -1:
                llNewCourseHeader.setVisibility(View.VISIBLE);
                setupRangeTabs();
                ensurePanels();
                break;
            default:
                break;
        }
    }

    /**
     * Creates a panel only where its field is still null. setupRangeTabs, called just before,
     * always builds durationPanel, so in practice this adds the date-range panel. monthPanel is
     * left to setupRangeTabs and the month loaders.
     */
    void ensurePanels() {
        if (newDatePanel == null) {
            newDatePanel = createDropdownPanel(this, Arrays.asList(dateRangeLabels));
        }
        if (durationPanel == null) {
            durationPanel = createDropdownPanel(this, Arrays.asList(dayLabels));
        }
    }

    /**
     * Static, so it needs no activity instance. onNetSuccess calls it for a 4097 reply while the
     * course is still in the adapter, updating the application's course status and the stored row.
     */
    public static void recordCourseClick(CourseBean course) {
        MyApplication.getInstance().updateCourseStatus(course.course_no, 0);
        CourseDbHelper.updateCourse(course.course_id, course.user_course_id);
    }

    /**
     * Builds one tab per year, from the current year down to four years before it: five tabs in
     * all, each tagged with its Integer year. With current year Y, the tabs read Y, Y-1 and so on
     * down to Y-4, because the loop stops at Y-5. Picking a tab stores its year as a string in
     * selectedYear, which the completed-course request sends.
     */
    void setupYearTabs() {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        final int minYear = currentYear - 5;
        // The first tab is selected as it is added: its year is the one asked for first.
        selectedYear = currentYear + "";
        tabLayout.removeAllTabs();
        while (currentYear > minYear) {
            //添加Tab
            tabLayout.addTab(tabLayout.newTab().setText(currentYear + "年").setTag(currentYear));
            currentYear--;
        }

        // The listener is attached after the tabs are added, so the automatic selection of the
        // first tab fires no load. A load happens only when another year is picked.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedYear = tab.getTag().toString();
                pageNo = 1;
                courseList.clear();
                loadCourses();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void initRetrievingData() {
        loadCourses();
    }

    /**
     * Maps courseType to its loader. Most loaders use the type as their request code, but types 0,
     * 107 and -3 all post the recommend request with code -3. Type 102 uses code 103 when the
     * title-bar menu is on its second item. Types 8 and 108 add the year filter only once a reply
     * has supplied years and built yearPopup. Unknown types load nothing.
     */
    void loadCourses() {
        switch (courseType) {
            // -100 is the field's initial value; after initViewData it is reached only if the
            // intent passes it explicitly.
            case -100:
                loadSubjectCourses();
                break;
            case -3:
                loadRecommendCourses();  //推荐课程
                break;
            case -2:
                loadLatestCoursesByRange();
                break;
            case -1:
                loadNewestCourses();
                break;
            case 0:
                loadRecommendCourses();
                break;
            case 2:  //热门课程
                loadHotCourses();
                break;
            case 8:  //学科课程
            case 108:
                if (yearPopup == null) {
                    loadSubjectCourses();
                } else {
                    loadSubjectCoursesByYear();
                }
                break;
            case 11:  //限选课
                loadUncompleteCourses();
                break;
            case 101:   //选修课
                loadElectiveCourses();
                break;
            case 102:  //必修课
                if (rightMenuIndex == 0) {
                    loadUserBxCourses();
                } else {
                    loadUserBxCoursesOther();
                }
                break;
            case 104: //已完成
                loadCompleteCourses();
                break;
            case 105: //收藏
                loadFavoriteCourses();
                break;
            case 107:
                loadRecommendCourses();
                break;
            default:
                break;
        }
    }

    /**
     * Each date-filter loader closes the dropdown first if it exists, so picking a panel item also
     * hides the panel. This request sends the page together with the range index from the launch
     * category.
     */
    void loadRecommendCourses() {
        if (dropdownWindow != null) {
            dropdownWindow.dismiss();
        }
        NetworkClient.getInstance().post(-3,
                RequestFactory.createPagedCategoryParams(interfacesBean.course_home_recommend, pageNo, rangeTypeIndex, ""), CourseListActivity.this);
    }

    /**
     * Types -1 and -2 share the newest-courses endpoint, rangeType and dateFilter. They differ
     * only in the request code and the fifth argument, 1 here and 2 in the by-range loader. The
     * file name follows dateFilter, for example "30_new.json" for the default 30-day filter.
     */
    void loadNewestCourses() {
        if (dropdownWindow != null) {
            dropdownWindow.dismiss();
        }
        NetworkClient.getInstance().post(-1,
                RequestFactory.createYearCategoryParams(interfacesBean.course_newest, rangeType + "", dateFilter, pageNo, 1, dateFilter + "_new.json"),
                CourseListActivity.this);
    }

    void loadLatestCoursesByRange() {
        if (dropdownWindow != null) {
            dropdownWindow.dismiss();
        }
        NetworkClient.getInstance().post(-2,
                RequestFactory.createYearCategoryParams(interfacesBean.course_newest, rangeType + "", dateFilter, pageNo, 2, dateFilter + "_new.json"),
                CourseListActivity.this);
    }

    /**
     * The hot and favorite lists only page; they use none of the filters.
     */
    void loadHotCourses() {
        NetworkClient.getInstance().post(2,
                RequestFactory.createPagedParams(interfacesBean.course_hot, pageNo, "hot.json"), CourseListActivity.this);
    }

    /**
     * Compulsory list, using the same course_type request as the elective list but with type "1".
     * The last argument, "1" or "2", follows the title-bar menu choice and goes with request code
     * 102 or 103.
     */
    void loadUserBxCourses() {
        NetworkClient.getInstance().post(102,
                RequestFactory.createCourseTypeParams(interfacesBean.course_type, "1", pageNo, "userBXcourse.json", "1"), CourseListActivity.this);
    }

    void loadUserBxCoursesOther() {
        NetworkClient.getInstance().post(103,
                RequestFactory.createCourseTypeParams(interfacesBean.course_type, "1", pageNo, "userBXcourse.json", "2"), CourseListActivity.this);
    }

    /**
     * Elective list: type "2", with an empty last argument.
     */
    void loadElectiveCourses() {
        NetworkClient.getInstance().post(101,
                RequestFactory.createCourseTypeParams(interfacesBean.course_type, "2", pageNo, "userXXcourse.json", ""), CourseListActivity.this);
    }

    /**
     * Unfinished optional courses. For code 11, onNetSuccess additionally shows the reply's tips
     * when the list is empty.
     */
    void loadUncompleteCourses() {
        NetworkClient.getInstance().post(11,
                RequestFactory.createCourseTypeParams(interfacesBean.course_uncomplete, "", pageNo, "userUnCompleta.json", ""), CourseListActivity.this);
    }

    /**
     * Completed courses for selectedYear, which starts as the current year from setupYearTabs and
     * changes with the year tabs.
     */
    void loadCompleteCourses() {
        NetworkClient.getInstance().post(104,
                RequestFactory.createCourseQueryParams(interfacesBean.course_complete, selectedYear, pageNo,
                        selectedYear + "_complete.json"), CourseListActivity.this);
    }

    void loadFavoriteCourses() {
        NetworkClient.getInstance().post(105,
                RequestFactory.createPagedParams(interfacesBean.course_collect, pageNo, "favorite.json"), CourseListActivity.this);
    }

    /**
     * Subject list without a year filter (empty year), used for types 8, 108 and -100 until
     * yearPopup exists.
     */
    void loadSubjectCourses() {
        NetworkClient.getInstance().post(8,
                RequestFactory.createSubjectYearParams(interfacesBean.course_list, strId, "", pageNo,
                        strId + "_subject.json"), CourseListActivity.this);
    }

    @OnClick({R.id.iv_back, R.id.rl_tabA, R.id.tv_A,R.id.rl_tabB, R.id.tv_B,R.id.rl_tabC, R.id.tv_C, R.id.tv_right, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_tabA:
            case R.id.tv_A:
                showDropdown(newDatePanel);
                updateTabHighlights();
                break;
            case R.id.rl_tabB:
            case R.id.tv_B:
                showDropdown(durationPanel);
                updateTabHighlights();
                break;
            case R.id.rl_tabC:
            case R.id.tv_C:
                showDropdown(monthPanel);
                updateTabHighlights();
                break;
            case R.id.tv_right:
                if (courseType == 107) {
                    Intent intent = new Intent();
                    intent.setClass(this, LearnInterestActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else if (courseType == 8 || courseType == 108) {
                    // The popup exists only after a reply has carried years, so a tap before then
                    // does nothing.
                    if (yearList!=null&&yearList.size()>0&&yearPopup != null) {
                        yearPopup.selectItem(yearOptionIndex);
                        yearPopup.show();
                    }
                }
                break;
            case R.id.iv_right:
                if (rightMenuPopup != null) {
                    rightMenuPopup.selectItem(rightMenuIndex);
                    rightMenuPopup.show();
                }
                break;
        }
    }

    /**
     * Launches in a given type mode with no category, so rangeTypeIndex falls back to 0. strId is
     * sent by the subject loaders.
     */
    public static void startWithType(Context context, String title, int courseType, @Nullable String strId) {
        Intent intent = new Intent(context, CourseListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", courseType);
        intent.putExtra("strID", strId);
        context.startActivity(intent);
    }

    /**
     * Sets no "type", so courseType starts at -1. With optional true, initViewData switches it to
     * 11; with false, the screen opens in the newest-courses mode.
     */
    public static void startOptional(Context context, String title, boolean optional,@Nullable String strId) {
        Intent intent = new Intent(context, CourseListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("optionalCourse", optional);
        intent.putExtra("strID", strId);
        context.startActivity(intent);
    }


    /**
     * Same as startWithType, plus the category that the recommend request sends.
     */
    public static void startWithCategory(Context context, String title,
                                         int courseType, int category,@Nullable String strId) {
        Intent intent = new Intent(context, CourseListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", courseType);
        intent.putExtra("strID", strId);
        intent.putExtra("category_type", category);
        context.startActivity(intent);
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        dismissDataOrNet();

        switch (result.requestCode) {
            case 4097:
                // The course is read before remove, so recordCourseClick still gets it.
                recordCourseClick((CourseBean) adapter.getItem(swipePosition));
                adapter.remove(swipePosition);
                break;
            case 4098:
                adapter.remove(swipePosition);
                break;
            default:
                JsonCourseBean resultBean = JsonUtil.getGson().fromJson(result.body, JsonCourseBean.class);
                if (courseType == 104) {
                    tvCourseNum.setText(AppConfigUtil.formatString(R.string.tv_student_year_completed_course_num, resultBean.completedCourseNum));
                    tvCoursePeriod.setText(AppConfigUtil.formatString(R.string.tv_student_completed_course_periods, resultBean.completedLearningHour));
                    tvCourseHours.setText(AppConfigUtil.formatString(R.string.tv_student_completed_course_hours, resultBean.completedDuration));
                }
                // Replaced on every reply; a null or empty list leaves the popup unbuilt.
                yearList = resultBean.years;

                // The popup is built only the first time a reply has years, and tvRight starts on
                // the first year.
                if (yearList!=null&&yearList.size() > 0&&yearPopup==null) {
                    initYearPopup();

                    tvRight.setText(yearList.get(0));
                    tvRight.setVisibility(View.VISIBLE);
                }

                courseList.addAll(resultBean.course);
                // An empty page leaves pageNo unchanged, so the next load-more repeats the same
                // page. For example, after pages 1 and 2 held courses, pageNo is 3, and it stays 3
                // while page 3 comes back empty.
                if (resultBean.course.size() > 0) {
                    pageNo++;
                }
                for (CourseBean course : courseList) {
                    CourseDbHelper.saveCourse(course);
                }
                adapter.setNewData(courseList);
                adapter.setCourseType(courseType);
                // showNoData runs for any empty result. For code 11 the tips variant is then
                // called as well, and a toast shows the same text.
                if (courseList.size() == 0) {
                    showNoData();
                }
                if (result.requestCode == 11) {
                    if (courseList.size() == 0) {
                        showNoData(resultBean.tips);
                        ToastUtil.show(resultBean.tips);
                    }
                }
                break;
        }
    }

    @Override
    public void onNetError(NetResults.ErrorResult error) {
        super.onNetError(error);
        switch (error.requestCode) {
            case 4097:
            case 4098:
                ToastUtil.show(error.resultMessage);
                break;
            default:
                if (courseList == null || courseList.size() <= 0) {
                    showDataOrNet(error.errorCode);
                }
                break;
        }
    }

    //日期筛选TabLayout
    public final int maxTabCount = 2;
    public final int defaultTabIndex = 1;
    /**
     * dayCounts and dayLabels are parallel arrays: position i of the day panel shows dayLabels[i]
     * and filters by dayCounts[i], so the fourth label sends 182.
     */
    public String[] dayCounts = {"30", "60", "90", "182", "365"};
    public String[] dayLabels = {"30天", "60天", "90天", "半年", "一年"};
    /**
     * Position 0 of the date-range panel selects rangeType 2 and position 1 selects rangeType 1.
     * This order must match the click handler and setupRangeTabs.
     */
    public String[] dateRangeLabels = {MyApplication.getResString(R.string.tv_new_date), MyApplication.getResString(R.string.tv_new_year)};
    private ArrayList<String> yearLabels = new ArrayList<>();
    ArrayList<String> monthLabels = new ArrayList<>();
    private int rangeType = 2;  //1近一年  2 近期更新
    /**
     * The three panels are shown one at a time inside dropdownContainer. Which of them is its
     * child decides both how rows are labelled and what a click does.
     */
    private View newDatePanel;
    private View durationPanel;
    private View monthPanel;

    /**
     * Rebuilds tabs B and C for the current rangeType and resets dateFilter to the first option.
     * In recent-updates mode, tab C is hidden and B starts on the first day count, 30. In
     * year-month mode, the year and month lists are regenerated: B shows the current year, C the
     * current month, and dateFilter becomes the year followed by the padded month, for example -03
     * in March. New panels replace the old ones on each call.
     */
    void setupRangeTabs() {
        tvA.setText(rangeType == 2 ? dateRangeLabels[0] : dateRangeLabels[1]);
        if (rangeType == 2) {
            splitView.setVisibility(View.GONE);
            rlTabC.setVisibility(View.GONE);
            dateFilter = dayCounts[0];
            tvB.setText(dayLabels[0]);
            durationPanel = createDropdownPanel(this, Arrays.asList(dayLabels));
        } else {
            splitView.setVisibility(View.VISIBLE);
            rlTabC.setVisibility(View.VISIBLE);
            loadYearOptions();
            tvB.setText(getYearLabel(0));
            tvC.setText(getMonthLabel(0));
            int month = Integer.parseInt(getMonthValue(0));
            dateFilter = getYearValue(0) + "-" + (month < 10 ? ("0" + month) : month);
            monthPanel = createDropdownPanel(CourseListActivity.this, monthLabels);
            durationPanel = createDropdownPanel(this, yearLabels);
        }
    }

    // 加载年份数据
    void loadYearOptions() {
        yearLabels.clear();
        //当前年及前六年
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i <= 6; i++) {
            yearLabels.add((currentYear - i) + "");
        }

        // Month options follow the current year by default, so they run only up to the current
        // month.
        loadMonthOptions();
    }

    /**
     * Lists months from the current month down to 1, for example [4, 3, 2, 1] in April, so index 0
     * is the current month and later months cannot be picked. Calendar.MONTH is zero-based, hence
     * the +1. monthPanel is rebuilt on the new list.
     */
    void loadMonthOptions() {
        monthLabels.clear();
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        for (int i = currentMonth; i > 0; i--) {
            monthLabels.add(i + "");
        }
        monthPanel = createDropdownPanel(CourseListActivity.this, monthLabels);
    }

    //加载往年数据
    void loadPastMonthOptions() {
        // Past years list all twelve months from 12 down to 1, so index 0 is December.
        monthLabels.clear();
        for (int i = 12; i > 0; i--) {
            monthLabels.add(i + "");
            monthPanel = createDropdownPanel(CourseListActivity.this, monthLabels);
        }
    }

    /**
     * One popup is created lazily and reused, with its content swapped between panels. Tapping the
     * tab whose panel is open closes it. Tapping another tab while the popup is open swaps panels
     * in place. Tapping while it is closed adds the panel and shows it under the tab row with a
     * 1-pixel offset.
     */
    void showDropdown(View panel) {
        if (dropdownWindow == null) {
            dropdownContainer = new FrameLayout(this);
            dropdownContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Full screen width and 70% of screen height, for example 1344 pixels on a
            // 1920-pixel-tall screen.
            dropdownWindow = new PopupWindow(dropdownContainer, ScreenUtil.getScreenWidth(), (int) (ScreenUtil.getScreenHeight() * 0.7), false);
            // Focusable and given a background, so a tap outside dismisses it and runs the
            // listener below. That listener empties the container, so no closed panel still counts
            // as open.
            dropdownWindow.setFocusable(true);
            dropdownWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            dropdownWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    dropdownContainer.removeAllViews();
                    updateTabHighlights();
                }
            });
        }
        if (dropdownWindow.isShowing()) {
            if (dropdownContainer.indexOfChild(panel) == -1) {
                dropdownContainer.removeAllViews();
                dropdownContainer.addView(panel);
            } else {
                dropdownContainer.removeAllViews();
                dropdownWindow.dismiss();
            }
        } else {
            // The last dismissal emptied the container, so this check normally adds the panel.
            if (dropdownContainer.indexOfChild(panel) == -1) {
                dropdownContainer.addView(panel);
            }
            dropdownWindow.showAsDropDown(llTab, 0, 1);
        }
    }

    /**
     * Looks up each tab's label as the first child of its container instead of using the bound
     * fields, then marks the tab whose panel is in the dropdown container.
     */
    void updateTabHighlights() {
        TextView tvA = (TextView) rlTabA.getChildAt(0);
        TextView tvB = (TextView) rlTabB.getChildAt(0);
        TextView tvC = (TextView) rlTabC.getChildAt(0);
        updateTabIndicator(tvA, newDatePanel);
        updateTabIndicator(tvB, durationPanel);
        updateTabIndicator(tvC, monthPanel);
    }

    /**
     * Open state comes from whether the panel is a child of the container. An open tab gets an up
     * arrow and main-tone text; otherwise it gets a down arrow and grey text, which also covers
     * the time before the popup exists.
     */
    void updateTabIndicator(TextView tab, View panel) {
        if (dropdownContainer != null && dropdownContainer.indexOfChild(panel) != -1) {
            setTabIcon(tab, R.mipmap.iv_point_top);
            tab.setTextColor(MyApplication.getResColor(R.color.colorMainTone));
        } else {
            setTabIcon(tab, R.mipmap.iv_point_bottom);
            tab.setTextColor(MyApplication.getResColor(R.color.colorGrey));
        }
    }

    /**
     * setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
     * first; a drawable with empty bounds draws nothing. The icon goes to the right of the text.
     */
    void setTabIcon(TextView tab, int icon) {
        Drawable drawable = tab.getContext().getResources().getDrawable(icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tab.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Inflates a list panel whose rows show the given strings, with a bottom line of width 1 under
     * each row. Which panel is being bound or clicked is decided by which field's view sits at
     * index 0 of dropdownContainer, so this relies on the panel being shown there.
     */
    View createDropdownPanel(Context context, List<String> data) {
        View panel = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.layout_recyclerview, null);
        BaseViewHolder baseViewHolder = new BaseViewHolder(panel);
        RecyclerView rv = baseViewHolder.getView(R.id.recyclerView);
        rv.setLayoutManager(new LinearLayoutManager(MyApplication.getContext()));
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_text, data) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                bindText(helper, item);
            }

            protected void bindText(BaseViewHolder helper, String item) {
                // Month rows get the month suffix, and in year-month mode the year rows get the
                // year suffix. Date-range and day-count rows show their text unchanged. Rows bind
                // once the panel is laid out inside the popup, by which time the container exists.
                if (dropdownContainer.indexOfChild(monthPanel) == 0) {
                    helper.setText(R.id.tv, item + "月");
                } else if (rangeType == 1 && dropdownContainer.indexOfChild(durationPanel) == 0) {
                    helper.setText(R.id.tv, item + "年");
                } else {
                    helper.setText(R.id.tv, item);
                }
            }
        };
        rv.setAdapter(adapter);
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(0, 0);
        rv.addItemDecoration(new Y_DividerItemDecoration(context) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_DividerBuilder builder = new Y_DividerBuilder();
                return builder.setBottomSideLine(true, MyApplication.getResColor(R.color.colorBg), 1, 0, 0).create();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each choice restarts paging from page 1 on an empty list before the matching
                // loader runs.
                courseList.clear();
                pageNo = 1;

                // Date-range choice: position 1 selects year-month mode, and any other position
                // selects recent updates. Both indices reset, and setupRangeTabs rebuilds tabs B
                // and C with their first options.
                if (dropdownContainer.indexOfChild(newDatePanel) == 0) {
                    rangeType = position == 1 ? 1 : 2;
                    yearIndex = 0;
                    monthIndex = 0;
                    setupRangeTabs();
                    if (courseType == -1) {
                        loadNewestCourses();
                    } else {
                        loadLatestCoursesByRange();
                    }
                } else if (dropdownContainer.indexOfChild(monthPanel) == 0) {
                    tvC.setText(getMonthLabel(position));

                    monthIndex = position;
                    int month = Integer.parseInt(getMonthValue(monthIndex));
                    dateFilter = getYearValue(yearIndex) + "-" + (month < 10 ? ("0" + month) : month);
                    if (courseType == -1) {
                        loadNewestCourses();
                    } else {
                        loadLatestCoursesByRange();
                    }
                } else {
                    //近期更新：按天数筛选
                    if (rangeType == 2) {
                        tvB.setText(dayLabels[position]);
                        dateFilter = dayCounts[position];
                        if (courseType == -1) {
                            loadNewestCourses();
                        } else {
                            loadLatestCoursesByRange();
                        }
                    } else {
                        // Changing the year resets to the first month. The current year offers
                        // months up to now and a past year offers all twelve, so picking a past
                        // year makes the filter that year followed by -12.
                        monthIndex = 0;
                        if (Integer.parseInt(getYearValue(position)) == Calendar.getInstance().get(Calendar.YEAR)) {
                            loadMonthOptions();
                        } else {
                            loadPastMonthOptions();
                        }
                        tvC.setText(getMonthLabel(0));
                        tvB.setText(getYearLabel(position));

                        yearIndex = position;
                        int month = Integer.parseInt(getMonthValue(monthIndex));
                        dateFilter = getYearValue(position) + "-" + (month < 10 ? ("0" + month) : month);
                        if (courseType == -1) {
                            loadNewestCourses();
                        } else {
                            loadLatestCoursesByRange();
                        }
                    }
                }
            }
        });
        return panel;
    }

    // 获取对应月份的中文显示
    String getMonthLabel(int index) {
        // The label helpers add the month or year suffix to the stored value. All four helpers
        // index straight into their lists, so an index past the end throws
        // IndexOutOfBoundsException.
        return monthLabels.get(index) + "月";
    }

    // 获取对应月份的值
    String getMonthValue(int index) {
        // The month number as text; callers parse it to build the zero-padded filter.
        return monthLabels.get(index);
    }

    // 获取对应年份的中文显示
    String getYearLabel(int index) {
        return yearLabels.get(index) + "年";
    }

    // 获取对应年份的值
    String getYearValue(int index) {
        // The year number as text; the year-month filter starts with it.
        return yearLabels.get(index);
    }

    //初始化标题栏右侧筛选下拉框
    void initRightMenuPopup() {
        // Two fixed items for the compulsory list: index 0 loads with code 102 and index 1 with
        // code 103. A choice stores its index so the next open pre-selects it, restarts paging and
        // shows the choice as the title.
        rightMenuItems = new ArrayList<>();
        rightMenuItems.add(getString(R.string.selected_course_in_year));
        rightMenuItems.add(getString(R.string.unselected_course_in_year));
        rightMenuPopup = new ListPopupWindow(this, rightMenuItems, ivRight, new ListPopupWindow.ItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                rightMenuIndex = index;
                pageNo = 1;
                courseList.clear();
                tvTitleBar.setText(rightMenuItems.get(index));
                loadCourses();
            }
        });
    }

    /**
     * Runs on the main thread. For each listed course, the first sync entry with the same
     * course_id updates its study duration and completion flag. In the unfinished lists (101, 102
     * and 11), a course that became completed is removed. Courses with no matching entry are left
     * as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvsCourseListUpdate(EventTypes.CourseSyncEvent event) {
        List<JsonCourseSyncBean.Data> data = event.syncBean.course;
        for (int i = 0; i < courseList.size(); i++) {
            CourseBean course = courseList.get(i);
            int courseId = course.course_id;
            for (JsonCourseSyncBean.Data syncBean : data) {
                if (courseId == syncBean.course_id) {
                    course.study_duration = syncBean.study_duration;
                    course.is_completed = syncBean.is_completed;
                    if (course.is_completed == 1 && (courseType == 101 ||
                            courseType == 102 || courseType == 11)) {
                        // Removing shifts the next course into position i, so i steps back to
                        // visit it on the next pass; without that, the course would be skipped.
                        courseList.remove(course);
                        i--;
                    }
                    break;
                }
            }
        }
        // The adapter is null only before setupRefreshAndList runs, while the event bus is
        // registered earlier, in initViewData.
        if (adapter != null) {
            adapter.setNewData(courseList);
        }
    }

    /**
     * Created from the first reply that carries years. Once it exists, types 8 and 108 switch to
     * year-filtered loading.
     */
    private ListPopupWindow yearPopup;

    /**
     * Anchored on tvRight. A choice stores its index, restarts paging, shows the year on tvRight
     * and reloads with that year.
     */
    void initYearPopup() {
        yearPopup = new ListPopupWindow(this, yearList, tvRight, new ListPopupWindow.ItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                yearOptionIndex = index;
                pageNo = 1;
                courseList.clear();
                tvRight.setText(yearList.get(index));
                loadSubjectCoursesByYear();
            }
        });
    }

    /**
     * Sends the year at yearOptionIndex from the latest yearList. It keeps request code 8, so
     * replies take the normal list path.
     */
    void loadSubjectCoursesByYear() {
        NetworkClient.getInstance().post(8,
                RequestFactory.createSubjectYearParams(interfacesBean.course_list, strId, yearList.get(yearOptionIndex), pageNo,
                        strId + "_subject.json"), CourseListActivity.this);
    }
}
