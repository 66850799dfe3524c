package com.sellelor.zbar_lib.log;

import android.util.Log;

/**
 * Logcat output of the scan screens.
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        // Tag and message are passed to Log.i unchanged.
        Log.i(tag, msg);
    }
}
