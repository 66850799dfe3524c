/*
 * Keeps one start time per event name in a shared map guarded by the class lock; a new start
 * overwrites the old one and end removes it, so a second end returns 0.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.utils;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点计时：trackTimerStart 记下事件开始的时刻，trackTimerEnd 返回经过的毫秒数（未开始时为 0）
 */
public class BNUtils {
    private static final Map<String, Long> timers = new HashMap<>();

    public static synchronized void trackTimerStart(String eventName) {
        timers.put(eventName, SystemClock.elapsedRealtime());
    }

    public static synchronized long trackTimerEnd(String eventName) {
        Long start = timers.remove(eventName);
        return start == null ? 0 : SystemClock.elapsedRealtime() - start;
    }
}
