/*
 * Stand-in for the Android device that hosts the app: Robolectric runs it from its launcher
 * activity as a person opens it, against the backend stand-in. It grants the permissions the app
 * asks for, waits out the splash, types the user name and password (-Dhost.user, -Dhost.password;
 * the seed's first user by default) and presses login. For each screen it reaches it prints the
 * screen's name and texts and writes a screenshot to target/screens/.
 *
 * Run: mvn -B test -Dtest=AppHost [-Dhost.user=... -Dhost.password=...]
 */
package stub.host;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.ui.WelcomeActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;

import stub.server.BackendStub;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    private int screens;

    @Test
    public void openTheApp() throws Exception {
        BackendStub.start();
        JsonObject firstUser = JsonParser.parseReader(new FileReader("stubs/server/seed.json")).getAsJsonObject()
                .getAsJsonArray("users").get(0).getAsJsonObject();
        String user = System.getProperty("host.user", firstUser.get("username").getAsString());
        String password = System.getProperty("host.password", firstUser.get("password").getAsString());

        // A real device reports its own 64-bit hex ANDROID_ID; this host always reports the same
        // fixed text.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "host-device");
        // Granted before launch, where a device would ask the person at run time, so the app never
        // meets a refusal.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        show(screen);
        screen = next(screen);
        show(screen);
        EditText name = screen.findViewById(R.id.et_username);
        if (name != null) {
            name.setText(user);
            ((EditText) screen.findViewById(R.id.et_password)).setText(password);
            // performClick runs the click listener directly, with none of the touch events that a
            // tap on a device delivers.
            loginButton(screen.getWindow().getDecorView()).performClick();
            screen = next(screen);
            show(screen);
        }
    }

    private static Button loginButton(View view) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(view.getContext().getString(R.string.hint_login_in))) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = loginButton(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits for the screen that this one opens, and opens it. */
    private static Activity next(Activity from) throws Exception {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                return Robolectric.buildActivity(type, intent).setup().get();
            }
            Thread.sleep(50);
        }
        throw new AssertionError(from.getClass().getSimpleName() + " opened no other screen");
    }

    private void show(Activity screen) throws Exception {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        View root = screen.getWindow().getDecorView();
        // Always laid out at 480 by 800 pixels, whatever a real device's display measures, so
        // every screenshot has that size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("SCREEN " + screen.getClass().getSimpleName() + ":" + texts);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", String.format("%02d-%s.png", ++screens, screen.getClass().getSimpleName()));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREENSHOT " + file);
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) texts.append(" [").append(text).append(']');
            else if (hint != null && hint.length() > 0) texts.append(" [").append(hint).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
