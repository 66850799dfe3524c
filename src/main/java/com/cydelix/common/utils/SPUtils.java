/*
 * One lazily created instance holds the sp_utils prefs file; writes are applied asynchronously,
 * and a missing key reads as an empty string.
 */
package com.cydelix.common.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings of the app (e.g. the last box id) in their own SharedPreferences file.
 */
public class SPUtils {

    private static SPUtils sInstance;
    private final SharedPreferences prefs;

    private SPUtils(Application application) {
        prefs = application.getSharedPreferences("sp_utils", Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's application is used; the argument of any later call is ignored.
     */
    public static synchronized SPUtils getInstance(Application application) {
        if (sInstance == null) {
            sInstance = new SPUtils(application);
        }
        return sInstance;
    }

    public void put(String key, String value) {
        // apply returns at once and writes to disk later; a read right after still sees the value
        // in memory.
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }
}
