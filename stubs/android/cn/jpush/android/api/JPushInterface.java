/*
 * Stand-in for the JPush push service (a host service, not rebuilt here): no messages arrive. It
 * keeps, on the device, whether push is stopped, a registration id made at init, and the last
 * tags set.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    private static SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        if (getRegistrationID(context).isEmpty()) {
            store(context).edit().putString("registration_id", UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    public static void resumePush(Context context) {
        store(context).edit().putBoolean("stopped", false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return store(context).getBoolean("stopped", false);
    }

    public static String getRegistrationID(Context context) {
        return store(context).getString("registration_id", "");
    }

    /**
     * Tags only go to local preferences, with no server call or result callback, unlike JPush,
     * which reports the outcome to a receiver.
     */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        store(context).edit().putStringSet("tags", tags == null ? new HashSet<String>() : new HashSet<>(tags))
                .putInt("tags_sequence", sequence).apply();
    }
}
