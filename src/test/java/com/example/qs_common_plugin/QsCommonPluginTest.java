/*
 * Drives the common plug-in's channel from the Dart side of a started MainActivity, and checks
 * what each call answers and which intents the activity then starts, as Robolectric's shadow
 * records them. Calls that need a runtime permission answer nothing at first. The answer helper
 * then plays the system's permission dialog, and the reply lands in the list the earlier call
 * returned. Keyboard changes are driven by resizing the default display and firing a global
 * layout, and are read from the plug-in's event channel.
 */
package com.example.qs_common_plugin;

import static com.example.DartSide.args;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.ViewTreeObserver;

import com.example.DartSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;

import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QsCommonPluginTest {
    /**
     * Key under which the permission request carries the names asked for; answer copies them back
     * so the result matches the request.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private final DartSide dart = new DartSide("qs_common_plugin");
    /**
     * Records each intent the activity starts, so getNextStartedActivity hands them out in order
     * and gives null once none is left.
     */
    private final ShadowActivity activity = shadowOf(dart.activity);

    @Test
    public void answersAppInfoAndOpensSystemScreens() {
        assertEquals(singletonList("Android 15"), dart.call("getPlatformVersion", null));
        assertEquals(singletonList(false), dart.call("isSimulator", null));

        Map<?, ?> info = (Map<?, ?>) dart.call("getAppinfo", null).get(0);
        assertEquals("7.6.2410182.E", info.get("appVersion"));
        assertEquals("241018", info.get("buildNum"));
        assertEquals("com.cydelix.cbremotecontrollerv2", info.get("bundleIdentifier"));
        // Two calls give the same deviceId, so the id stays the same between calls.
        assertEquals(info.get("deviceId"), ((Map<?, ?>) dart.call("getAppinfo", null).get(0)).get("deviceId"));

        assertEquals(singletonList(true), dart.call("launchUrl", args("url", "https://localhost/help")));
        assertEquals(Uri.parse("https://localhost/help"), activity.getNextStartedActivity().getData());
        assertEquals(singletonList(true), dart.call("netSetting", null));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, activity.getNextStartedActivity().getAction());
        assertEquals(singletonList(true), dart.call("jumpToSystemSetting", args("action", "time")));
        assertEquals(Settings.ACTION_DATE_SETTINGS, activity.getNextStartedActivity().getAction());
        // The action names map to system screens: "time" to the date screen and "network" to the
        // Wi-Fi screen, while an unknown name such as "other" answers false.
        assertEquals(singletonList(true), dart.call("jumpToSystemSetting", args("action", "network")));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, activity.getNextStartedActivity().getAction());
        assertEquals(singletonList(false), dart.call("jumpToSystemSetting", args("action", "other")));
        assertEquals(singletonList(true), dart.call("moveToBack", null));

        // Harmless mistakes: no url, an unknown method.
        assertEquals(singletonList(false), dart.call("launchUrl", args()));
        // The failed launchUrl started nothing, so no intent is waiting.
        assertNull(activity.getNextStartedActivity());
        assertEquals(singletonList(DartSide.NOT_IMPLEMENTED), dart.call("openDoor", null));
    }

    @Test
    public void asksForPermissionsAndInstallsTheDownloadThroughTheFileProvider() {
        // Storage refused in the system's dialog: an empty path; granted: a path under Download.
        List<Object> refused = dart.call("getDownloadPath", null);
        // The permission dialog is still open, so no reply has come yet; the callback fills this
        // same list later.
        assertEquals(emptyList(), refused);
        // The dialog grants one of the two storage permissions asked and denies the other, and
        // that one refusal gives the empty path.
        answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertEquals(singletonList(""), refused);
        // With both storage permissions granted beforehand, the call answers at once without a
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String path = (String) dart.call("getDownloadPath", null).get(0);
        assertTrue(path, path.matches(".*/Download/Controller_\\d+\\.apk"));

        // Without the install permission, the user is sent to its settings screen.
        assertEquals(singletonList(false), dart.call("checkInstallPermission", null));
        // Without the install permission, installApk still answers true, but it starts the
        // unknown-sources settings screen for a result with request code 1.
        assertEquals(singletonList(true), dart.call("installApk", args("path", path)));
        ShadowActivity.IntentForResult settings = activity.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        assertEquals(1, settings.requestCode);
        assertEquals(singletonList(true), dart.call("jumpToSetInstallPermission", null));
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, activity.getNextStartedActivityForResult().intent.getAction());

        // Once the package manager allows installs, installApk starts the installer instead of the
        // settings screen.
        shadowOf(dart.activity.getPackageManager()).setCanRequestPackageInstalls(true);
        assertEquals(singletonList(true), dart.call("checkInstallPermission", null));
        dart.call("installApk", args("path", path));
        Intent install = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is shared as a content uri under the plug-in's authority and its download path,
        // ending in the file name cut from the path after its last slash.
        assertEquals("content://com.cydelix.cbremotecontrollerv2.common.plugin/download/"
                + path.substring(path.lastIndexOf('/') + 1), install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // An empty path answers false.
        assertEquals(singletonList(false), dart.call("installApk", args("path", "")));
    }

    @Test
    public void dialsOnlyWithThePhonePermission() {
        // A bare string instead of a map answers false at once, without asking for the permission.
        assertEquals(singletonList(false), dart.call("dialing", "123"));
        List<Object> refused = dart.call("dialing", args("phone", "123"));
        assertEquals(emptyList(), refused);
        // The dialog refuses CALL_PHONE, and false reaches the waiting list.
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals(singletonList(false), refused);

        // With the permission granted beforehand, the dial goes straight out as ACTION_CALL with a
        // tel: uri.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        assertEquals(singletonList(true), dart.call("dialing", args("phone", "123")));
        Intent call = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:123"), call.getData());
    }

    @Test
    public void sendsKeyboardShownAndHidden() {
        // Robolectric's visible frame of a window is the display: adjustResize shrinks it by the keyboard.
        ViewTreeObserver layouts = dart.activity.getWindow().getDecorView().getViewTreeObserver();
        // The display starts 800 high, and one layout runs before anyone listens, so the plug-in
        // has a full-height frame to compare later frames with.
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        display.setHeight(800);
        layouts.dispatchOnGlobalLayout();
        ShadowLooper.idleMainLooper();
        List<Object> events = new ArrayList<>();
        // The sink is attached only after that first layout, so only the later changes can reach
        // events.
        dart.dart.listen("qs_common_plugin_event", null, new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                events.add(event);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
            }

            @Override
            public void endOfStream() {
            }
        });
        display.setHeight(200); // the keyboard shows
        layouts.dispatchOnGlobalLayout();
        display.setHeight(150); // its suggestions bar: no keyboard change
        layouts.dispatchOnGlobalLayout();
        display.setHeight(800);
        layouts.dispatchOnGlobalLayout();
        ShadowLooper.idleMainLooper();
        // The three resizes give only two events. The first is shown, with height 600, which is
        // the full 800 less the 200 frame. The second is hidden, with height 0. The drop from 200
        // to 150 sends nothing. Heights come as floats, and keyBoardState is 1 for shown and 0 for
        // hidden.
        assertEquals(Arrays.asList(
                args("action", "keyboardEvent", "data", args("keyBoardState", 1, "height", 600f)),
                args("action", "keyboardEvent", "data", args("keyBoardState", 0, "height", 0f))), events);
    }

    /** The system's permission dialog answers the last request. */
    private void answer(int... results) {
        // The last activity started for a result is the permission request made by the preceding
        // call.
        ShadowActivity.IntentForResult ask = activity.getNextStartedActivityForResult();
        Intent answer = new Intent()
                .putExtra(NAMES, ask.intent.getStringArrayExtra(NAMES))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // Delivering RESULT_OK with the names and results routes the answer to the plug-in's
        // waiting request.
        activity.receiveResult(ask.intent, Activity.RESULT_OK, answer);
        // Runs the posted reply, so the earlier call's list holds its answer.
        ShadowLooper.idleMainLooper();
    }
}
