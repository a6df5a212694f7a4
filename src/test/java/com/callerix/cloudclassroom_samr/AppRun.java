/*
 * Drives the real activities under Robolectric. waitFor runs the main looper until a condition
 * holds, and login resets shared state and signs in. started and open pick up and launch the next
 * screen the app asked for. layout, pullUp and tapRow give views a size and then feed them touches
 * or clicks. Tests usually chain login, open or started, then waitFor on what the screen shows,
 * because replies reach views only through the main looper.
 */
package com.callerix.cloudclassroom_samr;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.callerix.cloudclassroom_samr.ui.BaseActivity;
import com.callerix.cloudclassroom_samr.ui.LoginActivity;
import com.callerix.cloudclassroom_samr.util.AppConfigUtil;
import com.callerix.cloudclassroom_samr.util.event.EventBusUtils;

import org.greenrobot.eventbus.EventBus;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import stub.server.BackendStub;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the app run as a person runs it, on the backend stand-in.
 */
public class AppRun {
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Tries up to 200 times with a 50 ms sleep, about ten seconds plus looper time, before
        // failing the test. An exception from the condition ends the wait at once.
        for (int i = 0; i < 200; i++) {
            // Running queued main-thread work first lets posted reply callbacks update the views
            // that the condition reads.
            ShadowLooper.idleMainLooper();
            if (condition.call()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Logs in on the login screen and opens the screen it opens (MainActivity). Like a new start
     * of the app, the event bus and the taps hold nothing from the screens of earlier tests.
     */
    public static <T extends Activity> T login(String user, String password) throws Exception {
        BackendStub.start();
        // Reads EventBus's private subscriber map, so that subscribers registered by earlier
        // tests' activities are unregistered and cannot react to this test's events.
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        // Iterates over a copy of the keys, because unregistering removes entries from the map
        // being walked.
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBusUtils.bus)).keySet())) {
            EventBusUtils.unregister(subscriber);
        }
        // Sticky events would otherwise be delivered again to the new screens when they register.
        EventBusUtils.bus.removeAllStickyEvents();
        // Butter Knife takes no tap until a tap's follow-up has run; one of an earlier test may not have.
        Field taps = DebouncingOnClickListener.class.getDeclaredField("enabled");
        taps.setAccessible(true);
        taps.set(null, true);
        // Gives the device a fixed id, so every run reports the same one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Waits for the login screen's config to load before typing, so the login runs with it in
        // place.
        waitFor(() -> AppConfigUtil.getConfig().login != null);
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // Calls the button handler directly, passing null as the clicked view.
        login.toLogin(null);
        // The screen that login starts is built through setup(), so it is created and resumed
        // before it is returned.
        return open(started());
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        // The target comes from the intent's component; an intent without one throws a
        // NullPointerException here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The cast is unchecked: if the caller's type differs, the ClassCastException appears
        // where the result is assigned.
        return (T) Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen the app starts, waiting for it. */
    public static Intent started() throws Exception {
        // A one-element array lets the lambda hand the intent out.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so successive calls step through
        // the launches in order and never return the same one twice.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Pulls the list in the refresh layout up, past its end: the gesture that loads more. */
    public static void pullUp(Activity activity, View refreshLayout) {
        // Laying out first gives the list a size, so the drag is measured against real rows.
        layout(activity);
        long now = SystemClock.uptimeMillis();
        // Down at y 400, moves to 300 and then 100, and up at 100: a 300 pixel upward drag at x
        // 100 over 40 ms.
        float[] ys = {400, 300, 100};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        for (int i = 0; i < ys.length; i++) {
            // Dispatching to the refresh layout itself lets it intercept the drag, as the list's
            // parent would.
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, actions[i], 100, ys[i], 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** Waits until the screen's requests are answered (its loading dialog is gone). */
    public static void settled(BaseActivity activity) throws Exception {
        // Also passes at once for a screen whose dialog was never shown.
        waitFor(() -> !activity.getLoadingCustom().isShowing());
    }

    /** Attaches the fragment to the activity, as a tab or screen would. */
    public static <T extends Fragment> T attach(FragmentActivity activity, T fragment) {
        // commitNow runs the transaction synchronously, so the fragment's view exists when this
        // returns. android.R.id.content is the activity's content frame.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Lays the screen out, so that lists hold their rows. */
    public static void layout(Activity activity) {
        // Pending posts run first, so adapters updated by replies are laid out with their data.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // Uses a fixed 480 by 3200 pixel window; the large height lets many rows of a list be
        // bound at once.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 3200);
    }

    /** Taps the row at the position, or its child view of that id (0: the row). */
    public static void tapRow(Activity activity, RecyclerView list, int position, int childId) {
        layout(activity);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which the
        // layout call above guards against.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Rows of the swipe list are wrapped, so the click goes to the row's own layout inside the
        // swipe content rather than to the wrapper.
        View swipeContent = row.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_content);
        if (swipeContent != null) row = ((ViewGroup) swipeContent).getChildAt(0);
        (childId == 0 ? row : row.findViewById(childId)).performClick();
    }
}
