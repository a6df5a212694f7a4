/*
 * Reads and writes the app's settings in one private SharedPreferences file, opened again through
 * the application context on every call. put picks the typed setter from the value's runtime type
 * and applies the change asynchronously, and the getters take a default for a missing key. The
 * named getters fix the key and default for video playback and for the user's course property.
 */
package com.callerix.cloudclassroom_samr.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.callerix.cloudclassroom_samr.MyApplication;

/**
 * The app's stored settings and login state, in one SharedPreferences file.
 */
public class PreferenceHelper {
    private static final PreferenceHelper instance = new PreferenceHelper();

    private PreferenceHelper() {
    }

    /**
     * Null before the application has started.
     */
    public static PreferenceHelper getInstance() {
        // Callers that may run before the application exists get null and must check for it.
        return MyApplication.getInstance() == null ? null : instance;
    }

    private SharedPreferences preferences() {
        return MyApplication.getContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, int, long, float or boolean as itself, anything else as its text.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        // A String falls to the last branch, where toString returns it unchanged. A null value is
        // stored with putString, which removes the key.
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value == null ? null : value.toString());
        // apply writes to disk in the background, while readers in this process see the new value
        // at once.
        editor.apply();
    }

    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    /**
     * Whether video may only play over Wi-Fi.
     */
    public boolean isWifiOnly() {
        return getBoolean("wifi_only", false);
    }

    /**
     * Whether the user agreed to play video over mobile data.
     */
    public boolean isMobilePlayEnabled() {
        return getBoolean("mobile_play", false);
    }

    /**
     * Video definition: 1 fluent, 2 standard, 3 high.
     */
    public int getDefinition() {
        return getInt("definition_play", 2);
    }

    /**
     * The user's course property from login: 0 shows compulsory and elective courses.
     */
    public int getStudyMode() {
        return getInt("course_property", 0);
    }
}
