/*
 * Runs the account screens against the backend through AppRun. It covers profile viewing and
 * edits, settings and about, registration and password recovery, paged notices, the maintenance
 * page and the info view. Every test begins with login, which calls BackendStub.start and clears
 * bus and tap state, so tests do not depend on run order. Edits go through change(), and SMS codes
 * come from smsCode(), which polls the log file named by the stub.log system property.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.JMessageBean;
import com.callerix.cloudclassroom_samr.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static com.callerix.cloudclassroom_samr.AppRun.login;
import static com.callerix.cloudclassroom_samr.AppRun.open;
import static com.callerix.cloudclassroom_samr.AppRun.pullUp;
import static com.callerix.cloudclassroom_samr.AppRun.started;
import static com.callerix.cloudclassroom_samr.AppRun.tapRow;
import static com.callerix.cloudclassroom_samr.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** Types the value into the change screen for the key, confirms, and returns the screen. */
    private static PersonalChangeActivity change(Activity from, String key, String value) throws Exception {
        // The key extra picks which field the change screen edits.
        PersonalChangeActivity change = open(new Intent(from, PersonalChangeActivity.class).putExtra("key", key));
        change.etInfo.setText(value);
        // The title bar's right-hand button submits; callers then check whether the screen
        // finishes.
        change.tvRight.performClick();
        return change;
    }

    /** The SMS code the stand-in last "sent" to the mobile, once it is not the used one. */
    private static String smsCode(String mobile, String used) throws Exception {
        final String[] code = new String[1];
        waitFor(() -> {
            // Reads the whole log on each try. The loop keeps the last matching line, so the
            // newest code wins, and the code is that line's last six characters.
            for (String line : Files.readAllLines(Paths.get(System.getProperty("stub.log")), StandardCharsets.UTF_8)) {
                if (line.startsWith("SMS to " + mobile + ": ")) code[0] = line.substring(line.length() - 6);
            }
            // Passing the previous code as used keeps waiting until a new SMS line appears, since
            // the log would otherwise still show the old code for the same mobile.
            return code[0] != null && !code[0].equals(used);
        });
        return code[0];
    }

    @Test
    public void theProfileShowsTheUserAndSavesItsEditsUnlessTheCodeRefusesThem() throws Exception {
        MainActivity main = login("wangwu", "112233");
        String token = MyApplication.getUserBean().token;
        // Built with a controller rather than open(), so the lifecycle can be driven later to make
        // the screen load again.
        ActivityController<PersonalInfoActivity> controller = Robolectric.buildActivity(PersonalInfoActivity.class, new Intent(main, PersonalInfoActivity.class)).setup();
        PersonalInfoActivity profile = controller.get();
        // The real name appears only after the profile request is answered.
        waitFor(() -> "王五".contentEquals(profile.tvRealname.getText()));
        // An extra half second plus a looper run lets the work after the reply finish before the
        // stored user JSON is checked.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        // The stored user must keep the token it got at login after the profile reply is saved.
        assertTrue(PreferenceHelper.getInstance().getString("userbean", "").contains("\"token\":\"" + token + "\""));
        // Each click's launch is consumed by started(), so the next check sees only the following
        // launch.
        profile.findViewById(R.id.rl_info8).performClick();
        assertEquals("email", started().getStringExtra("key"));
        profile.findViewById(R.id.rl_info0).performClick();
        assertEquals(PhotoDetailActivity.class.getName(), started().getComponent().getClassName());

        // Rejected input leaves the change screen open. Accepted input closes it once the save is
        // answered, hence the waitFor on the valid edits.
        PersonalChangeActivity badEmail = change(profile, "email", "not-an-email");
        assertFalse(badEmail.isFinishing());
        PersonalChangeActivity badSex = change(profile, "sex", "未知");
        assertFalse(badSex.isFinishing());
        PersonalChangeActivity email = change(profile, "email", "wang.wu@portal.example");
        waitFor(email::isFinishing);
        PersonalChangeActivity department = change(profile, "department", "稽查局");
        waitFor(department::isFinishing);
        // Stopping and restarting the first screen makes it load and show the saved data again.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> "wang.wu@portal.example".contentEquals(profile.tvEmail.getText()));
        // The department edit must also reach the in-memory user.
        assertEquals("稽查局", MyApplication.getUserBean().department);
    }

    @Test
    public void settingsKeepTheMobilePlayChoiceOpenAboutAndLogOut() throws Exception {
        login("zhangsan", "123456");
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        // Mobile play starts disabled after a fresh login.
        assertFalse(settings.swMobilePlay.isChecked());
        // Toggling the switch writes the preference at once and sets RESULT_OK on the settings
        // screen.
        settings.swMobilePlay.performClick();
        assertTrue(PreferenceHelper.getInstance().isMobilePlayEnabled());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());

        settings.findViewById(R.id.tv_about).performClick();
        AboutActivity about = open(started());
        // The about screen shows the version name and a contact number.
        assertEquals("1.0", about.tvAppVersion.getText().toString());
        assertTrue(about.tvAppPhone.getText().toString().contains("400-800-1234"));

        // Logout must start the login screen, drop the in-memory user and clear the stored user
        // JSON.
        settings.findViewById(R.id.btn_logout).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(null, MyApplication.getUserBean());
        assertEquals("", PreferenceHelper.getInstance().getString("userbean", ""));
        // A stored user with blank contact fields makes the about screen hide both contact rows.
        PreferenceHelper.getInstance().put("userbean", "{\"about_phone\":\"\",\"about_QQ\":\"\"}");
        AboutActivity empty = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(View.GONE, empty.tvAppPhone.getVisibility());
        assertEquals(View.GONE, empty.tvAppQq.getVisibility());
    }

    @Test
    public void aNewAccountRegistersRecoversItsPasswordAndLogsIn() throws Exception {
        login("zhangsan", "123456");
        RegisteredAccountActivity register = Robolectric.buildActivity(RegisteredAccountActivity.class).setup().get();
        register.etMobile.setText("13900000009");
        // Sending a code makes the backend log one for this mobile, which smsCode reads later.
        register.tvSendCode.performClick();
        ShadowLooper.idleMainLooper();
        register.etCode.setText("000000");
        register.etRealname.setText("周八");
        register.etPassword.setText("first1");
        register.findViewById(R.id.btn_submit).performClick();
        // The refusal toast must show before the real code is fetched and submitted.
        waitFor(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        // Passing null as used accepts the first code that is logged.
        String first = smsCode("13900000009", null);
        register.etCode.setText(first);
        register.findViewById(R.id.btn_submit).performClick();
        waitFor(register::isFinishing);
        // A successful registration closes the screen and shows a success toast.
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());

        RetrievePwCodeActivity retrieve = Robolectric.buildActivity(RetrievePwCodeActivity.class).setup().get();
        // The recovery screen does not show the real-name field.
        assertEquals(View.GONE, retrieve.etRealname.getVisibility());
        retrieve.etMobile.setText("13900000009");
        retrieve.tvSendCode.performClick();
        // Waiting for a code other than first makes sure the recovery SMS is used, not the
        // registration one.
        retrieve.etCode.setText(smsCode("13900000009", first));
        ShadowLooper.idleMainLooper();
        retrieve.etPassword.setText("second2");
        retrieve.findViewById(R.id.btn_submit).performClick();
        waitFor(retrieve::isFinishing);
        // Logging in with the mobile and the new password confirms both registration and reset;
        // the real name must match the one registered.
        login("13900000009", "second2");
        assertEquals("周八", MyApplication.getUserBean().realname);
    }

    @Test
    public void noticesLoadMoreByTheLastIdAndOpenTheirDetail() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        MessageListActivity notices = open(new Intent(main, MessageListActivity.class));
        // The first page holds ten notices.
        waitFor(() -> notices.recyclerView.getAdapter().getItemCount() == 10);
        // Pulling past the end asks for the next page.
        pullUp(notices, notices.refreshLayout);
        // the next page follows the first
        waitFor(() -> notices.recyclerView.getAdapter().getItemCount() == 12);
        // Position 11 is the last of the twelve rows, and its notice has id 1.
        tapRow(notices, notices.recyclerView, 11, 0);
        Intent opened = started();
        // The detail screen gets the whole notice as a serializable extra.
        assertEquals("1", ((JMessageBean.NoticeBean) opened.getSerializableExtra("message")).id);
        MessageDetailActivity detail = open(opened);
        assertEquals("通知 1：年度学习计划发布", detail.tvTitle.getText().toString());
    }

    @Test
    public void maintenanceOpensItsPage() throws Exception {
        login("sunqi", "778899");
        // For this user, the screen that login() opens starts the maintenance page, so the
        // maintenance page is the next launch.
        Intent page = started();
        assertEquals(MaintenancePageActivity.class.getName(), page.getComponent().getClassName());
        MaintenancePageActivity maintenance = open(page);
        // The page's web view must load the expected address.
        assertEquals("https://portal.example/api/under_construction_url", shadowOf(maintenance.webView).getLastLoadedUrl());
        // The back icon closes the page.
        maintenance.findViewById(R.id.iv_back).performClick();
        assertTrue(maintenance.isFinishing());
    }

    @Test
    public void modifyInfoShowsItsTextAndCloses() throws Exception {
        login("zhangsan", "123456");
        // Title and info arrive as extras, and the info text is shown as given.
        ModifyInfoActivity modify = Robolectric.buildActivity(ModifyInfoActivity.class,
                new Intent().putExtra("title", "备注").putExtra("info", "原有内容")).setup().get();
        assertEquals("原有内容", modify.tvUserInfo.getText().toString());
        // The right-hand button closes the screen.
        modify.tvRight.performClick();
        assertTrue(modify.isFinishing());
    }
}
