/*
 * Robolectric tests that drive the comment, evaluation and note screens through their widgets
 * after a login, then check row counts, toasts, the intents started and the confirm-dialog flow.
 * The helpers open a CommentActivity for a course id, wait on a row-count condition and press the
 * confirm button of the newest showing CustomDialog. Each test waits for rows before tapping one,
 * so the rows it taps exist, and it idles the main looper between taps so posted UI work runs
 * first.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.CourseBean;
import com.callerix.cloudclassroom_samr.bean.JEvaluateBean;
import com.callerix.cloudclassroom_samr.view.CustomDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;

import static com.callerix.cloudclassroom_samr.AppRun.login;
import static com.callerix.cloudclassroom_samr.AppRun.open;
import static com.callerix.cloudclassroom_samr.AppRun.started;
import static com.callerix.cloudclassroom_samr.AppRun.tapRow;
import static com.callerix.cloudclassroom_samr.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    /**
     * The count must be the exact total: a list that has already gone past it never meets the
     * condition.
     */
    private static void waitForRows(RecyclerView list, int count) throws Exception {
        waitFor(() -> list.getAdapter().getItemCount() == count);
    }

    private static CommentActivity comments(MainActivity main, int courseId) throws Exception {
        // Only course_id is set on the bean, so the screen has nothing but that id to load
        // comments for.
        CourseBean course = new CourseBean();
        course.course_id = courseId;
        return open(new Intent(main, CommentActivity.class).putExtra("coursebean", course).putExtra("moduleName", "评论"));
    }

    /** Answers the confirm dialog showing last. */
    private static void confirm() {
        // All shown dialogs are scanned and the last CustomDialog still showing is kept, so a
        // confirm dialog answered earlier is not pressed again. One must be showing, or confirm
        // stays null when it is clicked.
        Dialog confirm = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CustomDialog && dialog.isShowing()) confirm = dialog;
        }
        confirm.findViewById(R.id.confirm_btn).performClick();
    }

    @Test
    public void myOwnCommentCanBeChangedOrDeletedOthersNot() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        CommentActivity list = comments(main, 101);
        waitForRows(list.recyclerView, 3);
        // Row 1 belongs to another user, so its delete must show no CustomDialog.
        tapRow(list, list.recyclerView, 1, R.id.iv_del);
        // This passes when the newest dialog is absent or is not a CustomDialog.
        assertEquals(null, ShadowDialog.getLatestDialog() instanceof CustomDialog ? ShadowDialog.getLatestDialog() : null);
        // Row 0 is the account's own comment: modify hands its id and its first rating score, 3,
        // to SubmitCommentActivity.
        tapRow(list, list.recyclerView, 0, R.id.iv_modify);
        Intent edit = started();
        assertEquals(SubmitCommentActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("m-3", ((JEvaluateBean.CommentBean) edit.getSerializableExtra("comment")).id);
        assertEquals(3, ((JEvaluateBean.UserComment) edit.getSerializableExtra("user_comment")).rating.get(0).score);
        ShadowLooper.idleMainLooper();
        tapRow(list, list.recyclerView, 0, R.id.iv_del);
        confirm();
        waitForRows(list.recyclerView, 2);
    }

    @Test
    public void aRatingFillsEveryItemFirstAndAllZeroIsRefused() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        CommentActivity list = comments(main, 104);
        // The visible hint view shows that course 104 starts with no comments.
        waitFor(() -> list.rlHintView.getVisibility() == android.view.View.VISIBLE);
        list.tvRight.performClick();
        SubmitCommentActivity submit = open(started());
        // Submitting with no star set is refused with the tv_hint_comment toast.
        submit.tvSubmit.performClick();
        assertEquals(main.getString(R.string.tv_hint_comment), ShadowToast.getTextOfLatestToast());
        // Item 0 gets four stars and item 2 gets two. The others are left as they are, and this
        // submission is then accepted.
        tapRow(submit, submit.recyclerView, 0, R.id.iv_star4);
        tapRow(submit, submit.recyclerView, 2, R.id.iv_star2);
        submit.etContent.setText("内容扎实。");
        ShadowLooper.idleMainLooper();
        submit.tvSubmit.performClick();
        waitFor(submit::isFinishing);
        assertEquals("评价已提交，审核后公开", ShadowToast.getTextOfLatestToast());
        // The new comment appears as the only row on the list that is still open.
        waitForRows(list.recyclerView, 1);

        CommentActivity notYet = comments(main, 103);
        // Course 103 is checked only once its adapter exists. The idle, a 300 ms sleep and a
        // second idle let loading that finishes late post its results before tvRight is pressed.
        waitFor(() -> notYet.recyclerView.getAdapter() != null);
        ShadowLooper.idleMainLooper();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        notYet.tvRight.performClick();
        assertEquals("学完课程后才能评价", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aClassIsLikedOrDislikedWithText() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        EvaluateActivity evaluate = open(new Intent(main, EvaluateActivity.class)
                .putExtra("category_id", "c1").putExtra("categoryType", 0).putExtra("moduleName", "评估"));
        waitForRows(evaluate.recyclerView, 1);
        evaluate.tvRight.performClick();
        EvaluateOrNoteActivity write = open(started());
        // An empty submission is refused with the tv_hint_evaluate toast, before any like or
        // dislike is chosen.
        write.tvSubmit.performClick();
        assertEquals(main.getString(R.string.tv_hint_evaluate), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        write.ivCai.performClick();
        write.etContent.setText("时间安排偏紧。");
        ShadowLooper.idleMainLooper();
        write.tvSubmit.performClick();
        waitFor(write::isFinishing);
        waitForRows(evaluate.recyclerView, 2);
        tapRow(evaluate, evaluate.recyclerView, 0, R.id.iv_modify);
        JEvaluateBean.CommentBean mine = (JEvaluateBean.CommentBean) started().getSerializableExtra("comment");
        // Pressing ivCai earlier is what gives the new row a my_comment_like value of 2.
        assertEquals(2, mine.my_comment_like);
        // The seed file is read from a path relative to the working directory. No seeded comment
        // may share row 0's id, which proves row 0 is the comment created here.
        for (JsonElement seeded : JsonParser.parseReader(new FileReader("stubs/server/seed.json")).getAsJsonObject().getAsJsonArray("comments")) {
            assertNotEquals(seeded.getAsJsonObject().get("id").getAsString(), mine.id);
        }
    }

    @Test
    public void notesAreAddedChangedAndDeleted() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        NoteActivity notes = open(new Intent(main, NoteActivity.class).putExtra("category_id", "101").putExtra("moduleName", "笔记"));
        waitForRows(notes.recyclerView, 2);
        notes.tvRight.performClick();
        EvaluateOrNoteActivity add = open(started());
        add.tvSubmit.performClick();
        assertEquals(main.getString(R.string.tv_hint_note), ShadowToast.getTextOfLatestToast());
        // A char array starts as all '\0', so this yields 207 copies of one character. The counter
        // reads 0, not -7, so the remaining count never drops below zero.
        add.etContent.setText(new String(new char[207]).replace('\0', '字'));
        assertEquals(String.format(main.getString(R.string.tv_hint_num), "0"), add.tvHintNum.getText().toString());
        add.etContent.setText("第三章：案例分析。");
        // Nine characters leave 191, which is 200 minus 9.
        assertEquals(String.format(main.getString(R.string.tv_hint_num), "191"), add.tvHintNum.getText().toString());
        ShadowLooper.idleMainLooper();
        add.tvSubmit.performClick();
        waitForRows(notes.recyclerView, 3);

        tapRow(notes, notes.recyclerView, 0, R.id.iv_modify);
        Intent change = started();
        assertEquals("第一章要点：立法宗旨。", change.getStringExtra("notes"));
        // The same edit intent is reopened with a note_id the server does not know.
        EvaluateOrNoteActivity missing = open(change.putExtra("note_id", "gone"));
        missing.tvSubmit.performClick();
        waitFor(() -> "笔记不存在".equals(ShadowToast.getTextOfLatestToast()));
        // On the not-found reply the screen stays open, so the note can still be sent again.
        assertFalse(missing.isFinishing());

        ShadowLooper.idleMainLooper();
        tapRow(notes, notes.recyclerView, 0, R.id.iv_del);
        confirm();
        waitForRows(notes.recyclerView, 2);
    }
}
