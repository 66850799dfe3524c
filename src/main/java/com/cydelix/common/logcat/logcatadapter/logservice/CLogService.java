/*
 * Forwards each level method to android.util.Log, while init starts a child logcat process that
 * writes the log, with timestamps, to logcat.log in the given directory. Init returns false when
 * the directory cannot be made or the process cannot start, and unInit kills that process.
 */
package com.cydelix.common.logcat.logcatadapter.logservice;

import android.content.ContextWrapper;
import android.util.Log;

import com.cydelix.common.logcat.logcatadapter.ILogCatImpl;

import java.io.File;
import java.io.IOException;

/**
 * The process logcat backend (SERVICE_MODE): logs go to the system log, and the process's logcat
 * is written to a file in the output directory while the backend runs.
 */
public class CLogService implements ILogCatImpl {

    private static final String LOG_FILE = "logcat.log";
    private Process mLogcat;

    @Override
    public boolean init(ContextWrapper pContext, String strOutputDir) {
        File dir = new File(strOutputDir);
        // Goes on when the directory already exists or mkdirs creates it.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try {
            mLogcat = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "-f",
                    new File(dir, LOG_FILE).getAbsolutePath()});
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void unInit() {
        if (mLogcat != null) {
            // Ends the logcat child; setting the field to null makes a second unInit do nothing.
            mLogcat.destroy();
            mLogcat = null;
        }
    }

    @Override
    public void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    @Override
    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
