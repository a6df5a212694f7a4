/*
 * Shows one training's course outline as an expandable list of modules and their courses, filtered
 * by course type and completion state. Filter changes come from a top TabLayout or from two
 * drop-down popups that open in an overlay. Each change updates courseType or completedState,
 * clears the list and calls loadCourses. loadCourses posts a request tagged with requestCode, and
 * onNetSuccess replaces moduleCourses, stores each course through CourseDbHelper and feeds the
 * adapter. EventBus events supply the training, patch study progress in place and collapse the
 * outline; initPickersAndList must run before anything that reads courseAdapter or expandList.
 */
package com.callerix.cloudclassroom_samr.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.adapter.CourseListAdapter2;
import com.callerix.cloudclassroom_samr.bean.CourseBean;
import com.callerix.cloudclassroom_samr.bean.JTrainingBean;
import com.callerix.cloudclassroom_samr.bean.JsonCourseBean;
import com.callerix.cloudclassroom_samr.bean.JsonCourseSyncBean;
import com.callerix.cloudclassroom_samr.bean.ModuleCourseBean;
import com.callerix.cloudclassroom_samr.db.CourseDbHelper;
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
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment") public class ClassTrainingCourseFragment extends BaseFragment {
  /**
   * Tags this fragment's course request when it is passed to NetworkClient.post.
   */
  private final int requestCode = 0x1001;
  @BindView(R.id.tv_A) TextView tvA;
  @BindView(R.id.tv_B) TextView tvB;
  private View searchMenuView;
  private RelativeLayout searchMenuContainer;
  @BindView(R.id.expand_list) ExpandableListView expandList;
  /**
   * Drop-down lists for course type and completion state; their views are swapped into
   * searchMenuContainer when a filter tab is opened.
   */
  private FilterPopup electivePopup, completedPopup;
  /**
   * Optional listener for tab clicks and filter picks; every call site checks it for null.
   */
  private TabChangeCallback tabChangeCallback;

  @BindView(R.id.rl_tabB) RelativeLayout mCompletedView;
  @BindView(R.id.rl_content) RelativeLayout mContentLayout;
  @BindView(R.id.rl_tabA) RelativeLayout mElectiveView;
  private List<String> electiveTypeNames;
  private List<String> completedTypeNames;
  @BindView(R.id.rl_customized_two) RelativeLayout rlCustomizedTwo;
  @BindView(R.id.rl_tl_top) RelativeLayout rlTlTop;
  private CourseListAdapter2 courseAdapter;
  @BindView(R.id.tab_layout) LinearLayout tabLayout;
  @BindView(R.id.tl_top_indicator) TabLayout tlTopIndicator;
    /*培训类型 1:必修 2:选修 -1:全部*/
  private int courseType = 1;
  /*培训状态 0:未完机 1:已完成 -1:全部*/
  private int completedState = 0;
  /**
   * The filter tab that is highlighted (1 for type, 2 for completion), or -1 before the first one
   * is opened; switchContent uses it to reset the previous tab.
   */
  private int currentTab = -1;
  private List<CourseBean> courses = new ArrayList<>();
  /**
   * The training whose courses are listed; its training_id, type and register_status drive the
   * request, the layout and click handling.
   */
  private JTrainingBean.TrainingBean training;
  /**
   * The modules currently shown; child clicks index into it by group and child position, so it
   * must match the adapter's rows.
   */
  private List<ModuleCourseBean> moduleCourses = new ArrayList<>();

  /**
   * Keeps the training passed in; onAttach replaces it if the arguments carry a "bean" entry.
   */
  public ClassTrainingCourseFragment(JTrainingBean.TrainingBean training) {
    this.training = training;
  }

  public ClassTrainingCourseFragment() {
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    Bundle arguments = getArguments();
    if (arguments != null) {
      // When both are present, the arguments win over the constructor value.
      training = (JTrainingBean.TrainingBean) arguments.getSerializable("bean");
    }
  }

  @Override public void initViewData() {
    initPickersAndList();
    initTabs();
    initSearchMenu();
    // After the list exists: a sticky TrainingEvent is delivered inside register and loads it.
    EventBusUtils.register(this);
  }

  @Override public void onHintClick() {
    loadCourses();
  }

  /**
   * Maps -1 ("all") to an empty parameter and any other value to its digits, e.g. courseType 2 and
   * completedState -1 give category "2" and completed "". updateTypeVisibility runs first because
   * it may force both filters to -1 before they are read. training must already be set.
   */
  void loadCourses() {
    updateTypeVisibility();
    String category =
        courseType == -1 ? "" : courseType + "";
    String completed =
        completedState == -1 ? "" : completedState + "";

    NetworkClient.getInstance()
        .post(requestCode,
            RequestFactory.createCompleteParams(interfaceBean.class_course, training.training_id,
                category, completed), this);
  }

  /**
   * Picks the filter bar from training.type: type 2 shows the two drop-downs, type 1 shows the
   * type tabs and drops the completion filter, and any other type hides both and clears both
   * filters. Then it resyncs the adapter's mode with register_status.
   */
  void updateTypeVisibility() {
    if (training.type == 2) {
      rlTlTop.setVisibility(View.GONE);
      rlCustomizedTwo.setVisibility(View.VISIBLE);
    } else if (training.type == 1) {
      rlTlTop.setVisibility(View.VISIBLE);
      rlCustomizedTwo.setVisibility(View.GONE);
      completedState = -1;
    } else {
      rlTlTop.setVisibility(View.GONE);
      rlCustomizedTwo.setVisibility(View.GONE);
      courseType = -1;
      completedState = -1;
    }

    refreshRegisterStatus();
  }

  void initTabs() {
    // Clearing first keeps repeated calls from stacking duplicate tabs.
    tlTopIndicator.removeAllTabs();
    tlTopIndicator.addTab(
        tlTopIndicator.newTab().setText(R.string.compulsory_course));
    tlTopIndicator.addTab(
        tlTopIndicator.newTab().setText(R.string.optional_course));
    tlTopIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {
        // Tab position 0 gives 1 (compulsory) and position 1 gives 2 (elective), matching the
        // codes noted on courseType.
        courseType = tab.getPosition() + 1;
        moduleCourses.clear();
        loadCourses();
      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {
      }

      @Override public void onTabReselected(TabLayout.Tab tab) {
      }
    });

    ScreenUtil.setTabIndicator(tlTopIndicator);
  }

  /**
   * Builds both filter popups, wires the list's click and expand listeners and creates the
   * adapter. training must be set, because the adapter takes its register_status.
   */
  void initPickersAndList() {
    electiveTypeNames = new ArrayList<String>();
    electiveTypeNames.add(getString(R.string.compulsory_course));
    electiveTypeNames.add(getString(R.string.optional_course));

    completedTypeNames = new ArrayList<String>();
    completedTypeNames.add(getString(R.string.completed_no));
    completedTypeNames.add(getString(R.string.completed_yes));

    electivePopup = new FilterPopup(activity);
    electivePopup.setItems(electiveTypeNames, 0);//初始加载第一条数据
    // 设置选项的监听
    electivePopup.setOnSelectListener(new FilterPopup.FilterSelectListener() {
      @Override public void onSelected(int position, String text) {
        // Item positions 0 and 1 become course types 1 and 2.
        courseType = position + 1;
        if (tabChangeCallback != null) tabChangeCallback.onSelectionChanged(courseType + "", "");
        // Closes the overlay and resets both indicators before the reload.
        hideContent();
        tvA.setText(text);
        moduleCourses.clear();
        loadCourses();
      }
    });

    completedPopup = new FilterPopup(activity);
    completedPopup.setItems(completedTypeNames, 0);
    completedPopup.setOnSelectListener(new FilterPopup.FilterSelectListener() {
      @Override public void onSelected(int position, String text) {
        // The item position is used directly as the state: 0 is not completed, 1 is completed.
        completedState = position;
        // The callback gets the position plus one, so "1" for the first item, unlike
        // completedState.
        if (tabChangeCallback != null) tabChangeCallback.onSelectionChanged((position + 1) + "", "");
        hideContent();
        tvB.setText(text);
        moduleCourses.clear();
        loadCourses();
      }
    });

    new Y_DividerItemDecoration(activity) {
      @Override public Y_Divider getDivider(int position) {
        Y_DividerBuilder builder = new Y_DividerBuilder();
        if (position > 0) {
          builder.setTopSideLine(true, getResources().getColor(R.color.colorBg), 5, 0, 0);
        }
        return builder.create();
      }
    };

    expandList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
      @Override
      public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition,
          long id) {
        // Returning false lets the list do its default expand or collapse.
        return false;
      }
    });

    expandList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
      @Override public boolean onChildClick(ExpandableListView parent, View view, int groupPosition,
          int childPosition, long id) {
        // Opening a course needs register_status 2 and the course's is_allow_study 1. Otherwise
        // the matching message from the training or from the course is shown.
        if (training.register_status == 2) {
          if (moduleCourses.get(groupPosition).course.get(childPosition).is_allow_study == 1) {
            CourseDetailActivity.startById(activity,
                moduleCourses.get(groupPosition).course.get(childPosition).course_id);
          } else {
            ToastUtil.show(
                moduleCourses.get(groupPosition).course.get(childPosition).not_allow_study_tips);
          }
        } else {
          ToastUtil.show(training.learnable_message);
        }
        // Consumes the click so no other handling runs.
        return true;
      }
    });

    expandList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
      @Override public void onGroupCollapse(int groupPosition) {
      }
    });

    expandList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
      @Override public void onGroupExpand(int groupPosition) {
        // Collapses every other group, so at most one group stays expanded.
        int count = expandList.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < count; i++) {
          if (groupPosition != i) {
            expandList.collapseGroup(i);
          }
        }
      }
    });

    // The mode given here is updated later by refreshRegisterStatus when the training changes.
    courseAdapter = new CourseListAdapter2(activity, moduleCourses, training.register_status);
    expandList.setAdapter(courseAdapter);
  }

  /**
   * Counts from moduleCourses, so it relies on that list matching the adapter's groups.
   */
  public void collapseAllGroups() {
    int count = moduleCourses.size();
    for (int i = 0; i < count; i++) {
      expandList.collapseGroup(i);
    }
  }

  /**
   * The menu view is inflated without a parent and is attached to mContentLayout only while a
   * filter is open. A click that reaches mContentLayout closes it.
   */
  void initSearchMenu() {
    searchMenuView = View.inflate(activity, R.layout.layout_search_menu_content, null);
    searchMenuContainer = searchMenuView.findViewById(R.id.rl_main);

    mContentLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        hideContent();
      }
    });
  }

  /**
   * Tells the callback which tab container was tapped before opening its list.
   */
  @OnClick({ R.id.rl_tabA, R.id.rl_tabB }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.rl_tabA:
        if (tabChangeCallback != null) tabChangeCallback.onTabClicked(mElectiveView);
        showElectiveList();
        break;
      case R.id.rl_tabB:
        if (tabChangeCallback != null) tabChangeCallback.onTabClicked(mCompletedView);
        showCompletedList();
        break;
    }
  }

  private void showElectiveList() {
    // Removes the other popup's view so only one list sits in the menu.
    searchMenuContainer.removeAllViews();
    searchMenuContainer.addView(electivePopup.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    switchContent(1);
  }

  private void showCompletedList() {
    searchMenuContainer.removeAllViews();
    searchMenuContainer.addView(completedPopup.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    switchContent(2);
  }

  /**
   * type 1 is the course-type filter and 2 is the completion filter. The previous tab's indicator
   * is reset before the new one is highlighted, then currentTab records the new tab.
   */
  private void switchContent(int type) {
    mContentLayout.setVisibility(View.VISIBLE);
    if (currentTab != -1) resetIndicator(currentTab);
    attachSearchContent();
    highlightIndicator(type);
    currentTab = type;
  }

  /**
   * Removing the menu view lets attachSearchContent add it again next time; currentTab keeps its
   * value.
   */
  private void hideContent() {
    mContentLayout.setVisibility(View.GONE);
    mContentLayout.removeAllViews();
    resetAllIndicators();
  }

  /**
   * Puts the icon to the right of the text and recolors the text; if the drawable is null, neither
   * changes.
   */
  public void setTabIndicator(TextView tab, int mipmapId, int colorId) {
    tab.setVisibility(View.VISIBLE);
    Drawable drawable = getResources().getDrawable(mipmapId);
    if (drawable != null) {
      /// 这一步必须要做,否则不会显示.
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      tab.setCompoundDrawables(null, null, drawable, null);
      tab.setTextColor(getResources().getColor(colorId));
    }
  }

  /**
   * Types other than 1 and 2 are ignored.
   */
  void resetIndicator(int type) {
    if (type == 1) {
      setTabIndicator(tvA, R.mipmap.iv_point_bottom, R.color.colorGrey);
    } else if (type == 2) {
      setTabIndicator(tvB, R.mipmap.iv_point_bottom, R.color.colorGrey);
    }
  }

  void highlightIndicator(int type) {
    if (type == 1) {
      setTabIndicator(tvA, R.mipmap.iv_point_top, R.color.colorMainTone);
    } else if (type == 2) {
      setTabIndicator(tvB, R.mipmap.iv_point_top, R.color.colorMainTone);
    }
  }

  void resetAllIndicators() {
    setTabIndicator(tvA, R.mipmap.iv_point_bottom, R.color.colorGrey);
    setTabIndicator(tvB, R.mipmap.iv_point_bottom, R.color.colorGrey);
  }

  private void attachSearchContent() {
    mContentLayout.removeAllViews();
    RelativeLayout.LayoutParams menuLayoutParams =
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT);
    mContentLayout.addView(searchMenuView, menuLayoutParams);
  }

  /**
   * Because the subscription is sticky, a TrainingEvent posted before registration is still
   * delivered. The handler replaces training and reloads with the current filters.
   */
  @Subscribe(sticky = true) public void onEvsClassTrainingDetailData(EventTypes.TrainingEvent e) {
    training = e.training;
    loadCourses();
  }

  @Override public void onNetSuccess(NetResults.Result result) {
    super.onNetSuccess(result);
    // Clears any earlier error or no-data hint before the new result is drawn.
    hideHint();
    JsonCourseBean jsonCourseBean =
        JsonUtil.getGson().fromJson(result.body, JsonCourseBean.class);
    moduleCourses.clear();
    moduleCourses.addAll(jsonCourseBean.class_unit_course);

    for (ModuleCourseBean module : moduleCourses) {
      for (CourseBean course : module.course) {
        // Stores each course through CourseDbHelper as it arrives.
        CourseDbHelper.saveCourse(course);
      }
    }

    courseAdapter.setModules(moduleCourses);
    // Opens the first module; the expand listener keeps the others closed.
    if (moduleCourses.size() > 0) expandList.expandGroup(0);
    refreshRegisterStatus();

    // An empty result shows the no-data view after the adapter has been emptied.
    if (moduleCourses.size() == 0) showNoData();
  }

  void refreshRegisterStatus() {
    courseAdapter.setMode(training.register_status);
  }

  @Override public void onNetError(NetResults.ErrorResult result) {
    super.onNetError(result);
    // The error code goes to showHint, and onHintClick retries through loadCourses.
    showHint(result.errorCode);
  }

  /**
   * For each shown course, copies study_duration and is_completed from the first sync entry with
   * the same course_id; courses with no entry keep their values. The work grows with modules times
   * courses times sync entries.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvsCourseListUpdate(EventTypes.CourseSyncEvent e) {
    List<JsonCourseSyncBean.Data> syncCourses = e.syncBean.course;
    for (ModuleCourseBean moduleBean : moduleCourses) {
      for (CourseBean courseBean : moduleBean.course) {
        int id = courseBean.course_id;
        for (JsonCourseSyncBean.Data sync : syncCourses) {
          if (id == sync.course_id) {
            courseBean.study_duration = sync.study_duration;
            courseBean.is_completed = sync.is_completed;
            break;
          }
        }
      }
    }
    if (courseAdapter != null) courseAdapter.setModules(moduleCourses);
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvsCourseExpand(EventTypes.TickEvent e) {
    // 收起所有大纲
    collapseAllGroups();
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_class_course;
  }


  /**
   * Contract for a host that wants tab and filter events. onSelectionChanged receives the new
   * filter code as text1, and every call shown passes "" as text2.
   */
  public interface TabChangeCallback {
    void onTabClicked(View view);

    void onSelectionChanged(String text1, String text2);
  }
}
