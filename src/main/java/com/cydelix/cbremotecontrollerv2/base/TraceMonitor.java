/*
 * Logs the main thread's stack trace when a main-looper message runs longer than TIME_BLOCK (1500
 * ms). The singleton is built eagerly and starts its own HandlerThread in the constructor.
 * startMonitor posts the dump runnable to that thread with the delay, and removeMonitor cancels
 * it, so a message that finishes within 1500 ms produces no log.
 */
package com.cydelix.cbremotecontrollerv2.base;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;

public class TraceMonitor {

    private static final long TIME_BLOCK = 1500L;

    private static TraceMonitor sInstance = new TraceMonitor();
    private HandlerThread mLogThread = new HandlerThread("log");
    private Handler mIoHandler;

    private static Runnable mLogRunnable = new Runnable() {
        @Override
        public void run() {
            StringBuilder sb = new StringBuilder();
            Looper mainLooper = Looper.getMainLooper();
            // Read from the log thread while the main thread is still busy, so the trace shows
            // where it is stuck.
            StackTraceElement[] trace = mainLooper.getThread().getStackTrace();
            for (StackTraceElement s : trace) {
                sb.append(s.toString() + "\n");
            }
            CLogCatAdapter.e("TraceMonitor", sb.toString());
        }
    };

    private TraceMonitor() {
        mLogThread.start();
        mIoHandler = new Handler(mLogThread.getLooper());
    }

    public static TraceMonitor getInstance() {
        return sInstance;
    }

    public boolean isMonitor() {
        // Handler.hasCallbacks exists only from API 28, so older devices always get false here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return mIoHandler.hasCallbacks(mLogRunnable);
        }else{
            return false;
        }
    }

    public void startMonitor() {
        mIoHandler.postDelayed(mLogRunnable, TIME_BLOCK);
    }

    public void removeMonitor() {
        mIoHandler.removeCallbacks(mLogRunnable);
    }
}
