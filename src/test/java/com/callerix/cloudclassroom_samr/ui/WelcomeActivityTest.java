/*
 * Robolectric tests of the splash screen: with its permissions granted it opens the login screen,
 * or the main screen with its five tabs when a user is stored in preferences. When the permissions
 * are denied it sends the user to the app's settings and goes on once they are granted on return.
 * nextOf polls for the screen the splash starts, since that start comes late.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private Application app;

    /**
     * The permissions the tests grant; the denial test passes three PERMISSION_DENIED results in
     * this same order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before every test so that reads of Settings.Secure.ANDROID_ID in the app get a
        // fixed value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    /** Runs the splash with the permissions granted and returns the screen it opens after 3 s. */
    private Intent splashNext() throws InterruptedException {
        shadowOf(app).grantPermissions(PERMISSIONS);
        return nextOf(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
    }

    /**
     * Polls up to 100 times, sleeping 100 ms of real time and then running the due main-looper
     * tasks, so the splash gets about 10 s; because getNextStartedActivity removes each intent it
     * returns, a skipped intent is gone and the next pass looks at the following one.
     */
    private static Intent nextOf(WelcomeActivity welcome) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            next = shadowOf(welcome).getNextStartedActivity();
            if (next != null && next.getComponent() == null) next = null; // a system screen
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
        // A user JSON stored under the userbean key makes the splash open MainActivity, whose tab
        // host must hold a tab for each of the five title strings and start on the third (index
        // 2).
        PreferenceHelper.getInstance().put("userbean", "{\"user_id\":\"7\",\"realname\":\"张三\",\"token\":\"t\"}");
        Intent next = splashNext();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        FragmentTabHost tabs = main.findViewById(R.id.tabhost);
        // Tabs are looked up by tag, and each tag is the tab's title string.
        for (int title : new int[]{R.string.tab_cpc, R.string.tab_law, R.string.tab_learn, R.string.tab_category, R.string.tab_training}) {
            assertNotNull(shadowOf(tabs).getSpecByTag(main.getString(title)));
        }
        assertEquals(2, tabs.getCurrentTab());
    }

    @Test
    public void aDenialSendsTheUserToTheSettingsAndAsksAgainOnReturn() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        welcome.onRequestPermissionsResult(1, PERMISSIONS, denied);
        // The settings screen is started for a result, so its request code is read back here and
        // handed to onActivityResult.
        ShadowActivity.IntentForResult settings = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        shadowOf(app).grantPermissions(PERMISSIONS);
        // RESULT_CANCELED with no data, as returning from the settings screen gives, still leads
        // to LoginActivity now that the permissions are granted.
        welcome.onActivityResult(settings.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(LoginActivity.class.getName(), nextOf(welcome).getComponent().getClassName());
    }
}
