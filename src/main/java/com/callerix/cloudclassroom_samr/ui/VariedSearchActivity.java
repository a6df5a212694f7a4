/*
 * Searches either courses or subjects by keyword and shows the matches in one of two lists. A
 * dropdown on the title picks the tab, which decides the endpoint requestSearch posts to and the
 * response code that comes back. The editor's search key stores the keyword and starts a fresh
 * search. Course results are paged: responses append to courseList and advance pageIndex, with
 * pull-to-refresh restarting from page one and load-more asking for the next page. Subject results
 * arrive whole and replace subjectList. Only the list matching the latest response is made
 * visible.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;
import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.adapter.CourseListAdapter;
import com.callerix.cloudclassroom_samr.adapter.SubjectAdapter;
import com.callerix.cloudclassroom_samr.bean.CourseBean;
import com.callerix.cloudclassroom_samr.bean.JSubjectBean;
import com.callerix.cloudclassroom_samr.bean.JsonCourseBean;
import com.callerix.cloudclassroom_samr.util.AppConfigUtil;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.ToastUtil;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;
import com.callerix.cloudclassroom_samr.view.ListPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.http.RequestParams;

public class VariedSearchActivity extends BaseActivity {
    @BindView(R.id.rvsubject)
    RecyclerView rvSubject;
    /**
     * These two codes tag the posts in requestSearch and pick the branch in onNetSuccess, so they
     * must stay distinct.
     */
    private final int subjectRequestCode = 4097;
    private final int courseRequestCode = 4098;
    @BindView(R.id.et_search)
    EditText edSearch;
    @BindView(R.id.tv_varied_name)
    TextView tvVariedName;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private ListPopupWindow dropDownPopup;
    private List<CourseBean> courseList = new ArrayList<>();
    private List<JSubjectBean.SubjectBean> subjectList = new ArrayList<>();
    private SubjectAdapter subjectAdapter;
    private CourseListAdapter courseAdapter;
    private String keywordFileName = "keyword.json";
    /**
     * Holds the last submitted search text. The input box is cleared after submitting, so refresh
     * and load-more reuse this value.
     */
    private String keyword = "";
    /**
     * The next course page to request. It starts at 1 and grows only when a course response
     * contains at least one entry.
     */
    private int pageIndex = 1;

    /**
     * Index 0 is the course tab and index 1 the subject tab; the popup, selectedTab and the hint
     * switch all rely on this order. The titles are resolved when the activity object is
     * constructed.
     */
    private String[] tabTitles = new String[]{MyApplication.getResString(R.string.detail_course), MyApplication.getResString(R.string.tv_subject)};
    private List<String> tabTitleList;
    /**
     * The tab index chosen from the popup, 0 by default. It is read only when a search is sent, so
     * switching tabs takes effect on the next search.
     */
    private int selectedTab = 0;
    /**
     * Read from the launching intent and sent unchanged with both kinds of search.
     */
    private int searchType = 0;

    @OnClick({R.id.tv_varied_name, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_varied_name:
                if (dropDownPopup != null) {
                    // Highlights the current tab before showing the popup, and the title's arrow
                    // switches to the up image; the popup's dismiss listener switches it back
                    // down.
                    dropDownPopup.selectItem(selectedTab);
                    dropDownPopup.show();
                }
                AppConfigUtil.setTextDrawable(tvVariedName, R.mipmap.nav_bar_up);
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    void initTabTitles() {
        // Arrays.asList wraps tabTitles as a fixed-size list for the popup.
        tabTitleList = Arrays.asList(tabTitles);
        initPopupWindow();
    }

    void initPopupWindow() {

        dropDownPopup = new ListPopupWindow(VariedSearchActivity.this, true, tabTitleList, tvVariedName, new ListPopupWindow.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // Only records the tab and updates the label and hint. No request is sent, and the
                // lists keep what they show.
                selectedTab = position;
                tvVariedName.setText(tabTitles[position]);
                if (position == 0) {
                    edSearch.setHint(R.string.tv_hint_course_search);
                } else {
                    edSearch.setHint(R.string.tv_hint_subject_search);
                }
            }
        }, new ListPopupWindow.DismissListener() {
            @Override
            public void onDismiss() {
                AppConfigUtil.setTextDrawable(tvVariedName, R.mipmap.nav_bar_down);
            }
        });

    }

    @Override
    public void initViewData() {
        searchType = getIntent().getIntExtra("search_type", 0);
        initTabTitles();
        initCourseList();
        initSubjectList();
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) edSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The keyword is captured before the box is cleared. An empty entry still
                    // overwrites keyword with the empty string, so a later pull-to-refresh clears
                    // the lists and sends nothing.
                    keyword = edSearch.getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtil.show(getString(selectedTab == 0 ? R.string.tv_hint_course_search : R.string.tv_hint_subject_search));
                    } else {
                        edSearch.setText("");
                        pageIndex = 1;
                        requestSearch(0);
                    }
                    // Returning true consumes the search action; other editor actions fall through
                    // to the default handling.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * pNumMode 0 starts over: both lists are cleared, both list views hidden and the page reset to
     * 1 before any request. Any other value keeps the current state and asks for the page in
     * pageIndex. The course tab sends the keyword, page and searchType; the subject tab sends no
     * page. With an empty keyword nothing is sent, but a mode-0 call has already cleared and
     * hidden everything.
     */
    void requestSearch(int pNumMode) {
        if (pNumMode == 0) {
            rvSubject.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            courseList.clear();
            subjectList.clear();
            pageIndex = 1;
        }
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        if (selectedTab == 0) {
            RequestParams requestParams = RequestFactory.createSearchTypeParams(interfacesBean.course_search, keyword, pageIndex, searchType);
            NetworkClient.getInstance().post(courseRequestCode, requestParams, this);
        } else {
            RequestParams requestParams = RequestFactory.createKeywordParams(interfacesBean.subject_search, keyword, searchType);
            NetworkClient.getInstance().post(subjectRequestCode, requestParams, this);
        }

    }

    void initCourseList() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestSearch(0);
                // finishRefresh(500) ends the spinner after 500 ms whatever the request's outcome,
                // because the response is handled separately in onNetSuccess.
                refreshlayout.finishRefresh(500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Mode 1 requests pageIndex, which the last non-empty course response has already
                // advanced. For example, after page 1 returns 10 courses, pageIndex is 2 and this
                // asks for page 2.
                requestSearch(1);
                refreshlayout.finishLoadMore(500);
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares courseList, which responses append to in place.
        courseAdapter = new CourseListAdapter(courseList, 0);
        recyclerView.setAdapter(courseAdapter);
        recyclerView.addItemDecoration(new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int i) {
                // Draws a bottom line in colorBg under each row, styled the same as the subject
                // list.
                return new Y_DividerBuilder().setBottomSideLine(true, getResources().getColor(R.color.colorBg), 5, 0, 0).create();

            }

        });
    }

    void initSubjectList() {
        rvSubject.setHasFixedSize(true);
        rvSubject.setLayoutManager(new LinearLayoutManager(this));
        subjectAdapter = new SubjectAdapter(subjectList);
        rvSubject.setAdapter(subjectAdapter);
        rvSubject.addItemDecoration(new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int i) {
                return new Y_DividerBuilder().setBottomSideLine(true, getResources().getColor(R.color.colorBg), 5, 0, 0).create();

            }

        });
    }

    @Override
    public void initRetrievingData() {
        // While no keyword has been submitted, this only resets the lists; once one has, it
        // repeats that search from page 1.
        requestSearch(0);
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        dismissDataOrNet();
        if (result.requestCode == courseRequestCode) {
            // Switches the visible list to the courses, hiding the subject list in case the tab
            // changed between searches.
            rvSubject.setVisibility(View.GONE);
            if (refreshLayout.getVisibility() == View.GONE) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            dismissDataOrNet();
            JsonCourseBean jsonCourseBean = JsonUtil.getGson().fromJson(result.body, JsonCourseBean.class);
            // Appends rather than replaces, so load-more pages accumulate; a mode-0 search has
            // already emptied the list.
            courseList.addAll(jsonCourseBean.course);
            // An empty page leaves pageIndex unchanged, so the next load-more asks for the same
            // page again.
            if (jsonCourseBean.course.size() > 0) {
                pageIndex++;
            }
            courseAdapter.setNewData(courseList);
            // No-data shows only when nothing has accumulated at all, not when a later page comes
            // back empty.
            if (courseList.size() == 0) {
                showNoData();
            }
        } else if (result.requestCode == subjectRequestCode) {
            refreshLayout.setVisibility(View.GONE);
            if (rvSubject.getVisibility() == View.GONE) {
                rvSubject.setVisibility(View.VISIBLE);
            }
            JSubjectBean jSubjectBean = JsonUtil.getGson().fromJson(result.body, JSubjectBean.class);
            // Subjects are not paged, so each response replaces the whole list.
            subjectList.clear();
            subjectList.addAll(jSubjectBean.subject);
            subjectAdapter.setNewData(subjectList);
            if (subjectList.size() == 0) {
                showNoData();
            }
        }
    }

    @Override
    public void onNetError(NetResults.ErrorResult errorResult) {
        super.onNetError(errorResult);
        // A failure while results are already on screen, such as a failed load-more, keeps them
        // and shows no error state.
        if (courseList.size() == 0 && subjectList.size() == 0) {
            showDataOrNet(errorResult.errorCode);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_varied_search;
    }
}
