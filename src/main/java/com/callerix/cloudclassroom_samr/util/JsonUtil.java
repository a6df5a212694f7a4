/*
 * Shares one Gson instance across the app, built once when the class loads.
 */
package com.callerix.cloudclassroom_samr.util;

import com.google.gson.Gson;

/**
 * The app's one Gson.
 */
public class JsonUtil {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
