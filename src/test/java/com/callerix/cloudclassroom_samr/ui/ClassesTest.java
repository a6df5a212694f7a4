/*
 * Covers the class screens on the backend: class lists, a class's detail with its intro, courses
 * and toolbox tabs, registration with and without a key, and the recommended and thematic lists.
 * detail() opens a class by id and waits for it to load. page() switches a detail tab and returns
 * its fragment, and filter() finds the rows of an open course filter pop-up. The tab count shows
 * registration state: one tab before registering, three after.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.ClazzBean;
import com.callerix.cloudclassroom_samr.bean.ModuleCourseBean;
import com.callerix.cloudclassroom_samr.fragment.ThematicClassFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.callerix.cloudclassroom_samr.AppRun.attach;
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
public class ClassesTest {

    private static void waitForRows(RecyclerView list, int count) throws Exception {
        // The adapter may still be null before the first reply, so it is checked first.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    private static ClassDetailActivity detail(MainActivity main, String classId) throws Exception {
        ClassDetailActivity detail = Robolectric.buildActivity(ClassDetailActivity.class,
                new Intent(main, ClassDetailActivity.class).putExtra("class_id", classId)).setup().get();
        // clazz is set once the class request is answered.
        waitFor(() -> detail.clazz != null);
        return detail;
    }

    private static Fragment page(ClassDetailActivity detail, int index) throws Exception {
        // Selecting the tab turns the pager, and the looper run lets the pager build the page.
        detail.tlTopIndicator.getTabAt(index).select();
        ShadowLooper.idleMainLooper();
        // instantiateItem is used here to fetch the fragment the pager holds at that position.
        return (Fragment) detail.pageContent.getAdapter().instantiateItem(detail.pageContent, index);
    }

    /** The open filter pop-up's rows. */
    private static RecyclerView filter(View courses) {
        // The pop-up's list is taken as the first child of rl_main.
        return (RecyclerView) ((ViewGroup) courses.findViewById(R.id.rl_main)).getChildAt(0);
    }

    @Test
    public void theClassListShowsUnfinishedAndOpenClassesAndOpensOne() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        // With clazzType 0, the first tab lists one class and the second tab three.
        ClazzListActivity list = open(new Intent(main, ClazzListActivity.class).putExtra("clazzType", 0));
        waitForRows(list.recyclerView, 1);
        list.tlTopIndicator.getTabAt(1).select();
        waitForRows(list.recyclerView, 3);
        // The first row of the second tab is class c2, passed whole as a serializable extra.
        tapRow(list, list.recyclerView, 0, 0);
        Intent opened = started();
        assertEquals("c2", ((ClazzBean) opened.getSerializableExtra("clazz")).id);
        ClassDetailActivity detail = open(opened);
        // A class the user has not registered for shows one tab and a registration status.
        waitFor(() -> detail.tlTopIndicator.getTabCount() == 1);
        assertEquals("报名中", detail.tvRegisterStatus.getText().toString());

        // A user with no classes gets the hint view with the no-data text instead of rows.
        MainActivity lisi = login("lisi", "654321");
        ClazzListActivity none = open(new Intent(lisi, ClazzListActivity.class));
        waitFor(() -> none.rlHintView.getVisibility() == View.VISIBLE);
        assertEquals(lisi.getString(R.string.hint_no_data), none.tvHint.getText().toString());
    }

    @Test
    public void aRegisteredClassShowsItsDetailIntroAndThreeTabs() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        // Class c1 is registered for this user, so it has three tabs and no status label.
        ClassDetailActivity detail = detail(main, "c1");
        waitFor(() -> detail.tlTopIndicator.getTabCount() == 3);
        assertEquals("2026年食品安全监管培训班", detail.tvTitleBar.getText().toString());
        assertEquals(View.GONE, detail.tvRegisterStatus.getVisibility());
        View intro = page(detail, 0).getView();
        assertEquals("面向基层监管人员的食品安全法规与实务培训。", ((TextView) intro.findViewById(R.id.tv_class_introduction)).getText().toString());
        TextView obtained = intro.findViewById(R.id.tv_obligatory_period_completion);
        assertEquals("1.0", obtained.getText().toString());
        // The obtained value must sit next to its label, which is the first child of the same
        // parent.
        assertEquals(main.getString(R.string.class_obtain_required_period), ((TextView) ((ViewGroup) obtained.getParent()).getChildAt(0)).getText().toString());
        assertTrue(obtained.isShown());
        assertEquals(View.VISIBLE, intro.findViewById(R.id.ll_exam_fraction).getVisibility());

        // Class c3 is pending: it has one tab, and tapping its status opens no dialog.
        ClassDetailActivity pending = detail(main, "c3");
        waitFor(() -> pending.tlTopIndicator.getTabCount() == 1);
        assertEquals("待审核", pending.tvRegisterStatus.getText().toString());
        pending.tvRegisterStatus.performClick();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        View pendingIntro = page(pending, 0).getView();
        // The intro hides the obligatory period for this class.
        assertFalse(pendingIntro.findViewById(R.id.tv_obligatory_period).isShown());

        // An id the backend does not know shows the data-failure hint and no status.
        ClassDetailActivity unknown = Robolectric.buildActivity(ClassDetailActivity.class,
                new Intent(main, ClassDetailActivity.class).putExtra("class_id", "c404")).setup().get();
        waitFor(() -> unknown.rlHintView.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.network_code_error_data_fail), unknown.tvHint.getText().toString());
        assertEquals(View.GONE, unknown.tvRegisterStatus.getVisibility());
    }

    @Test
    public void registrationTakesTheKeyWhereAClassHasOneAndRebuildsTheTabs() throws Exception {
        MainActivity main = login("wangwu", "112233");
        ClassDetailActivity open = detail(main, "c1");
        // For this user, c1 takes no key, so a single tap registers and rebuilds the tabs.
        open.tvRegisterStatus.performClick();
        waitFor(() -> open.tlTopIndicator.getTabCount() == 3);
        assertEquals(View.GONE, open.tvRegisterStatus.getVisibility());

        ClassDetailActivity keyed = detail(main, "c2");
        keyed.tvRegisterStatus.performClick();
        // Class c2 asks for its key in a dialog whose view is the text field.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("wrong");
        // A wrong key shows the refusal toast and leaves one tab.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "秘钥错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, keyed.tlTopIndicator.getTabCount());
        // Tapping again opens a new dialog, which is then read as the latest one.
        keyed.tvRegisterStatus.performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("k2026");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> keyed.tlTopIndicator.getTabCount() == 3);

        // a type 2 class: the two filter pop-ups
        View courses = page(keyed, 1).getView();
        ExpandableListView list = courses.findViewById(R.id.expand_list);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        // On this class, the first filter shows the compulsory label and the second the
        // not-completed label.
        TextView elective = courses.findViewById(R.id.tv_A);
        assertTrue(elective.isShown());
        assertEquals(main.getString(R.string.compulsory_course), elective.getText().toString());
        assertEquals(main.getString(R.string.completed_no), ((TextView) courses.findViewById(R.id.tv_B)).getText().toString());
        courses.findViewById(R.id.rl_tabA).performClick();
        // Choosing row 1 of the first filter leaves one module with two courses.
        tapRow(keyed, filter(courses), 1, 0);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1
                && list.getExpandableListAdapter().getChildrenCount(0) == 2);
        courses.findViewById(R.id.rl_tabB).performClick();
        // Row 1 of the second filter leaves nothing, so the hint view shows and the list has no
        // groups.
        tapRow(keyed, filter(courses), 1, 0);
        waitFor(() -> courses.findViewById(R.id.rl_hint_view).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void theCoursesTabListsModulesByTypeAndOpensAllowedCourses() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        ClassDetailActivity detail = detail(main, "c1");
        waitFor(() -> detail.tlTopIndicator.getTabCount() == 3);
        View courses = page(detail, 1).getView();
        ExpandableListView list = courses.findViewById(R.id.expand_list);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        // Class c1's course page lists one module and shows no filter tabs.
        assertEquals("必修：食品安全法规", ((ModuleCourseBean) list.getExpandableListAdapter().getGroup(0)).category);
        assertFalse(courses.findViewById(R.id.rl_tabA).isShown());
        // getChildView is called directly, so rows can be checked without scrolling. Progress has
        // two decimals: the first course is complete, the second partly done.
        View first = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_completed).getVisibility());
        assertEquals("100.00%", ((TextView) first.findViewById(R.id.tv_progress)).getText().toString());
        View halfway = list.getExpandableListAdapter().getChildView(0, 1, false, null, list);
        assertEquals("16.67%", ((TextView) halfway.findViewById(R.id.tv_progress)).getText().toString());

        TabLayout types = courses.findViewById(R.id.tl_top_indicator);
        // The second type tab lists a module with two courses; waiting for child 1 makes sure both
        // are loaded.
        types.getTabAt(1).select();
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1
                && list.getExpandableListAdapter().getChildrenCount(0) == 2
                && list.getExpandableListAdapter().getChild(0, 1) != null);
        // With the group expanded, flat position 0 is its header, 1 the first course and 2 the
        // second.
        list.performItemClick(null, 2, 0);
        assertEquals("该课程暂未开放学习", ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 1, 0);
        // The first course starts its screen with course id 103.
        assertEquals(103, started().getIntExtra("course_id", 0));
    }

    @Test
    public void theToolboxOpensEachToolsScreen() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        ClassDetailActivity detail = detail(main, "c1");
        waitFor(() -> detail.tlTopIndicator.getTabCount() == 3);
        Fragment box = page(detail, 2);
        RecyclerView tools = box.getView().findViewById(R.id.recyclerView);
        // The toolbox lists 19 tools.
        waitForRows(tools, 19);
        // One expected screen per tool position; null marks the tool at index 2, which starts no
        // screen.
        Class<?>[] opens = {DiscussionActivity.class, QuestionListActivity.class, null, ResourceAActivity.class,
                PhotoActivity.class, TaskActivity.class, BaseWebActivity.class, CertificateActivity.class, ScheduleActivity.class,
                StudentListActivity.class, TeacherListActivity.class, ScannerActivity.class, BaseWebActivity.class,
                BaseWebActivity.class, EvaluateActivity.class, NoteActivity.class, DiscussActivity.class,
                ScannerActivity.class, LearnStuationActivity.class};
        for (int i = 0; i < opens.length; i++) {
            tapRow(detail, tools, i, R.id.item_view);
            if (opens[i] == null) continue;
            Intent tool = started();
            assertEquals(opens[i].getName(), tool.getComponent().getClassName());
            // Every tool but the scanner gets the class id and category type 0.
            if (opens[i] != ScannerActivity.class) {
                assertEquals("c1", tool.getStringExtra("category_id"));
                assertEquals(0, tool.getIntExtra("categoryType", -1));
            }
        }
        // No launch may be left over once all tools have been tapped.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void recommendedAndThematicClassesListTheirClasses() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        HomeClassActivity home = open(new Intent(main, HomeClassActivity.class).putExtra("class_title", "推荐班级"));
        // The recommended list shows four classes, and row 3 is class c4.
        waitForRows(home.recyclerView, 4);
        tapRow(home, home.recyclerView, 3, 0);
        assertEquals("c4", ((ClazzBean) started().getSerializableExtra("clazz")).id);

        // The thematic fragment is attached to the main screen, and its only class is c1.
        ThematicClassFragment thematic = attach(main, new ThematicClassFragment());
        RecyclerView classes = thematic.getView().findViewById(R.id.recyclerView);
        waitForRows(classes, 1);
        tapRow(main, classes, 0, 0);
        assertEquals("c1", ((ClazzBean) started().getSerializableExtra("clazz")).id);
    }
}
