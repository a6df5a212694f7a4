/*
 * Robolectric tests of the course detail screen: its tabs, catalog, player controls, audio panel,
 * handling of network type, favouriting, joining and progress reporting. Results are read from
 * widgets, started intents, CourseDbHelper records and the request log. course() starts a screen
 * through startById, builds it from the intent that call started, records its controller and waits
 * for tabs. closeTheCourses tears down every screen still alive. page() gets pager fragments, and
 * play() taps catalog rows on page 1. Behaviour that depends on time is driven by advancing the
 * main looper clock with idleFor, not by waiting in real time.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.CourseBean;
import com.callerix.cloudclassroom_samr.bean.ScormBean;
import com.callerix.cloudclassroom_samr.bean.ScormStudy;
import com.callerix.cloudclassroom_samr.db.CourseDbHelper;
import com.callerix.cloudclassroom_samr.download.DownloadInfo;
import com.callerix.cloudclassroom_samr.download.DownloadTask;
import com.callerix.cloudclassroom_samr.util.AppConfigUtil;
import com.callerix.cloudclassroom_samr.util.PreferenceHelper;
import com.callerix.cloudclassroom_samr.util.network.AppPresenter;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;
import com.callerix.cloudclassroom_samr.view.CustomDialog;
import com.callerix.cloudclassroom_samr.view.MkALiPlayerView;
import com.callerix.cloudclassroom_samr.view.MkPlayerTouch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.callerix.cloudclassroom_samr.AppRun.layout;
import static com.callerix.cloudclassroom_samr.AppRun.login;
import static com.callerix.cloudclassroom_samr.AppRun.open;
import static com.callerix.cloudclassroom_samr.AppRun.settled;
import static com.callerix.cloudclassroom_samr.AppRun.started;
import static com.callerix.cloudclassroom_samr.AppRun.tapRow;
import static com.callerix.cloudclassroom_samr.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailTest {

    /** The course screens a test opens, closed after it so that no player of theirs plays on. */
    private final List<ActivityController<CourseDetailActivity>> opened = new ArrayList<>();

    @After
    public void closeTheCourses() {
        for (ActivityController<CourseDetailActivity> controller : opened) {
            // Screens the test already destroyed itself are skipped.
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
    }

    private CourseDetailActivity course(MainActivity main, int id) throws Exception {
        // The activity is built from the intent startById started, so it gets exactly the extras
        // the app supplies. setup() takes it through create, start and resume.
        CourseDetailActivity.startById(main, id);
        ActivityController<CourseDetailActivity> controller = Robolectric.buildActivity(CourseDetailActivity.class, started()).setup();
        opened.add(controller);
        CourseDetailActivity detail = controller.get();
        // Tabs appear only once the course has loaded, which is the sign that the screen is ready.
        waitFor(() -> detail.tlTopIndicator.getTabCount() > 0);
        return detail;
    }

    private static Fragment page(CourseDetailActivity detail, int index) {
        // The fragment at index is taken from the pager's own adapter, so tests reach the intro
        // page (0) and the catalog page (1) without swiping.
        return (Fragment) detail.pageContent.getAdapter().instantiateItem(detail.pageContent, index);
    }

    private static void onWifi(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is reported. Tests that call this before playing get no
        // mobile-data consent dialog, unlike onMobileDataPlaying…
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static void play(CourseDetailActivity detail, int item) throws Exception {
        RecyclerView catalog = page(detail, 1).getView().findViewById(R.id.recyclerView);
        // item is an adapter position, and the catalog must hold more than item rows before the
        // tap.
        waitFor(() -> catalog.getAdapter().getItemCount() > item);
        tapRow(detail, catalog, item, 0);
    }

    @Test
    public void aCourseOpensOnItsLatestStudiedItemWithItsTabsStored() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        CourseDetailActivity detail = course(main, 102);
        assertEquals(3, detail.tlTopIndicator.getTabCount());
        // The course opens on tab 1, the catalog, and not on the intro.
        assertEquals(1, detail.tlTopIndicator.getSelectedTabPosition());
        View intro = page(detail, 0).getView();
        assertEquals("餐饮服务食品安全操作规范", ((TextView) intro.findViewById(R.id.tv_course_name)).getText().toString());
        RecyclerView catalog = page(detail, 1).getView().findViewById(R.id.recyclerView);
        waitFor(() -> catalog.getAdapter().getItemCount() == 3);
        // The third item of course 102 is stored locally once the catalog has loaded.
        assertNotNull(CourseDbHelper.findScorm("102-3", "102"));
        ScormStudy latest = CourseDbHelper.findLatestStudy(102);
        assertEquals("102-2", latest.sco_id);
        // The latest study record resumes 102-2 at location 5000.
        assertEquals(5000, latest.lesson_location);
        // The list is laid out first, because a view holder exists only for a laid-out row.
        layout(detail);
        TextView current = catalog.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title);
        // Catalog row 1 is tinted with colorMainTone, marking the item the screen opened on.
        assertEquals(main.getResources().getColor(R.color.colorMainTone), current.getCurrentTextColor());
        // a control that keeps the controls up restarts their countdown: they still hide
        MkPlayerTouch touch = detail.playerFragment.getView().findViewById(R.id.touchView);
        touch.hideControls();
        touch.showControls();
        assertEquals(View.VISIBLE, detail.playerFragment.getView().findViewById(R.id.video_bottom_layout).getVisibility());
        detail.playerFragment.getView().findViewById(R.id.tv_limpid).performClick();
        // Advancing the clock 11 seconds past the click lets the timer that the click restarted
        // run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(View.GONE, detail.playerFragment.getView().findViewById(R.id.video_bottom_layout).getVisibility());
    }

    @Test
    public void anItemPlaysFromWhereItStoppedAndOnCompletionTheNextPlays() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        onWifi(main);
        CourseDetailActivity detail = course(main, 101);
        play(detail, 2);
        waitFor(() -> detail.playerFragment.player.isPlaying());
        // Play resumes from the stored position, at least 8000 of 20000 ms. That leaves at most
        // 12000 ms, which the 13 idle seconds below cover at normal speed.
        assertTrue(detail.playerFragment.player.getPlayerProgress() >= 8000);
        assertEquals(20000, detail.playerFragment.player.getMaxPlayerProgress());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        // After completion the next item plays, and its length of 15000 ms identifies it.
        waitFor(() -> detail.playerFragment.player.isPlaying() && detail.playerFragment.player.getMaxPlayerProgress() == 15000);
        assertEquals(2, CourseDbHelper.findScormStudy("101-2", "101").scorm_status);
    }

    @Test
    public void joiningFavouritingAndTheTabsOpenTheirScreens() throws Exception {
        // This account has not joined course 101.
        MainActivity main = login("qianba", "990011");
        CourseDetailActivity empty = course(main, 105);
        // Course 105 has no courseware, so the join button only toasts.
        empty.tvJoinOrComment.performClick();
        assertEquals("暂无课件", ShadowToast.getTextOfLatestToast());

        CourseDetailActivity detail = course(main, 101);
        // Before joining, course 101 shows just two tabs.
        assertEquals(2, detail.tlTopIndicator.getTabCount());
        detail.findViewById(R.id.iv_favorite).performClick();
        // The course was already a favourite, so the click removes it and the icon switches to
        // iv_unfavorite.
        waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.iv_unfavorite, shadowOf(detail.ivFavoriteLogo.getDrawable()).getCreatedFromResId());
        ShadowLooper.idleMainLooper();
        detail.tvJoinOrComment.performClick();
        // Joining adds two tabs, 2 to 4, and turns the button into the comment entry. A second
        // press then opens CommentActivity.
        waitFor(() -> detail.tlTopIndicator.getTabCount() == 4);
        assertEquals(main.getString(R.string.detail_comment), detail.tvJoinOrComment.getText().toString());
        detail.tvJoinOrComment.performClick();
        Intent comments = started();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        detail.tlTopIndicator.getTabAt(2).select();
        Intent exam = started();
        // Tab 2 opens the exam page with this user's id and the course id in its query string.
        assertEquals("https://portal.example/api/exam_course_start?user_id=1006&course_id=101", exam.getStringExtra("url"));
        detail.tlTopIndicator.getTabAt(3).select();
        Intent related = started();
        // Tab 3 opens the related-course list with type 108 and strID k11, the same values the
        // category-list test uses.
        assertEquals(108, related.getIntExtra("type", 0));
        assertEquals("k11", related.getStringExtra("strID"));
    }

    @Test
    public void anotherDevicesStudyClosesTheScreen() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        onWifi(main);
        CourseDetailActivity detail = course(main, 101);
        play(detail, 1);
        waitFor(() -> detail.playerFragment.player.isPlaying());
        // The update-study request is posted from the test, which plays the part of a study on
        // another device. The reply finishes the screen with the account-in-use toast.
        NetworkClient.getInstance().post(1, RequestFactory.createSignedParams(AppConfigUtil.getConfig().user_course_update_study_course), new AppPresenter(main));
        waitFor(detail::isFinishing);
        assertEquals("您的账号已在其他设备上学习，本设备的学习已停止", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anItemWithoutAnAddressReportsIt() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        onWifi(main);
        // Item 1 of course 104 has no play address, so the address-failure toast appears instead
        // of playback.
        play(course(main, 104), 1);
        waitFor(() -> "获取视频地址失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void onMobileDataPlayingWaitsForConsentAndASwitchToItOffersSettings() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setActiveNetworkInfo(mobile);
        CourseDetailActivity detail = course(main, 101);
        play(detail, 1);
        // On mobile data, play stops at a CustomDialog. The player stays idle until the dialog is
        // confirmed, and confirming stores mobile play as enabled.
        waitFor(() -> confirmDialog() != null);
        assertTrue(!detail.playerFragment.player.isPlaying());
        confirmDialog().findViewById(R.id.confirm_btn).performClick();
        waitFor(() -> detail.playerFragment.player.isPlaying());
        assertTrue(PreferenceHelper.getInstance().isMobilePlayEnabled());

        // Turning the preference off while playing stops the player and shows a dialog again. Its
        // confirm starts SetActivity for a result, so the result-intent queue is read and not
        // started().
        PreferenceHelper.getInstance().put("mobile_play", false);
        waitFor(() -> !detail.playerFragment.player.isPlaying());
        confirmDialog().findViewById(R.id.confirm_btn).performClick();
        Intent settings = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(SetActivity.class.getName(), settings.getComponent().getClassName());
    }

    /** The confirm dialog showing last. */
    private static Dialog confirmDialog() {
        // Unlike the helper in CommentsTest, this returns null when no CustomDialog is showing, so
        // it can serve as a wait condition.
        Dialog confirm = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CustomDialog && dialog.isShowing()) confirm = dialog;
        }
        return confirm;
    }

    @Test
    public void aWebPageItemCountsItsStudyTime() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        CourseDetailActivity detail = course(main, 101);
        play(detail, 4);
        Intent page = started();
        // A web-page item starts a page screen with type 9 and the item's page address.
        assertEquals(9, page.getIntExtra("type", 0));
        assertEquals("https://portal.example/pages/case_101.html", page.getStringExtra("url"));
        // Only once the page screen is built and resumed does a study record for 101-4 appear,
        // with session_time of at least 2.
        Robolectric.buildActivity(BaseWebActivity.class, page).setup();
        waitFor(() -> CourseDbHelper.findScormStudy("101-4", "101") != null && CourseDbHelper.findScormStudy("101-4", "101").session_time >= 2);
    }

    @Test
    public void aDocumentOpensInTheReaderOnceDownloaded() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        CourseDetailActivity detail = course(main, 101);
        play(detail, 5);
        // The first tap on the document only toasts hint_txt_course_paly, because no file is on
        // disk yet.
        waitFor(() -> main.getString(R.string.hint_txt_course_paly).equals(ShadowToast.getTextOfLatestToast()));

        ScormBean document = CourseDbHelper.findScorm("101-5", "101");
        CourseBean course = new CourseBean();
        course.course_id = 101;
        // The DownloadInfo comes from a DownloadTask built from the same course id and document,
        // so its file_path is the path the screen looks up.
        DownloadInfo download = new DownloadTask(course, document).getDownloadInfos().get(0);
        new File(download.file_path).getParentFile().mkdirs();
        // 2048 zero bytes are written there, and the size shown later comes from this count.
        Files.write(Paths.get(download.file_path), new byte[2048]);
        // With status 5 saved, the second tap opens X5ReadActivity instead of toasting.
        download.status = 5;
        download.save();
        ShadowLooper.idleMainLooper();
        play(detail, 5);
        X5ReadActivity reader = open(started());
        assertEquals("附件：法律全文", reader.tvTitleBar.getText().toString());
        TextView shown = (TextView) ((ViewGroup) reader.flContent.getChildAt(0)).getChildAt(0);
        // The reader shows the file name and the byte count, 2048, that was written above.
        assertEquals("101-5.pdf\n2048 B", shown.getText().toString());
    }

    @Test
    public void progressReachesTheServerAndTheListsHearOfIt() throws Exception {
        MainActivity main = login("qianba", "990011");
        onWifi(main);
        CourseListActivity.startWithType(main, "选修课", 101, null);
        CourseListActivity elective = open(started());
        settled(elective);
        // The elective row count is taken before any study starts. Completing course 103 must
        // remove exactly one row.
        int electives = elective.recyclerView.getAdapter().getItemCount();
        CourseDetailActivity detail = course(main, 103);
        play(detail, 0);
        waitFor(() -> detail.playerFragment.player.isPlaying());
        // Each 13-second advance lets one item finish. 103-1, then 103-2, reach scorm_status 2,
        // and play carries on to the next item between them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        waitFor(() -> detail.playerFragment.player.isPlaying() && CourseDbHelper.findScormStudy("103-1", "103").scorm_status == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        waitFor(() -> CourseDbHelper.findScormStudy("103-2", "103").scorm_status == 2);
        // The only controller opened in this test is course 103's. Pausing and stopping it is what
        // lets the elective list hear of the progress.
        opened.get(0).pause().stop();
        waitFor(() -> elective.recyclerView.getAdapter().getItemCount() == electives - 1);
    }

    @Test
    public void theAudioPanelAndTheControlsPlayPauseSkipSeekAndSetSpeedDefinitionAndFullScreen() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        onWifi(main);
        CourseDetailActivity detail = course(main, 101);
        play(detail, 3);
        MkALiPlayerView player = detail.playerFragment.player;
        waitFor(player::isPlaying);
        detail.findViewById(R.id.iv_audio_play).performClick();
        assertEquals(View.VISIBLE, detail.rlAudioLayout.getVisibility());
        assertEquals(2, detail.audioPage.getAdapter().getCount());
        // Seek-bar progress 10 becomes at least 10000 ms of player progress once the stop-tracking
        // callback runs, because setProgress alone does not fire it.
        detail.musicSeekBar.setProgress(10);
        shadowOf(detail.musicSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(detail.musicSeekBar);
        assertTrue(player.getPlayerProgress() >= 10000);
        ShadowLooper.idleMainLooper();
        // The same button toggles: the first press pauses and the second resumes.
        detail.ivPlayOrPause.performClick();
        assertFalse(player.isPlaying());
        ShadowLooper.idleMainLooper();
        detail.ivPlayOrPause.performClick();
        waitFor(player::isPlaying);

        ShadowLooper.idleMainLooper();
        detail.tvMultiple.performClick();
        PopupWindow speeds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Speed row 0 is picked. The gain check below proves it is faster than 1.0X.
        tapRow(detail, speeds.getContentView().findViewById(R.id.rl_list), 0, 0);
        int before = player.getPlayerProgress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // at 1.0X two seconds and a half-second report could give 2500 at most
        assertTrue(player.getPlayerProgress() - before > 2500);

        ShadowLooper.idleMainLooper();
        // ivLast goes back to the previous item, whose length of 20000 ms identifies it.
        detail.ivLast.performClick();
        waitFor(() -> player.isPlaying() && player.getMaxPlayerProgress() == 20000);
        // Full screen hides the bottom layout, and pressing the same button again shows it.
        detail.playerFragment.getView().findViewById(R.id.img_fullwindow).performClick();
        assertEquals(View.GONE, detail.layoutBottom.getVisibility());
        // the controls show, as a tap on the video shows them
        detail.playerFragment.onControlsVisibilityChanged(true);
        ShadowLooper.idleMainLooper();
        detail.playerFragment.getView().findViewById(R.id.tv_definition).performClick();
        PopupWindow definitions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapRow(detail, definitions.getContentView().findViewById(R.id.rl_list), 0, 0);
        // Definition row 0 sends definition=2 for the current item, as the request log shows.
        waitFor(() -> serverLog().contains("sco_id=101-2, course_id=101, definition=2"));
        ShadowLooper.idleMainLooper();
        detail.playerFragment.getView().findViewById(R.id.img_fullwindow).performClick();
        assertEquals(View.VISIBLE, detail.layoutBottom.getVisibility());
    }

    private static String serverLog() throws Exception {
        // The whole log file, found through the stub.log system property, is re-read on every
        // call, so each call sees the requests made so far.
        return new String(Files.readAllBytes(Paths.get(System.getProperty("stub.log"))), StandardCharsets.UTF_8);
    }

    @Test
    public void withoutNetworkABareIdShowsTheNoDataHint() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network and only a course_id extra, the screen shows its no-data hint.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent(main, CourseDetailActivity.class).putExtra("course_id", 101)).setup().get();
        assertEquals(View.VISIBLE, detail.rlHintView.getVisibility());
        // a screen opened without a course closes as any other
        Robolectric.buildActivity(CourseDetailActivity.class, new Intent(main, CourseDetailActivity.class)).setup().pause().stop().destroy();
    }
}
