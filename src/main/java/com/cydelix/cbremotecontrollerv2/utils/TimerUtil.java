/*
 * Runs work in two places: Runnables go to the Handler obtained from RCApplication, and TimerTasks
 * go to one static Timer whose single background thread runs them one after another.
 * schedule(TimerTask) is the exception and posts its task to the Handler instead. cancelTask
 * removes only Handler posts.
 */
package com.cydelix.cbremotecontrollerv2.utils;

import android.os.SystemClock;

import com.cydelix.cbremotecontrollerv2.RCApplication;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class TimerUtil {

    /**
     * Every Timer-based schedule call shares this one Timer, so a long-running task delays the
     * ones queued after it.
     */
    private static Timer timer = new Timer();

    public static void execute(Runnable task, int delayMillis){
        if (task == null){
            return;
        }
        // A zero or negative delay posts the task at once.
        if (delayMillis <= 0){
            RCApplication.getInstance().getHandler().post(task);
        } else {
            RCApplication.getInstance().getHandler().postDelayed(task,  delayMillis);
        }
    }

    public static void executeUpTime(Runnable task, long upTime){
        if (task == null){
            return;
        }
        // upTime is on the SystemClock.uptimeMillis scale; a time already passed is posted at
        // once.
        if (upTime < SystemClock.uptimeMillis()){
            RCApplication.getInstance().getHandler().post(task);
        }else {
            RCApplication.getInstance().getHandler().postAtTime(task, upTime);
        }
    }

    public static void execute(Runnable task){
        execute(task, 0);
    }

    public static void schedule(TimerTask task, int delayMillis){
        if (task == null){
            return;
        }
        // Negative delays are clamped to 0, because Timer rejects them.
        if (delayMillis > 0){
            timer.schedule(task, delayMillis);
        }else {
            timer.schedule(task, 0);
        }
    }

    public static void schedule(TimerTask task, int delayMillis, long periodMillis){
        // Invalid arguments are ignored without any error.
        if (task != null && delayMillis >= 0 && periodMillis > 0){
            timer.schedule(task, delayMillis, periodMillis);
        }
    }

    public static void scheduleUpTime(TimerTask task,long upTime){
        if (task != null && upTime >= 0){
            // The value becomes a wall-clock Date, so it is read as epoch milliseconds, not
            // uptime; a Date already past runs at once.
            timer.schedule(task, new Date(upTime));
        }
    }

    // 在主线程Handler上立即执行
    public static void schedule(TimerTask task){
        execute(task, 0);
    }

    public static void cancelTask(Runnable runnable) {
        // Tasks placed on the Timer are not affected.
        RCApplication.getInstance().getHandler().removeCallbacks(runnable);
    }

}
