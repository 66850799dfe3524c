/*
 * Logs any exception that no thread catches, then passes it to the default handler that was
 * installed before init, so the usual crash or report path still runs.
 */
package com.cydelix.cbremotecontrollerv2.utils;

import android.content.Context;
import android.util.Log;

/**
 * 全局异常捕捉：记录未捕获的异常，再交给原来的处理者（系统或崩溃上报）
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static final CrashHandler instance = new CrashHandler();

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Guards against installing twice: a second init would otherwise save this object as the
        // previous handler, and uncaughtException would then call itself without end.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in " + thread.getName() + " of " + context.getPackageName(), ex);
        // Null when no default handler existed before init; the exception is then only logged.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
