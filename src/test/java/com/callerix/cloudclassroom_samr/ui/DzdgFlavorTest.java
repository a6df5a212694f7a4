/*
 * Checks the samr_dzdg flavour, which the class comment says needs the flavour property on the
 * Maven run. Login and the splash screen both lead to a web portal page instead of the main tabs,
 * and the portal's right-hand button logs out. The login screen offers account registration in
 * place of password recovery.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.content.Intent;
import android.view.View;

import com.callerix.cloudclassroom_samr.BuildConfig;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.callerix.cloudclassroom_samr.AppRun.login;
import static com.callerix.cloudclassroom_samr.AppRun.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The samr_dzdg flavor: run as mvn -B test -Dapp.flavor=samr_dzdg -Dtest=DzdgFlavorTest.
 */
@RunWith(RobolectricTestRunner.class)
public class DzdgFlavorTest {

    @Test
    public void loginOpensThePortalPageWhoseExitLogsOut() throws Exception {
        // Fails fast under any other flavour, where the later checks would fail for unrelated
        // reasons.
        assertEquals("samr_dzdg", BuildConfig.FLAVOR);
        BaseWebActivity portal = login("zhangsan", "123456");
        assertEquals("https://portal.example/pages/portal.html", portal.getIntent().getStringExtra("url"));
        assertEquals("党规党章学习门户", portal.tvTitleBar.getText().toString());
        assertEquals("退出", portal.tvRight.getText().toString());
        // The portal hides its back arrow and shows an exit button on the right instead.
        assertEquals(View.GONE, portal.ivBack.getVisibility());
        portal.tvRight.performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        // The default is true, so a missing key fails the check and only a stored false passes.
        assertFalse(PreferenceHelper.getInstance().getBoolean("isLogin", true));
    }

    @Test
    public void theSplashOpensLoginOrTheStoredPortalPage() throws Exception {
        // With no saved login, the splash screen goes to the login screen.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        // These three preferences make the splash screen treat the user as logged in and open the
        // saved portal url with its title.
        PreferenceHelper.getInstance().put("isLogin", true);
        PreferenceHelper.getInstance().put("loginUrl", "https://portal.example/pages/portal.html");
        PreferenceHelper.getInstance().put("loginUrlTitle", "党规党章学习门户");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent portal = started();
        assertEquals(BaseWebActivity.class.getName(), portal.getComponent().getClassName());
        assertEquals("https://portal.example/pages/portal.html", portal.getStringExtra("url"));
        // Starts the portal from the splash screen's intent to check that it sets up without
        // error.
        Robolectric.buildActivity(BaseWebActivity.class, portal).setup();
    }

    @Test
    public void loginOffersTheRegisteredAccountPageInsteadOfRecovery() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.registered_account).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.tv_forget_password).getVisibility());
        // Calls the registration handler directly with a null view; the screen it starts must
        // carry type -2 and the register title.
        login.toRegisteredAccount(null);
        Intent register = started();
        assertEquals(-2, register.getIntExtra("type", 0));
        assertEquals("注册", register.getStringExtra("title"));
    }
}
