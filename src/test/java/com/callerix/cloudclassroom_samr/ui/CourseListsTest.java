/*
 * Robolectric tests of the course-list screens and their neighbours: the newest, hot, recommended,
 * category, optional, compulsory, elective and favourite lists, plus search, learning record, the
 * first-login interest choice and lecturers. Lists open through startWithType and are read through
 * the swipe list's original adapter. Pop-up menus are answered by tapping rows of their rl_list,
 * and swipe deletion opens the row menu, clicks its delete label and confirms. Expected counts
 * come from the seed file or from the request log.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.CourseBean;
import com.callerix.cloudclassroom_samr.bean.LecturerBean;
import com.callerix.cloudclassroom_samr.view.CustomDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;

import static com.callerix.cloudclassroom_samr.AppRun.layout;
import static com.callerix.cloudclassroom_samr.AppRun.login;
import static com.callerix.cloudclassroom_samr.AppRun.open;
import static com.callerix.cloudclassroom_samr.AppRun.pullUp;
import static com.callerix.cloudclassroom_samr.AppRun.settled;
import static com.callerix.cloudclassroom_samr.AppRun.started;
import static com.callerix.cloudclassroom_samr.AppRun.tapRow;
import static com.callerix.cloudclassroom_samr.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseListsTest {

    private static CourseListActivity list(MainActivity main, String title, int type, String strId) throws Exception {
        // The type number and strId are passed through unchanged. CourseListActivity picks which
        // list to load from them.
        CourseListActivity.startWithType(main, title, type, strId);
        return open(started());
    }

    private static void waitForRows(RecyclerView list, int count) throws Exception {
        // The adapter is checked for null first, so this can be called before the list has an
        // adapter.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    private static String name(RecyclerView list, int position) {
        // The list must be a SwipeMenuRecyclerView. Its original adapter holds CourseBean items,
        // and getAdapter returns a wrapper around it.
        return ((CourseBean) ((BaseQuickAdapter) ((SwipeMenuRecyclerView) list).getOriginAdapter()).getItem(position)).course_name;
    }

    /** Picks row i of the pop-up list the app shows last. */
    private static void pickInPopup(Activity activity, int i) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The newest pop-up must contain an rl_list list. i is an adapter position in it.
        tapRow(activity, (RecyclerView) popup.getContentView().findViewById(R.id.rl_list), i, 0);
    }

    /** Swipes the row open, taps its delete item and answers the confirm dialog. */
    private static void swipeDelete(CourseListActivity activity, int position) {
        // Layout comes first so the row has a view holder. The menu is opened with a duration of
        // 0, and computeScroll applies its scroll at once.
        layout(activity);
        ((SwipeMenuRecyclerView) activity.recyclerView).smoothOpenRightMenu(position, 0);
        View row = activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
        row.computeScroll();
        ((View) findText(row, activity.getString(R.string.tv_delete)).getParent()).performClick();
        Dialog confirm = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Unlike the other helpers, this does not check isShowing: the last CustomDialog ever
            // shown is answered.
            if (dialog instanceof CustomDialog) confirm = dialog;
        }
        confirm.findViewById(R.id.confirm_btn).performClick();
    }

    private static String serverLog() throws Exception {
        return new String(Files.readAllBytes(Paths.get(System.getProperty("stub.log"))), StandardCharsets.UTF_8);
    }

    private static View findText(View view, String text) {
        // Depth-first search that returns the first TextView whose text equals text exactly, or
        // null if none does.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theNewestListShowsTheLastThirtyDaysUnderItsFilters() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        CourseListActivity newest = list(main, "最新课程", -1, null);
        int recent = 0;
        for (JsonElement course : JsonParser.parseReader(new FileReader("stubs/server/seed.json")).getAsJsonObject().getAsJsonArray("courses")) {
            // A course counts when its online_date is not before today minus 30 days. A course
            // exactly 30 days old counts, and one 31 days old does not.
            if (!LocalDate.parse(course.getAsJsonObject().get("online_date").getAsString()).isBefore(LocalDate.now().minusDays(30))) recent++;
        }
        final int expected = recent;
        assertTrue(newest.rlTabA.isShown());
        // The request must carry type=2 and date=30. The sleep then lets the reply arrive before
        // rows are counted.
        waitFor(() -> serverLog().contains("/api/course_newest") && serverLog().contains("type=2, date=30"));
        Thread.sleep(300);
        waitForRows(newest.recyclerView, expected);
        assertEquals("30天", newest.tvB.getText().toString());
    }

    @Test
    public void theHotListPagesAndAnEmptyPageStopsPaging() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        CourseListActivity hot = list(main, "热门课程", 2, null);
        waitForRows(hot.recyclerView, 10);
        assertEquals("食品安全法解读", name(hot.recyclerView, 0));
        // The second page adds one row, 10 to 11.
        hot.loadCourses();
        waitForRows(hot.recyclerView, 11);
        // The third page is empty. After half a second and an idle, the count must still be 11, so
        // paging stops without clearing the list.
        hot.loadCourses();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(11, hot.recyclerView.getAdapter().getItemCount());
        tapRow(hot, hot.recyclerView, 0, 0);
        assertEquals(CourseDetailActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void theRecommendedListFollowsTheInterestsAndReloadsOnReturn() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        CourseListActivity.startWithType(main, "推荐课程", 107, null);
        // A controller is kept so the screen can later go through stop and restart.
        ActivityController<CourseListActivity> controller = Robolectric.buildActivity(CourseListActivity.class, started()).setup();
        CourseListActivity recommended = controller.get();
        waitForRows(recommended.recyclerView, 3);
        recommended.tvRight.performClick();
        Intent interests = started();
        // The interest screen is opened with type 1.
        assertEquals(1, interests.getIntExtra("type", 0));
        LearnInterestActivity choose = open(interests);
        waitForRows(choose.recyclerView, 3);
        tapRow(choose, choose.recyclerView, 1, 0);
        choose.tvRight.performClick();
        waitFor(choose::isFinishing);
        // Restarting the list reloads it under the new interests, 3 rows to 5.
        controller.pause().stop().restart().start().resume();
        waitForRows(recommended.recyclerView, 5);
    }

    @Test
    public void aCategoryListOffersItsYears() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        CourseListActivity category = list(main, "食品安全法规", 108, "k11");
        waitForRows(category.recyclerView, 8);
        // The year button reads 2026 only once the category's years have loaded.
        waitFor(() -> "2026".contentEquals(category.tvRight.getText()));
        category.tvRight.performClick();
        // Picking year row 1 leaves one course.
        pickInPopup(category, 1);
        waitForRows(category.recyclerView, 1);
        assertEquals("计量法律法规", name(category.recyclerView, 0));
    }

    @Test
    public void theOptionalCoursesShowUnfinishedAndCompletedByYear() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        CourseListActivity.startOptional(main, "限选课", true, null);
        CourseListActivity optional = open(started());
        waitForRows(optional.recyclerView, 1);
        // Tab 1 of the optional tabs is selected. Then the year tab tagged 2026 is chosen unless
        // it is already selected, so no reload is forced.
        optional.optionalCourseTabLayout.getTabAt(1).select();
        settled(optional);
        for (int i = 0; i < optional.tabLayout.getTabCount(); i++) {
            TabLayout.Tab year = optional.tabLayout.getTabAt(i);
            // Tags are compared as Integer values, so the year tabs must carry Integer tags for
            // this to match.
            if (year.getTag().equals(2026) && !year.isSelected()) {
                year.select();
                settled(optional);
            }
        }
        waitForRows(optional.recyclerView, 2);
        waitFor(() -> optional.tvCourseNum.getText().toString().contains("2"));

        CourseListActivity completed = list(main, main.getString(R.string.learn_finish), 104, null);
        settled(completed);
        assertTrue(completed.tabLayout.isShown());
        // The completed list shows year tabs and hides the rlTabA filter bar.
        assertFalse(completed.rlTabA.isShown());
        for (int i = 0; i < completed.tabLayout.getTabCount(); i++) {
            if (completed.tabLayout.getTabAt(i).getTag().equals(2025)) completed.tabLayout.getTabAt(i).select();
        }
        waitForRows(completed.recyclerView, 1);
        assertEquals("党的二十大精神学习", name(completed.recyclerView, 0));

        MainActivity lisi = login("lisi", "654321");
        // For the third account the optional list is empty. The same text appears both as a toast
        // and in tvHint.
        CourseListActivity none = list(lisi, "限选课", 11, null);
        waitFor(() -> "您的限选课已全部完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("您的限选课已全部完成", none.tvHint.getText().toString());
    }

    @Test
    public void compulsoryCoursesSplitByTheYearMenu() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        CourseListActivity compulsory = list(main, "必修课", 102, null);
        assertEquals(main.getString(R.string.selected_course_in_year), compulsory.tvTitleBar.getText().toString());
        settled(compulsory);
        // This year's count plus the other year's count must come to 2.
        int thisYear = compulsory.recyclerView.getAdapter().getItemCount();
        compulsory.ivRight.performClick();
        pickInPopup(compulsory, 1);
        assertEquals(main.getString(R.string.unselected_course_in_year), compulsory.tvTitleBar.getText().toString());
        waitFor(() -> compulsory.recyclerView.getAdapter().getItemCount() + thisYear == 2);
    }

    @Test
    public void unelectingAndUnfavouritingDropTheRowUnlessTheServerRefuses() throws Exception {
        MainActivity main = login("wangwu", "112233");
        CourseListActivity elective = list(main, "选修课", 101, null);
        waitForRows(elective.recyclerView, 2);
        // The server refuses to unelect row 0: a toast appears and both rows stay.
        swipeDelete(elective, 0);
        waitFor(() -> "该课程为单位指定课程，不能退选".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, elective.recyclerView.getAdapter().getItemCount());
        swipeDelete(elective, 1);
        waitForRows(elective.recyclerView, 1);
        // Reopening the list still shows one row, so the removal reached the server.
        CourseListActivity again = list(main, "选修课", 101, null);
        waitForRows(again.recyclerView, 1);

        CourseListActivity favourites = list(main, "收藏", 105, null);
        waitForRows(favourites.recyclerView, 3);
        swipeDelete(favourites, 2);
        waitForRows(favourites.recyclerView, 2);
    }

    @Test
    public void searchFindsCoursesAndSubjectsAndRefusesAnEmptyKeyword() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        VariedSearchActivity search = open(new Intent(main, VariedSearchActivity.class));
        // Focus is set so the editor action is handled. An empty keyword is refused with
        // tv_hint_course_search.
        shadowOf(search).setCurrentFocus(search.edSearch);
        search.edSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(main.getString(R.string.tv_hint_course_search), ShadowToast.getTextOfLatestToast());
        search.edSearch.setText("食品");
        search.edSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRows(search.recyclerView, 5);

        search.tvVariedName.performClick();
        // Row 1 of the kind menu switches the search to subjects, whose results fill rvSubject.
        pickInPopup(search, 1);
        search.edSearch.setText("安全");
        search.edSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRows(search.rvSubject, 2);
    }

    @Test
    public void theLearningRecordListsStudiedCourses() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        LearnRecordActivity record = open(new Intent(main, LearnRecordActivity.class));
        waitForRows(record.recyclerView, 5);
        MainActivity lisi = login("lisi", "654321");
        LearnRecordActivity empty = open(new Intent(lisi, LearnRecordActivity.class));
        waitFor(() -> empty.rlHintView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFirstLoginChoosesInterestsThenOpensMain() throws Exception {
        // The fourth account's first login lands on LearnInterestActivity and not on MainActivity.
        Activity interests = login("zhaoliu", "445566");
        assertEquals(LearnInterestActivity.class, interests.getClass());
        LearnInterestActivity choose = (LearnInterestActivity) interests;
        waitForRows(choose.recyclerView, 3);
        tapRow(choose, choose.recyclerView, 2, 0);
        choose.tvRight.performClick();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        // Confirming interest row 2 stores interest 1 on the logged-in user.
        assertEquals(1, com.callerix.cloudclassroom_samr.MyApplication.getUserBean().interest);
    }

    @Test
    public void lecturersListByCategoryAndShowTheirCourses() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        LecturerListActivity lecturers = open(new Intent(main, LecturerListActivity.class).putExtra("title", "讲师"));
        waitForRows(lecturers.recyclerView, 4);
        // a page that failed for want of network is the one asked for on the next pull
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The pull made with no active network sends no request. The saved network is put back
        // before the next pull.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pullUp(lecturers, lecturers.refreshLayout);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Log lengths before the retry give an offset, so that only the teacher request made by
        // the retry is read.
        int logged = serverLog().length();
        pullUp(lecturers, lecturers.refreshLayout);
        waitFor(() -> serverLog().indexOf("/api/teacher ", logged) >= 0);
        String log = serverLog();
        String next = log.substring(log.indexOf("/api/teacher ", logged)).split("\n")[0];
        // The first page was already loaded, so the retry must still ask for page 2. The failed
        // pull did not use it up.
        assertTrue(next.contains("currentPage=2,"));
        settled(lecturers);
        assertEquals("法规讲师", lecturers.tvTitleBar.getText().toString());
        lecturers.ivRight.performClick();
        // Lecturer category row 1 leaves two lecturers.
        pickInPopup(lecturers, 1);
        waitForRows(lecturers.recyclerView, 2);
        tapRow(lecturers, lecturers.recyclerView, 0, 0);
        Intent opened = started();
        assertEquals("周工", ((LecturerBean) opened.getSerializableExtra("LecturerBean")).lecturer_name);
        LecturerDetailActivity detail = open(opened);
        // The detail shows a course count of 2, and its tab 1 lists those two courses.
        assertEquals("2", detail.tvCourseNum.getText().toString());
        detail.tabLayout.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        android.support.v4.app.Fragment courses = (android.support.v4.app.Fragment) detail.pageContent.getAdapter().instantiateItem(detail.pageContent, 1);
        RecyclerView list = courses.getView().findViewById(R.id.recyclerView);
        waitForRows(list, 2);
        tapRow(detail, list, 0, 0);
        assertEquals(CourseDetailActivity.class.getName(), started().getComponent().getClassName());
    }
}
