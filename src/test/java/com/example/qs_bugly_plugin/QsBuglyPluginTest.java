package com.example.qs_bugly_plugin;

import static com.example.DartSide.args;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;

import com.example.DartSide;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QsBuglyPluginTest {
    private final DartSide dart = new DartSide("qs_bugly_plugin");

    @Test
    public void initialisesBuglyAndReportsForTheUser() {
        assertEquals(singletonList("Android 15"), dart.call("getPlatformVersion", null));
        // No app id: Bugly is not started. Bugly starts once a process, and the app's own start
        // (RCApplication) has started it with the app's id, which the plug-in's start keeps.
        String appId = CrashReport.getAppID();
        // Without appId, init answers false.
        assertEquals(singletonList(false), dart.call("init", args("debugModel", "1")));
        // With an app id, init answers true, but the app id Bugly reports stays the one read
        // before.
        assertEquals(singletonList(true), dart.call("init", args("appId", "0a1b2c3d4e", "debugModel", "1")));
        assertEquals(appId, CrashReport.getAppID());
        assertEquals("7.6.2410182.E", CrashReport.getAppVer());
        assertEquals(singletonList(true), dart.call("setUserId", args("userId", "room-7")));
        assertEquals(singletonList(true), dart.call("setUserId", args("userId", "")));
        assertEquals("room-7", CrashReport.getUserId()); // an empty id keeps the last one
        assertEquals(singletonList(true), dart.call("uploadException",
                args("error", "StateError: no camera", "stackTrace", "#0 main (package:app/main.dart:1)")));
        // Arguments that are not a map still get true.
        assertEquals(singletonList(true), dart.call("uploadException", "not a map"));
        // closeApp has no handler on the Android side.
        assertEquals(singletonList(DartSide.NOT_IMPLEMENTED), dart.call("closeApp", null));
    }
}
