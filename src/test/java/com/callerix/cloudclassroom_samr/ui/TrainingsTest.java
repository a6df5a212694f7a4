/*
 * Covers the training features: the training tab's own and open lists, the once-per-start pop-up
 * for a refused registration, a registered training's intro, courses, toolbox and notice, signing
 * up for an unregistered training, and the notice renderer. The training tab is chosen by posting
 * an IntEvent on the app's event bus and draining the looper, and the tab fragment is then found
 * by its tag. Training detail pages are reached by selecting a tab and taking the pager's
 * fragment. Server traffic is checked by counting matching lines in the stub's request log.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.JTrainingBean;
import com.callerix.cloudclassroom_samr.util.event.EventBusUtils;
import com.callerix.cloudclassroom_samr.util.event.EventTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static com.callerix.cloudclassroom_samr.AppRun.login;
import static com.callerix.cloudclassroom_samr.AppRun.open;
import static com.callerix.cloudclassroom_samr.AppRun.started;
import static com.callerix.cloudclassroom_samr.AppRun.tapRow;
import static com.callerix.cloudclassroom_samr.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrainingsTest {

    private static void waitForRows(RecyclerView list, int count) throws Exception {
        // The adapter may still be null while loading, so that is checked before the count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    private static Fragment trainingTab(MainActivity main, int event) throws Exception {
        // Posting the event and draining the looper lets the main screen handle it. Both event
        // values used here are expected to land on tab 4.
        EventBusUtils.bus.post(new EventTypes.IntEvent(event));
        ShadowLooper.idleMainLooper();
        assertEquals(4, main.mTabHost.getCurrentTab());
        return main.getSupportFragmentManager().findFragmentByTag(main.mTabHost.getCurrentTabTag());
    }

    private static Fragment page(FaceTrainingActivity detail, int index) throws Exception {
        detail.tlTopIndicator.getTabAt(index).select();
        ShadowLooper.idleMainLooper();
        // Selecting the tab first makes the pager create that page, so instantiateItem returns its
        // existing fragment.
        return (Fragment) detail.pageContent.getAdapter().instantiateItem(detail.pageContent, index);
    }

    private static long detailRequests() throws Exception {
        // The log file comes from the stub.log system property. Each line naming the training
        // detail API is counted as one request.
        return Files.readAllLines(Paths.get(System.getProperty("stub.log")), StandardCharsets.UTF_8).stream()
                .filter(line -> line.contains("/api/clazz_training_detail")).count();
    }

    @Test
    public void theTrainingTabListsMineAndOpenOnesAndOpensATraining() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        Fragment trainings = trainingTab(main, 3);
        RecyclerView list = trainings.getView().findViewById(R.id.recyclerView);
        waitForRows(list, 1);
        tapRow(main, list, 0, 0);
        // The tapped row starts the next screen with the whole training bean as a serializable
        // extra, carrying training_id p1.
        assertEquals("p1", ((JTrainingBean.TrainingBean) started().getSerializableExtra("clazz")).training_id);

        // Switching away to tab 2 first means the second event has to bring the main screen back
        // to tab 4, this time listing open trainings.
        main.mTabHost.setCurrentTab(2);
        trainings = trainingTab(main, 4);
        RecyclerView open = trainings.getView().findViewById(R.id.recyclerView);
        waitForRows(open, 2);
    }

    @Test
    public void aRefusedRegistrationShowsItsMessageOncePerStart() throws Exception {
        MainActivity main = login("lisi", "654321");
        Fragment trainings = trainingTab(main, 3);
        // Opening the tab alone must start the pop-up screen, before anything is tapped.
        Intent popup = started();
        assertEquals(PopupMessageActivity.class.getName(), popup.getComponent().getClassName());
        PopupMessageActivity message = open(popup);
        assertEquals("您报名的面授培训未通过审核：名额已满", message.tvMessage.getText().toString());
        // lisi has no training of her own: the hint shows; another load in the same start shows no pop-up
        View hint = trainings.getView().findViewById(R.id.rl_hint_view);
        waitFor(() -> hint.getVisibility() == View.VISIBLE);
        hint.findViewById(R.id.tv_hint).performClick();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        // No further activity may have been started after the reload.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aRegisteredTrainingShowsIntroCoursesAndToolboxAndNotice() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        FaceTrainingActivity detail = open(new Intent(main, FaceTrainingActivity.class).putExtra("training_id", "p1"));
        waitFor(() -> detail.tlTopIndicator.getTabCount() == 3);
        assertEquals("食品安全执法面授班", detail.tvTitleBar.getText().toString());
        View intro = page(detail, 0).getView();
        // The training is already registered, so the sign-up section is gone.
        assertEquals(View.GONE, intro.findViewById(R.id.ll_sign_up).getVisibility());
        intro.findViewById(R.id.tv_note).performClick();
        assertEquals("https://portal.example/pages/notice_p1.html", started().getStringExtra("url"));

        View courses = page(detail, 1).getView();
        ExpandableListView list = courses.findViewById(R.id.expand_list);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1
                && list.getExpandableListAdapter().getChildrenCount(0) == 2);
        // Flat position 2 is the group's second child, after the group row at 0 and the first
        // child at 1. Its course id is 103.
        list.performItemClick(null, 2, 0);
        assertEquals(103, started().getIntExtra("course_id", 0));

        RecyclerView tools = page(detail, 2).getView().findViewById(R.id.recyclerView);
        waitForRows(tools, 3);
        tapRow(detail, tools, 0, R.id.item_view);
        Intent tool = started();
        assertEquals(DiscussionActivity.class.getName(), tool.getComponent().getClassName());
        assertEquals("p1", tool.getStringExtra("category_id"));
        // The toolbox passes the training id as category_id and categoryType 2 to the tool it
        // opens.
        assertEquals(2, tool.getIntExtra("categoryType", -1));
    }

    @Test
    public void signingUpOpensThePageAndTheReturnReloadsTheDetail() throws Exception {
        MainActivity main = login("wangwu", "112233");
        TrainingClassPartySchoolActivity party = open(new Intent(main, TrainingClassPartySchoolActivity.class).putExtra("title", "党校培训"));
        waitForRows(party.recyclerView, 2);
        tapRow(party, party.recyclerView, 0, 0);
        Intent opened = started();
        // A controller is kept so the screen's lifecycle can be driven later, to simulate the
        // return from the sign-up page.
        ActivityController<FaceTrainingActivity> controller = Robolectric.buildActivity(FaceTrainingActivity.class, opened).setup();
        FaceTrainingActivity detail = controller.get();
        // A training that is not registered shows only its intro tab.
        waitFor(() -> detail.tlTopIndicator.getTabCount() == 1);
        View intro = page(detail, 0).getView();
        assertEquals("报名", ((TextView) intro.findViewById(R.id.tv_sign_up)).getText().toString());
        intro.findViewById(R.id.tv_sign_up).performClick();
        Intent signUp = started();
        // The sign-up URL ends with the user and training ids as query parameters.
        assertTrue(signUp.getStringExtra("url").endsWith("?user_id=1003&training_id=p2"));
        long before = detailRequests();
        // Leaving and returning must reload the detail exactly once, counted from the log lines
        // recorded before the return.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> detailRequests() == before + 1);

        FaceTrainingActivity missing = open(new Intent(main, FaceTrainingActivity.class).putExtra("training_id", "none"));
        // An unknown training id shows the hint view instead of a detail page.
        waitFor(() -> missing.rlHintView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void theNoticeScreenShowsItsHtml() throws Exception {
        TrainingNoticeActivity notice = Robolectric.buildActivity(TrainingNoticeActivity.class,
                new Intent().putExtra("trainingNotice", "<p>请携带<b>身份证</b>报到</p>")).setup().get();
        // The notice is shown as rendered HTML, so the tags are dropped and the text is trimmed.
        assertEquals("请携带身份证报到", notice.tvTrainingNotice.getText().toString().trim());
    }
}
