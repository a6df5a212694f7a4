/*
 * Drives the course download flow end to end under Robolectric, using the log file named by the
 * stub.log system property to count the media and authentication requests the app makes. Each test
 * logs in and opens course detail screens through course(). It takes the catalogue list from the
 * second pager page, switches that page into download mode and taps rows, then polls row titles
 * until their status suffix changes. Every controller built by course() is recorded in opened, and
 * the @After hook tears down those still alive, so download and event-bus work cannot spill into
 * later tests.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.ScormBean;
import com.callerix.cloudclassroom_samr.db.CourseDbHelper;
import com.callerix.cloudclassroom_samr.download.DownloadInfo;
import com.callerix.cloudclassroom_samr.util.event.EventBusUtils;
import com.callerix.cloudclassroom_samr.view.CustomDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static com.callerix.cloudclassroom_samr.AppRun.layout;
import static com.callerix.cloudclassroom_samr.AppRun.login;
import static com.callerix.cloudclassroom_samr.AppRun.open;
import static com.callerix.cloudclassroom_samr.AppRun.started;
import static com.callerix.cloudclassroom_samr.AppRun.tapRow;
import static com.callerix.cloudclassroom_samr.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * Controllers built by course(), kept so closeTheCourses can tear them down; JUnit makes a
     * fresh instance per test method, so the list starts empty each time.
     */
    private final List<ActivityController<CourseDetailActivity>> opened = new ArrayList<>();

    @After
    public void closeTheCourses() {
        for (ActivityController<CourseDetailActivity> controller : opened) {
            // Activities the test already destroyed are skipped, since running pause/stop/destroy
            // on them a second time would fail.
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
    }

    private CourseDetailActivity course(Intent intent) throws Exception {
        // setup() takes the activity through create, start, resume and visible, so it is on screen
        // before its tabs are awaited.
        ActivityController<CourseDetailActivity> controller = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup();
        opened.add(controller);
        CourseDetailActivity detail = controller.get();
        // The tab count becomes nonzero only once the course detail has filled its tabs, and only
        // then can the pager be asked for its pages.
        waitFor(() -> detail.tlTopIndicator.getTabCount() > 0);
        return detail;
    }

    private static RecyclerView catalog(CourseDetailActivity detail) {
        // Page 1 of the content pager is the one whose view holds the catalogue list.
        Fragment page = (Fragment) detail.pageContent.getAdapter().instantiateItem(detail.pageContent, 1);
        return page.getView().findViewById(R.id.recyclerView);
    }

    private static String row(CourseDetailActivity detail, RecyclerView list, int position) {
        // A layout pass must run first, because findViewHolderForAdapterPosition returns null for
        // rows not yet laid out, and reading the title would then throw.
        layout(detail);
        // The title ends with the download status, which callers test with endsWith: 未下载 (not
        // downloaded), 已完成 (completed) or 已暂停 (paused).
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    private static long mediaRequests(String name) throws Exception {
        // The whole log is reread on every call, so the count covers all requests for /media/ plus
        // the name so far, not just those since the test began.
        return Files.readAllLines(Paths.get(System.getProperty("stub.log")), StandardCharsets.UTF_8).stream()
                .filter(line -> line.contains("/media/" + name)).count();
    }

    @Test
    public void catalogueItemsDownloadAndAMissingFileFailsAndRestarts() throws Exception {
        // Course 102 has three catalogue items and its first downloads in full; course 104 has a
        // second item whose media cannot be fetched, so its download ends paused, and a second tap
        // must send exactly one more media request.
        MainActivity main = login("zhangsan", "123456");
        CourseDetailActivity.startById(main, 102);
        CourseDetailActivity detail = course(started());
        RecyclerView list = catalog(detail);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Clicking tv_download puts the catalogue into download mode, where each row shows a
        // status suffix and a tap starts or restarts that row's download.
        catalogPage(detail).getView().findViewById(R.id.tv_download).performClick();
        assertTrue(row(detail, list, 0).endsWith("未下载"));
        tapRow(detail, list, 0, 0);
        waitFor(() -> row(detail, list, 0).endsWith("已完成"));
        // The stored record is looked up by the combined course and item key and the file name;
        // the file it points to must hold exactly 20000 bytes.
        DownloadInfo done = CourseDbHelper.queryDownloadInfos("102_102-1", "102-1.mp4", 0).get(0);
        assertEquals(20000, new File(done.file_path).length());

        CourseDetailActivity.startById(main, 104);
        CourseDetailActivity missing = course(started());
        RecyclerView items = catalog(missing);
        waitFor(() -> items.getAdapter().getItemCount() == 2);
        // Idles the main looper so queued UI work for the second course settles before its
        // download button is clicked.
        ShadowLooper.idleMainLooper();
        catalogPage(missing).getView().findViewById(R.id.tv_download).performClick();
        tapRow(missing, items, 1, 0);
        // The failed download is reported as paused, not as a separate failed state.
        waitFor(() -> row(missing, items, 1).endsWith("已暂停"));
        // Media requests for 104-2 are counted after the first failure, so the retry must add
        // exactly one.
        long tries = mediaRequests("104-2");
        tapRow(missing, items, 1, 0);
        // Both conditions together show that the restart reached the server once and then fell
        // back to paused again.
        waitFor(() -> mediaRequests("104-2") == tries + 1 && row(missing, items, 1).endsWith("已暂停"));
    }

    /**
     * Same page lookup as catalog(), but returns the fragment itself, whose view holds the
     * tv_download toggle.
     */
    private static Fragment catalogPage(CourseDetailActivity detail) {
        return (Fragment) detail.pageContent.getAdapter().instantiateItem(detail.pageContent, 1);
    }

    @Test
    public void downloadsInProgressAndDoneAreListedDeletedAndPlayedFromTheirFile() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        CourseDetailActivity.startById(main, 102);
        CourseDetailActivity detail = course(started());
        RecyclerView list = catalog(detail);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        catalogPage(detail).getView().findViewById(R.id.tv_download).performClick();
        tapRow(detail, list, 1, 0);
        waitFor(() -> row(detail, list, 1).endsWith("已完成"));
        CourseDetailActivity.startById(main, 104);
        CourseDetailActivity other = course(started());
        RecyclerView items = catalog(other);
        waitFor(() -> items.getAdapter().getItemCount() == 2);
        ShadowLooper.idleMainLooper();
        catalogPage(other).getView().findViewById(R.id.tv_download).performClick();
        tapRow(other, items, 1, 0);
        waitFor(() -> row(other, items, 1).endsWith("已暂停"));

        ActivityController<DownloadingActivity> downloads = Robolectric.buildActivity(DownloadingActivity.class, new Intent(main, DownloadingActivity.class)).setup();
        DownloadingActivity downloading = downloads.get();
        // Only the paused download is listed as in progress; the completed one is not.
        waitFor(() -> downloading.recyclerView.getAdapter().getItemCount() == 1);
        layout(downloading);
        waitFor(() -> "已暂停".contentEquals(((TextView) downloading.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_status)).getText()));
        // The first row's view holder is kept so that, after the screen is destroyed, the test can
        // check it was unregistered from the event bus.
        Object row = downloading.recyclerView.findViewHolderForAdapterPosition(0);
        // tvRight enters edit mode; in that mode a row tap selects the row and btnDelete removes
        // the selection.
        downloading.tvRight.performClick();
        tapRow(downloading, downloading.recyclerView, 0, 0);
        ShadowLooper.idleMainLooper();
        downloading.btnDelete.performClick();
        assertEquals(0, downloading.recyclerView.getAdapter().getItemCount());
        downloads.pause().stop().destroy();
        assertFalse(EventBusUtils.bus.isRegistered(row));

        DownloadManageActivity manage = open(new Intent(main, DownloadManageActivity.class));
        assertEquals(2, manage.recyclerView.getAdapter().getItemCount());
        // Row 1 must be item 102-2, the one completed above; tapping it starts a course detail
        // screen that carries its ScormBean.
        tapRow(manage, manage.recyclerView, 1, 0);
        Intent play = started();
        assertEquals("102-2", ((ScormBean) play.getSerializableExtra("scormBean")).sco_id);
        // Authentication requests for 102-2 are counted before going offline; the same count
        // afterwards shows playback used the downloaded file.
        long asked = Files.readAllLines(Paths.get(System.getProperty("stub.log")), StandardCharsets.UTF_8).stream()
                .filter(line -> line.contains("course_authentication_url") && line.contains("102-2")).count();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting the active network to null makes the app see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The started intent is fed back into course(), so the detail screen opens with the
        // downloaded item's ScormBean.
        CourseDetailActivity offline = course(play);
        RecyclerView playlist = catalog(offline);
        waitFor(() -> playlist.getAdapter().getItemCount() == 3);
        tapRow(offline, playlist, 1, 0);
        waitFor(() -> offline.playerFragment.player.isPlaying());
        assertEquals(asked, Files.readAllLines(Paths.get(System.getProperty("stub.log")), StandardCharsets.UTF_8).stream()
                .filter(line -> line.contains("course_authentication_url") && line.contains("102-2")).count());

        // Flushes pending main-thread work before the manage screen is used again, since the
        // offline course was started after it.
        ShadowLooper.idleMainLooper();
        // The last argument is a child view id, so this clicks the row's delete icon rather than
        // the row itself.
        tapRow(manage, manage.recyclerView, 1, R.id.iv_del);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof CustomDialog);
        // The deletion only happens once the dialog's confirm button is clicked, after which the
        // list must be empty.
        confirm.findViewById(R.id.confirm_btn).performClick();
        assertEquals(0, manage.recyclerView.getAdapter().getItemCount());
    }
}
