/*
 * Exercises the login screen against a backend stub started once per class, whose log file, named
 * by the stub.log property, records requests and sent SMS codes. Before each test the device id is
 * fixed and the test waits until the app config holds its login entry. The tests cover password
 * login, a server error message, the empty-field check, SMS code login using the code read back
 * from the log, and logout when the server rejects a token.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.UserBean;
import com.callerix.cloudclassroom_samr.util.AppConfigUtil;
import com.callerix.cloudclassroom_samr.util.PreferenceHelper;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import stub.server.BackendStub;

import static com.callerix.cloudclassroom_samr.AppRun.started;
import static com.callerix.cloudclassroom_samr.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity login;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for every test in the class; nothing here stops it.
        BackendStub.start();
    }

    @Before
    public void openLogin() throws Exception {
        // A fixed ANDROID_ID is set before the activity starts, so any code reading it sees the
        // same value on every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The config arrives after the activity starts; polling for its login entry keeps tests
        // from acting before it is available.
        waitFor(() -> AppConfigUtil.getConfig().login != null);
    }

    private void type(String account, String password) {
        ((EditText) login.findViewById(R.id.et_username)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
    }

    private static List<String> serverLog() throws Exception {
        // The whole log is read on each call; tests compare sizes, or slice from a saved size, to
        // look only at newer lines.
        return Files.readAllLines(Paths.get(System.getProperty("stub.log")), StandardCharsets.UTF_8);
    }

    @Test
    public void goodPasswordOpensMainAndStoresTheUser() throws Exception {
        // The fetched config JSON must have been saved under interfaceJson.
        assertTrue(PreferenceHelper.getInstance().getString("interfaceJson", "").contains("\"login\""));
        type("zhangsan", "123456");
        login.toLogin(null);
        Intent next = started();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", MyApplication.getUserId());
        assertTrue(PreferenceHelper.getInstance().getString("userbean", "").contains("\"realname\":\"张三\""));
        // The loading dialog must be dismissed once login completes.
        assertFalse(login.getLoadingCustom().isShowing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        type("zhangsan", "wrong");
        login.toLogin(null);
        // Polled, because the server's reply and the toast it causes arrive after toLogin returns.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.getLoadingCustom().isShowing());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldShowsItsHintAndSendsNothing() throws Exception {
        int logged = serverLog().size();
        type("zhangsan", "");
        login.toLogin(null);
        // Flushes main-thread tasks so the validation toast is posted before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(login.getString(R.string.hint_login_no_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(login.getLoadingCustom().isShowing());
        // Gives any stray request time to reach the stub; an unchanged log size then shows nothing
        // was sent.
        Thread.sleep(300);
        assertEquals(logged, serverLog().size());
    }

    @Test
    public void smsCodeLogsIn() throws Exception {
        // Switching to code login must reveal the send-code button.
        login.toLoginType(null);
        TextView sendCode = login.findViewById(R.id.tv_send_code);
        assertEquals(View.VISIBLE, sendCode.getVisibility());
        type("13800000001", "");
        int logged = serverLog().size();
        login.toSendSms(null);
        ShadowLooper.idleMainLooper();
        // Right after sending, the button shows the countdown text formatted with 60.
        assertEquals(String.format(login.getString(R.string.set_new_send_code), "60"), sendCode.getText().toString());
        final String[] code = new String[1];
        waitFor(() -> {
            List<String> lines = serverLog();
            // Only lines written after the send are scanned, and if several match, the last one
            // wins.
            for (String line : lines.subList(logged, lines.size())) {
                // 20 is the length of the prefix "SMS to 13800000001: " (7 + 11 + 2), so the rest
                // of the line is the code.
                if (line.startsWith("SMS to 13800000001: ")) code[0] = line.substring(20);
            }
            return code[0] != null;
        });
        type("13800000001", code[0]);
        login.toLogin(null);
        Intent next = started();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(MyApplication.getUserBean());
        assertEquals("13800000001", MyApplication.getUserBean().mobile);
    }

    @Test
    public void aTokenTheServerDoesNotKnowLogsOut() throws Exception {
        // A user whose token the stub does not recognise, stored both in memory and in
        // preferences.
        UserBean stale = new UserBean();
        stale.user_id = "1001";
        stale.token = "stale";
        MyApplication.setUserBean(stale);
        PreferenceHelper.getInstance().put("userbean", "{\"user_id\":\"1001\"}");
        // Posts a user-detail request with request code 1 and the login activity as callback; the
        // rejection must start the login screen and clear both stored copies of the user.
        NetworkClient.getInstance().post(1, RequestFactory.createFetchParams(AppConfigUtil.getConfig().user_detail), login);
        Intent next = started();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(null, MyApplication.getUserBean());
        assertEquals("", PreferenceHelper.getInstance().getString("userbean", ""));
    }
}
