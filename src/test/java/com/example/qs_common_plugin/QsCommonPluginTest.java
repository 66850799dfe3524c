package com.example.qs_common_plugin;

import static com.example.DartSide.args;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.example.DartSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QsCommonPluginTest {
    private final DartSide dart = new DartSide("qs_common_plugin");
    private final ShadowActivity activity = shadowOf(dart.activity);

    @Test
    public void answersAppInfoAndOpensSystemScreens() {
        assertEquals(singletonList("Android 15"), dart.call("getPlatformVersion", null));
        assertEquals(singletonList(false), dart.call("isSimulator", null));

        Map<?, ?> info = (Map<?, ?>) dart.call("getAppinfo", null).get(0);
        assertEquals("7.6.2410182", info.get("appVersion"));
        assertEquals("241018", info.get("buildNum"));
        assertEquals("com.cydelix.cbremotecontrollerv2", info.get("bundleIdentifier"));
        assertEquals("E", info.get("env")); // written by MainActivity's start
        assertEquals(info.get("deviceId"), ((Map<?, ?>) dart.call("getAppinfo", null).get(0)).get("deviceId"));

        assertEquals(emptyList(), dart.call("launchUrl", args("url", "https://localhost/help")));
        assertEquals(Uri.parse("https://localhost/help"), activity.getNextStartedActivity().getData());
        assertEquals(singletonList(true), dart.call("netSetting", null));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, activity.getNextStartedActivity().getAction());
        assertEquals(singletonList(true), dart.call("jumpToSystemSetting", args("action", "time")));
        assertEquals(Settings.ACTION_DATE_SETTINGS, activity.getNextStartedActivity().getAction());
        assertEquals(singletonList(true), dart.call("jumpToSystemSetting", args("action", "network")));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, activity.getNextStartedActivity().getAction());
        assertEquals(singletonList(false), dart.call("jumpToSystemSetting", args("action", "other")));
        assertEquals(singletonList(true), dart.call("moveToBack", null));

        // Harmless mistakes: no url, an unknown method.
        assertEquals(emptyList(), dart.call("launchUrl", args()));
        assertNull(activity.getNextStartedActivity());
        assertEquals(singletonList(DartSide.NOT_IMPLEMENTED), dart.call("openDoor", null));
    }
}
