package com.callerix.cloudclassroom_samr.ui;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private Application app;

    @Before
    public void grantPermissions() {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the splash and returns the screen it opens after its 3 s wait. */
    private Intent splashNext() throws InterruptedException {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            next = shadowOf(welcome).getNextStartedActivity();
        }
        assertNotNull("the splash opened no screen", next);
        return next;
    }

    @Test
    public void withoutStoredUserTheSplashOpensLogin() throws Exception {
        Intent next = splashNext();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_username).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_password).getVisibility());
    }

    @Test
    public void withStoredUserTheSplashOpensMainWithFiveTabs() throws Exception {
        PreferenceHelper.getInstance().put("userbean", "{\"user_id\":\"7\",\"realname\":\"张三\",\"token\":\"t\"}");
        Intent next = splashNext();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        FragmentTabHost tabs = main.findViewById(R.id.tabhost);
        for (int title : new int[]{R.string.tab_cpc, R.string.tab_law, R.string.tab_learn, R.string.tab_category, R.string.tab_training}) {
            assertNotNull(shadowOf(tabs).getSpecByTag(main.getString(title)));
        }
        assertEquals(2, tabs.getCurrentTab());
    }
}
