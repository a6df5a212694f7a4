/*
 * Walks the main screen's tab host after logging in: the cpc tab at 0, the supervise tab at 1, the
 * learning tab at 2, and tab 3 reached through a bus event. It checks that grid rows, banner
 * pages, category tabs and module rows each start the right screen with the right extras. Helpers
 * switch tabs and idle the main looper so the tab's fragment exists, poll lists until they reach
 * an expected size, and turn a banner or row tap into the intent it started. Fragments are also
 * attached directly to check the home and learn-centre views.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.fragment.BaseFragment;
import com.callerix.cloudclassroom_samr.fragment.HomeFragment;
import com.callerix.cloudclassroom_samr.fragment.LearnCenterFragment;
import com.callerix.cloudclassroom_samr.util.event.EventBusUtils;
import com.callerix.cloudclassroom_samr.util.event.EventTypes;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.callerix.cloudclassroom_samr.AppRun.attach;
import static com.callerix.cloudclassroom_samr.AppRun.layout;
import static com.callerix.cloudclassroom_samr.AppRun.login;
import static com.callerix.cloudclassroom_samr.AppRun.started;
import static com.callerix.cloudclassroom_samr.AppRun.tapRow;
import static com.callerix.cloudclassroom_samr.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private MainActivity main;

    private Fragment tab(int index) throws Exception {
        // Idling the main looper lets the tab switch's fragment transaction run before the
        // fragment is looked up by the current tab's tag.
        main.mTabHost.setCurrentTab(index);
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentByTag(main.mTabHost.getCurrentTabTag());
    }

    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    private static void waitForRows(RecyclerView list, int count) throws Exception {
        // The adapter is null until the fragment sets it, so that is checked before the count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    /** Taps banner page i, and returns the screen it opens. */
    private Intent tapBanner(Fragment fragment, int i) throws Exception {
        // Assumes the banner's first child is its ViewPager; clicking the view instantiated for
        // page i fires the banner's click handling for that page.
        ViewPager pager = (ViewPager) ((Banner) fragment.getView().findViewById(R.id.banner)).getChildAt(0);
        ((View) pager.getAdapter().instantiateItem(pager, i)).performClick();
        return started();
    }

    private Intent tapRowAndWait(RecyclerView list, int position, int childId) throws Exception {
        tapRow(main, list, position, childId);
        return started();
    }

    @Test
    public void cpcTabShowsItsGridAndBannerAndEachOpensItsScreen() throws Exception {
        main = login("zhangsan", "123456");
        Fragment cpc = tab(0);
        RecyclerView grid = list(cpc);
        waitForRows(grid, 3);
        ViewPager pager = (ViewPager) ((Banner) cpc.getView().findViewById(R.id.banner)).getChildAt(0);
        assertEquals(7, pager.getAdapter().getCount());

        Intent web = tapRowAndWait(grid, 0, R.id.item_view);
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://portal.example/pages/cpc_news.html", web.getStringExtra("url"));
        // Row 1 switches the main screen to tab 3 instead of starting a screen, so tab 0 is
        // selected again before row 2 is tapped.
        tapRow(main, grid, 1, R.id.item_view);
        assertEquals(3, main.mTabHost.getCurrentTab());
        main.mTabHost.setCurrentTab(0);
        assertEquals(TrainingClassPartySchoolActivity.class.getName(), tapRowAndWait(grid, 2, R.id.item_view).getComponent().getClassName());

        // Each banner page leads somewhere different: a course by id, a subject list (type 8 with
        // an id), a web page, a class, and at page 6 the subject screen.
        assertEquals(101, tapBanner(cpc, 0).getIntExtra("course_id", 0));
        Intent subjectList = tapBanner(cpc, 1);
        assertEquals(8, subjectList.getIntExtra("type", 0));
        assertEquals("k11", subjectList.getStringExtra("strID"));
        assertEquals("https://portal.example/pages/notice.html", tapBanner(cpc, 2).getStringExtra("url"));
        assertEquals("c1", tapBanner(cpc, 3).getStringExtra("class_id"));
        Intent subject = tapBanner(cpc, 6);
        assertEquals(HomeSubjectActivity.class.getName(), subject.getComponent().getClassName());
        assertEquals(main.getString(R.string.title_subject), subject.getStringExtra("subject_name"));
    }

    @Test
    public void withoutNetworkTheCpcTabShowsTheHintThatRetries() throws Exception {
        main = login("zhangsan", "123456");
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The original NetworkInfo is saved before the network is cleared, so it can be restored
        // before the hint's click retries the load.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Fragment cpc = tab(0);
        TextView hint = cpc.getView().findViewById(R.id.tv_hint);
        assertEquals(main.getString(R.string.hint_no_net), hint.getText().toString());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        hint.performClick();
        waitForRows(list(cpc), 3);
        // After a successful retry, the whole hint container is hidden, not just its text.
        assertEquals(View.GONE, cpc.getView().findViewById(R.id.rl_hint_view).getVisibility());
    }

    @Test
    public void superviseTabGroupsSubjectsByCategory() throws Exception {
        main = login("zhangsan", "123456");
        Fragment supervise = tab(1);
        TabLayout categories = supervise.getView().findViewById(R.id.tab_layout);
        RecyclerView subjects = list(supervise);
        waitForRows(subjects, 2);
        // The category strip has two tabs; the first is selected by default and lists two
        // subjects, and selecting the second lists one.
        assertEquals(2, categories.getTabCount());
        assertEquals("法律法规", categories.getTabAt(0).getText());
        categories.getTabAt(1).select();
        waitForRows(subjects, 1);
        Intent subject = tapRowAndWait(subjects, 0, 0);
        assertEquals(HomeSubjectActivity.class.getName(), subject.getComponent().getClassName());
        assertEquals("s3", subject.getStringExtra("subject_id"));
        supervise.getView().findViewById(R.id.iv_right).performClick();
        // The search icon on this tab opens search with search_type 1.
        assertEquals(1, started().getIntExtra("search_type", 0));

        // A made-up success with request code 4097 and an empty category array must clear the
        // category strip entirely.
        NetResults.Result empty = new NetResults.Result();
        empty.requestCode = 4097;
        empty.body = "{\"status\":1,\"category\":[]}";
        ((BaseFragment) supervise).onNetSuccess(empty);
        assertEquals(0, categories.getTabCount());
    }

    @Test
    public void aSubjectListsItsCoursesAndAnUnknownOneShowsTheHint() throws Exception {
        main = login("zhangsan", "123456");
        Intent open = new Intent(main, HomeSubjectActivity.class).putExtra("subject_id", "s1").putExtra("subject_name", "食品安全监管");
        HomeSubjectActivity subject = Robolectric.buildActivity(HomeSubjectActivity.class, open).setup().get();
        waitForRows(subject.recyclerView, 5);
        tapRow(subject, subject.recyclerView, 0, 0);
        Intent course = started();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());

        // The same intent is reused with an unknown subject id; the empty reply must show the hint
        // view and leave the list with no rows.
        open.putExtra("subject_id", "none");
        HomeSubjectActivity unknown = Robolectric.buildActivity(HomeSubjectActivity.class, open).setup().get();
        waitFor(() -> unknown.rlHintView.getVisibility() == View.VISIBLE);
        assertEquals(0, unknown.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void myLearnTabShowsTheUserAndEachModuleAndBannerOpensItsScreen() throws Exception {
        main = login("zhangsan", "123456");
        Fragment learn = tab(2);
        TextView info = learn.getView().findViewById(R.id.tv_user_info);
        waitFor(() -> info.getText().toString().contains("已学 12.5 学时"));
        RecyclerView modules = list(learn);
        // Expected target for each module row in order; null marks the row that switches the main
        // screen to tab 4 instead of starting a screen.
        Class<?>[] opens = {CourseListActivity.class, ClazzListActivity.class, ClazzListActivity.class, null,
                LearnRecordActivity.class, CourseListActivity.class, BaseWebActivity.class, BaseWebActivity.class,
                DownloadManageActivity.class, SetActivity.class};
        assertEquals(opens.length, modules.getAdapter().getItemCount());
        for (int i = 0; i < opens.length; i++) {
            // A tap can change the current tab, so tab 2 is selected again before every tap.
            main.mTabHost.setCurrentTab(2);
            tapRow(main, modules, i, 0);
            if (opens[i] == null) {
                assertEquals(4, main.mTabHost.getCurrentTab());
            } else {
                assertEquals(opens[i].getName(), started().getComponent().getClassName());
            }
        }
    }

    @Test
    public void theLiveRoomBannerOpensOnlyALiveRoom() throws Exception {
        main = login("zhangsan", "123456");
        Fragment learn = tab(2);
        ViewPager pager = (ViewPager) ((Banner) learn.getView().findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 7);
        ((View) pager.getAdapter().instantiateItem(pager, 4)).performClick();
        waitFor(() -> "直播尚未开始".equals(ShadowToast.getTextOfLatestToast()));
        Intent live = tapBanner(learn, 5);
        assertEquals("https://portal.example/pages/live_502.html", live.getStringExtra("url"));
        assertEquals("直播：质量提升", live.getStringExtra("title"));
    }

    @Test
    public void theStudyHoursCertificateDownloadsAndOpensOrToastsItsFailure() throws Exception {
        main = login("zhangsan", "123456");
        Fragment learn = tab(2);
        TextView info = learn.getView().findViewById(R.id.tv_user_info);
        waitFor(() -> info.getText().length() > 0);
        learn.getView().findViewById(R.id.tv_down).performClick();
        // the user leaves before the file arrives
        main.getSupportFragmentManager().beginTransaction().remove(learn).commitNow();
        // Even with the fragment removed, the finished download still starts the certificate
        // screen with a path to a non-empty file.
        Intent proof = started();
        assertEquals(CertificatePeriodActivity.class.getName(), proof.getComponent().getClassName());
        assertTrue(new File(proof.getStringExtra("path")).length() > 0);
        Robolectric.buildActivity(CertificatePeriodActivity.class, proof).setup();

        // A second account whose certificate download fails; the only result checked is the
        // failure toast.
        main = login("lisi", "654321");
        Fragment failing = tab(2);
        TextView lisiInfo = failing.getView().findViewById(R.id.tv_user_info);
        waitFor(() -> lisiInfo.getText().length() > 0);
        failing.getView().findViewById(R.id.tv_down).performClick();
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void categoryTabListsCategoriesAndOpensTheirCourses() throws Exception {
        main = login("zhangsan", "123456");
        // Posting IntEvent(5) on the bus must switch the main screen to tab 3.
        EventBusUtils.bus.post(new EventTypes.IntEvent(5));
        ShadowLooper.idleMainLooper();
        assertEquals(3, main.mTabHost.getCurrentTab());
        Fragment category = main.getSupportFragmentManager().findFragmentByTag(main.mTabHost.getCurrentTabTag());
        RecyclerView categories = list(category);
        waitForRows(categories, 6);
        Intent courses = tapRowAndWait(categories, 2, 0);
        assertEquals(CourseListActivity.class.getName(), courses.getComponent().getClassName());
        assertEquals("餐饮服务", courses.getStringExtra("title"));
        // Category row 2 opens the course list with type 108, category_type 1 and the category's
        // id as strID.
        assertEquals(108, courses.getIntExtra("type", 0));
        assertEquals(1, courses.getIntExtra("category_type", 0));
        assertEquals("k111", courses.getStringExtra("strID"));
    }

    @Test
    public void homeAndLearnCenterShowTheirDataWhenAttached() throws Exception {
        main = login("zhangsan", "123456");
        // attach() adds the fragment to main directly, outside the tab host.
        HomeFragment home = attach(main, new HomeFragment());
        RecyclerView rows = list(home);
        waitForRows(rows, 7);
        // The layout pass makes sure the view holder for row 1 exists before it is read.
        layout(main);
        TextView classes = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_main_course_title);
        assertEquals("推荐培训班", classes.getText().toString());
        Intent more = tapRowAndWait(rows, 2, R.id.tv_more);
        assertEquals(CourseListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("食品安全法规", more.getStringExtra("title"));

        LearnCenterFragment center = attach(main, new LearnCenterFragment());
        assertEquals("张三", ((TextView) center.getView().findViewById(R.id.tv_username)).getText().toString());
        center.getView().findViewById(R.id.rl_course_elective).performClick();
        // The elective-course entry starts a screen with type 101.
        assertEquals(101, started().getIntExtra("type", 0));
    }
}
