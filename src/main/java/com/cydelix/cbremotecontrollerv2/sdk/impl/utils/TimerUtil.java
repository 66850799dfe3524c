/*
 * Runs work later on two different executors: Runnables go to the controller's Handler, and
 * TimerTasks go to a single shared java.util.Timer whose one background thread runs its tasks one
 * after another. Null tasks are ignored, and bad delays are either clamped or the call is dropped.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.utils;

import android.os.SystemClock;

import com.cydelix.cbremotecontrollerv2.sdk.impl.QSRemoteController;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class TimerUtil {

    private static Timer timer = new Timer();

    public static void execute(Runnable runnable, int delayMillis) {
        if (runnable == null) return;

        if (delayMillis <= 0) {
            QSRemoteController.getInstance().getHandler().post(runnable);
        } else {
            QSRemoteController.getInstance().getHandler().postDelayed(runnable, delayMillis);
        }
    }

    public static void executeUpTime(Runnable runnable, long upMillis){
        if (runnable == null) return;
        long currentTime = SystemClock.uptimeMillis();
        // upMillis uses the uptimeMillis clock; with the current uptime at 5000, 4000 posts at
        // once and 7000 runs about 2 s later.
        if (upMillis < currentTime){
            QSRemoteController.getInstance().getHandler().post(runnable);
        }else {
            QSRemoteController.getInstance().getHandler().postAtTime(runnable, upMillis);
        }

    }

    public static void execute(Runnable runnable) {
        execute(runnable, 0);
    }

    public static void schedule(TimerTask timerTask, int delay) {
        if (timerTask == null) return;
        // Timer.schedule throws on a negative delay, so any delay of zero or less is clamped to 0.
        if (delay > 0) {
            timer.schedule(timerTask, delay);
        } else {
            timer.schedule(timerTask, 0);
        }
    }

    public static void schedule(TimerTask timerTask, int delay, long period) {
        // Arguments Timer would reject are dropped silently, and the task never runs.
        if (timerTask == null || delay < 0 || period <= 0) return;
        timer.schedule(timerTask, delay, period);
    }

    public static void scheduleUpTime(TimerTask timerTask, long upMillis){
        if (timerTask == null || upMillis < 0) return;
        timer.schedule(timerTask, new Date(upMillis));
    }

    public static void schedule(TimerTask timerTask) {
        // Posts the task to the Handler instead of the Timer, so cancelTask can remove it and it
        // runs on the Handler's thread.
        execute(timerTask, 0);
    }

    public static void cancelTask(Runnable runnable) {
        // Removes only Runnables posted to the Handler; tasks given to the Timer are not affected.
        QSRemoteController.getInstance().getHandler().removeCallbacks(runnable);
    }
}
