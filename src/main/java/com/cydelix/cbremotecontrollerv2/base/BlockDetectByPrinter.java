/*
 * Detects main-thread stalls by installing a Printer on the main Looper, which prints a line
 * before and after each dispatched message.
 */
package com.cydelix.cbremotecontrollerv2.base;

import android.os.Looper;
import android.util.Printer;

public class BlockDetectByPrinter {

    public static void start() {
        Looper.getMainLooper().setMessageLogging(new Printer() {

            private static final String START = ">>>>> Dispatching";
            private static final String END = "<<<<< Finished";

            @Override
            public void println(String x) {
                // The start line arms TraceMonitor's 1.5-second timer and the finish line cancels
                // it, so only slow messages get a stack dump.
                if (x.startsWith(START)) {
                    TraceMonitor.getInstance().startMonitor();
                }

                if (x.startsWith(END)) {
                    TraceMonitor.getInstance().removeMonitor();
                }

            }
        });
    }
}
