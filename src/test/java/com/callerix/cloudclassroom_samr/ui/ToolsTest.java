/*
 * Drives each class toolbox tool end to end: questions, discussions, the photo album, the sign-in
 * scanner, tasks, the certificate, teacher and student lists, learning situation, group
 * discussions and the schedule. Every tool is reached the same way: the class detail screen is
 * built, its third tab is selected, and the tool's row is tapped in the toolbox list. The Intent
 * that this starts is then opened as the screen under test. Dialogs are filled in and confirmed
 * through Robolectric shadows, and the main looper is drained between steps so that queued UI work
 * runs before the next assertion.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.PersonalBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.host.CameraFrames;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static com.callerix.cloudclassroom_samr.AppRun.layout;
import static com.callerix.cloudclassroom_samr.AppRun.login;
import static com.callerix.cloudclassroom_samr.AppRun.open;
import static com.callerix.cloudclassroom_samr.AppRun.started;
import static com.callerix.cloudclassroom_samr.AppRun.tapRow;
import static com.callerix.cloudclassroom_samr.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    /** Opens the tool of that type from the toolbox of the class (or training, with FaceTrainingActivity). */
    private static Intent tool(MainActivity main, String classId, int toolType) throws Exception {
        // Builds the class detail screen directly, because the toolbox only exists after it has
        // loaded its three tabs.
        ClassDetailActivity detail = Robolectric.buildActivity(ClassDetailActivity.class,
                new Intent(main, ClassDetailActivity.class).putExtra("class_id", classId)).setup().get();
        waitFor(() -> detail.tlTopIndicator.getTabCount() == 3);
        detail.tlTopIndicator.getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        // With the pager on tab 2, instantiateItem hands back the toolbox fragment for that page,
        // and its list holds the tool rows.
        Fragment box = (Fragment) detail.pageContent.getAdapter().instantiateItem(detail.pageContent, 2);
        RecyclerView tools = box.getView().findViewById(R.id.recyclerView);
        waitFor(() -> tools.getAdapter().getItemCount() > 0);
        // Tool types in their row order, with 15 and 19 absent. The loop maps a type to its row:
        // type 12 scans to index 11, and type 21 to index 18. A type that is not listed runs past
        // the end of the array and throws.
        int[] types = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 18, 20, 21};
        int position = 0;
        while (types[position] != toolType) position++;
        tapRow(detail, tools, position, R.id.item_view);
        return started();
    }

    /**
     * Lays the screen out, then reads the text of a TextView inside the given row. The row must be
     * laid out, or its view holder is null.
     */
    private static String text(android.app.Activity screen, RecyclerView list, int position, int id) {
        layout(screen);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void questionsShowTheirAnswersAreAskedAndOwnOnesDeleted() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        QuestionListActivity questions = open(tool(main, "c1", 2));
        waitFor(() -> questions.recyclerView.getAdapter().getItemCount() == 2);
        // The first question already carries an answer, which shows inside its content text.
        assertTrue(text(questions, questions.recyclerView, 0, R.id.tv_content).contains("5个工作日内"));
        questions.tvRight.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The first confirm happens with the field left empty. It is expected to raise the
        // hint_question toast rather than add a question.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.hint_question), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        questions.tvRight.performClick();
        ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("复检由哪个机构承担？");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> questions.recyclerView.getAdapter().getItemCount() == 3);
        layout(questions);
        // Row 0 is a question that is not the user's own, so its delete icon is invisible. The new
        // one, in row 2, can be deleted.
        assertEquals(android.view.View.INVISIBLE, questions.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del).getVisibility());
        tapRow(questions, questions.recyclerView, 2, R.id.iv_del);
        // Deleting goes through a second, custom dialog, confirmed with its confirm_btn.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        waitFor(() -> questions.recyclerView.getAdapter().getItemCount() == 2);
    }

    /** Types into the last dialog's fields and confirms. */
    private static void answer(String... texts) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Assumes the dialog's view is a ViewGroup whose first children are EditTexts in the same
        // order as the texts. A text for a child that is missing or not an EditText fails.
        android.view.ViewGroup fields = (android.view.ViewGroup) shadowOf(dialog).getView();
        for (int i = 0; i < texts.length; i++) ((EditText) fields.getChildAt(i)).setText(texts[i]);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void discussionTopicsAreStartedRepliedToAndShowTheirMembers() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        DiscussionActivity topics = open(tool(main, "c1", 1));
        waitFor(() -> topics.recyclerView.getAdapter().getItemCount() == 2);
        assertEquals("网络餐饮监管的难点", text(topics, topics.recyclerView, 0, R.id.tv_title));
        topics.ivRight.performClick();
        // The dialog is built with some delay, so the test waits until both the dialog and its
        // list view exist before counting the two entries.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
        ShadowLooper.idleMainLooper();
        topics.tvRight.performClick();
        // The new topic's dialog has two fields, filled in order as title and content.
        answer("抽检结果如何公开？", "请大家讨论公开的时限与方式。");
        waitFor(() -> topics.recyclerView.getAdapter().getItemCount() == 3);

        tapRow(topics, topics.recyclerView, 2, 0);
        DiscussionActivity topic = open(started());
        // The title shows that row 2 is an existing topic, not the one just added.
        assertEquals("如何提升基层抽检效率？", topic.tvTitleBar.getText().toString());
        waitFor(() -> topic.recyclerView.getAdapter().getItemCount() == 2);
        ShadowLooper.idleMainLooper();
        topic.tvRight.performClick();
        answer("按季度公开抽检信息。");
        waitFor(() -> topic.recyclerView.getAdapter().getItemCount() == 3);
        // The reply row puts the poster's real name and a full-width colon before the reply text.
        assertEquals("张三：按季度公开抽检信息。", text(topic, topic.recyclerView, 2, R.id.tv_content));
    }

    @Test
    public void theAlbumLikesDeletesUploadsAndPagesItsPhotos() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        Intent open = tool(main, "c1", 5);
        PhotoActivity album = open(open);
        waitFor(() -> album.recyclerView.getAdapter().getItemCount() == 2);
        tapRow(album, album.recyclerView, 1, R.id.tv_like);
        // Liking row 1 is expected to update its label to the tv_like string formatted with a
        // count of 2.
        waitFor(() -> main.getString(R.string.tv_like, 2).equals(text(album, album.recyclerView, 1, R.id.tv_like)));
        tapRow(album, album.recyclerView, 0, 0);
        // Tapping the first photo opens the pager over every photo in the album, two pages here.
        PhotoDetailActivity pages = open(started());
        assertEquals(2, pages.vpPhotos.getAdapter().getCount());

        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // Writes a small non-empty file to the cache directory, to serve as the image returned
        // from the picker.
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        ShadowLooper.idleMainLooper();
        album.tvRight.performClick();
        // Uploading starts with a GET_CONTENT picker for a result. The test answers it with the
        // file's Uri as if the user had chosen it.
        Intent pick = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(album).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> album.recyclerView.getAdapter().getItemCount() == 3);
        // The uploaded photo is listed first, and its name begins with the picked file's name.
        assertTrue(text(album, album.recyclerView, 0, R.id.tv_iv_name).startsWith("picked.png"));

        tapRow(album, album.recyclerView, 1, R.id.iv_del);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        waitFor(() -> album.recyclerView.getAdapter().getItemCount() == 2);

        ArrayList<String> avatar = new ArrayList<>(java.util.Collections.singletonList("https://portal.example/files/photo_1.png"));
        // Built through newIntent with a one-item list and start index 0, the pager shows a single
        // page.
        PhotoDetailActivity single = open(PhotoDetailActivity.newIntent(main, "个人头像", avatar, 0));
        assertEquals(1, single.vpPhotos.getAdapter().getCount());
    }

    /** Shows the scanner's camera a frame of the code (null: none). */
    private static void show(ScannerActivity scanner, String code) throws Exception {
        // The preview callback is handed a frame sized to the camera's current preview size, so
        // the frame matches what the scanner expects to decode.
        android.hardware.Camera.Size size = scanner.camera.getParameters().getPreviewSize();
        shadowOf(scanner.camera).invokePreviewCallback(CameraFrames.frame(code, size.width, size.height));
    }

    @Test
    public void theScannerSignsIntoTheClassOrConfirmsAWebLoginWithTheCodeItSees() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        Intent sign = tool(main, "c1", 12);
        // The sign-in tool starts the scanner with type 1.
        assertEquals(1, sign.getIntExtra("type", 0));
        ScannerActivity scanner = open(sign);
        // A frame with no code comes first, then a code for another class. Only the second one has
        // to produce the invalid-code toast.
        show(scanner, null);
        show(scanner, "SIGN-OTHER");
        waitFor(() -> "签到码无效".equals(ShadowToast.getTextOfLatestToast()));
        show(scanner, "SIGN-c1-20260901");
        waitFor(() -> "签到成功：2026年食品安全监管培训班".equals(ShadowToast.getTextOfLatestToast()));
        // A successful sign-in closes the scanner.
        assertTrue(scanner.isFinishing());

        // Started with the scanner_login title and 0, the scanner confirms a web login instead of
        // signing in.
        ScannerActivity.start(main, main.getString(R.string.scanner_login), 0);
        ScannerActivity login = open(started());
        show(login, "WEBLOGIN-7f3a9c");
        waitFor(() -> "已确认网页登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tasksListTheClassesSchoolworkAndOpenOne() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        TaskActivity tasks = open(tool(main, "c1", 6));
        // The adapter is set only after loading, so it is checked for null before counting.
        waitFor(() -> tasks.recyclerView.getAdapter() != null && tasks.recyclerView.getAdapter().getItemCount() == 2);
        tapRow(tasks, tasks.recyclerView, 1, 0);
        TaskDetailActivity task = open(started());
        assertEquals("作业二：执法案例分析", task.tvTitle.getText().toString());
    }

    @Test
    public void theCertificateShowsAndSavesItsImageOrSaysWhyThereIsNone() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        CertificateActivity certificate = open(tool(main, "c1", 8));
        waitFor(() -> certificate.tvBianhao.getText().toString().contains("SAMR-2026-0001"));
        certificate.ivRight.performClick();
        // Saving the image reports a path under external storage in the toast.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("文件已保存到：" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/"));

        // The same Intent pointed at category c3, for which no certificate is served.
        Intent none = new Intent(certificate.getIntent()).putExtra("category_id", "c3");
        CertificateActivity missing = open(none);
        ShadowLooper.idleMainLooper();
        // Nothing appears on screen to wait for here, so a fixed pause with looper drains on both
        // sides lets the load finish before the tap.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        missing.ivRight.performClick();
        waitFor(() -> "尚未完成培训，暂无证书".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void teachersAndStudentsListByGroupAndOpenAProfile() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        TeacherListActivity teachers = open(tool(main, "c1", 11));
        // The five rows include group header rows. Row 0 is a header, and row 1 is the first
        // person in it.
        waitFor(() -> teachers.mRecyclerView.getAdapter().getItemCount() == 5);
        // BaseQuickAdapter exposes the backing beans, so the header field can be read directly.
        List<?> rows = ((com.chad.library.adapter.base.BaseQuickAdapter) teachers.mRecyclerView.getAdapter()).getData();
        assertEquals("授课教师", ((PersonalBean) rows.get(0)).header);
        tapRow(teachers, teachers.mRecyclerView, 1, 0);
        StudentDetailActivity person = open(started());
        assertEquals("王教授", person.tvName.getText().toString());

        // Queued work from the previous screens is drained before the toolbox is built again for
        // the next tool.
        ShadowLooper.idleMainLooper();
        StudentListActivity students = open(tool(main, "c1", 10));
        waitFor(() -> students.mRecyclerView.getAdapter().getItemCount() >= 2);
        // Row 1 is read rather than row 0, because row 0 is expected to be a group header.
        assertEquals("张三", ((PersonalBean) ((com.chad.library.adapter.base.BaseQuickAdapter) students.mRecyclerView.getAdapter()).getData().get(1)).realname);
    }

    @Test
    public void learningSituationGroupDiscussionsAndScheduleShowTheClasses() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        LearnStuationActivity situation = open(tool(main, "c1", 21));
        waitFor(() -> situation.recyclerView.getAdapter().getItemCount() == 4);
        // The time cell puts the item's status before its timestamp.
        assertEquals("已完成 2026-03-10 10:00", text(situation, situation.recyclerView, 0, R.id.tv_time));

        ShadowLooper.idleMainLooper();
        DiscussActivity groups = open(tool(main, "c1", 18));
        waitFor(() -> groups.recyclerView.getAdapter().getItemCount() == 5);
        // In the group discussions, row 0 is a date row and row 1 is a topic under it.
        assertEquals("2026-09-02", text(groups, groups.recyclerView, 0, R.id.tv_name));
        assertEquals("食品安全监管难点", text(groups, groups.recyclerView, 1, R.id.tv_title));

        ShadowLooper.idleMainLooper();
        ScheduleActivity schedule = open(tool(main, "c1", 9));
        Intent page = started();
        // The schedule tool does not show a list itself. It starts a page screen with type 1 and
        // that tool's URL, then finishes.
        assertEquals(1, page.getIntExtra("type", 0));
        assertEquals("https://portal.example/pages/tool_9.html", page.getStringExtra("url"));
        assertTrue(schedule.isFinishing());
    }
}
