/*
 * Drives the camera controls on the control platform and in the camera settings against the
 * simulated box from MeetingTest, then reads back the commands the app sent. Each test plugs a
 * camera into the box and joins, and waits for the left button to be selected before pressing
 * anything, since that shows the camera list has arrived. Presses go through press(), which fakes
 * a finger with touch events and advances the Robolectric main looper. ptz() reads each pan, tilt
 * or focus command in the order it was sent.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlplatform.controlcameraactivity.ControlPlatformActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting.SettingActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The camera page (S7): pan, tilt and focus as CameraCmd numbers them, long-press repeat, box volume, a camera mounted reversed. */
public class CameraTest extends MeetingTest {

    /** Presses the button as a finger does, held for the given time. */
    private static void press(View button, long holdMillis) {
        // Down and up share one down time t, and the up's event time is t + holdMillis, so with
        // holdMillis 0 the press is a plain tap with no time for a long press.
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Advancing the looper by the hold runs any callbacks the view posted while held, such as
        // a long-press repeat.
        ShadowLooper.idleMainLooper(holdMillis, TimeUnit.MILLISECONDS);
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + holdMillis, MotionEvent.ACTION_UP, 1, 1, 0));
        // Runs what the release posted, so the commands it sends can be read right after.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Takes the next command with number 13, which carries every pan, tilt and focus action in
     * these tests, and returns its CommandData object.
     */
    private JsonObject ptz() throws Exception {
        return command(13).getAsJsonObject("CommandData");
    }

    @Test
    public void panTiltFocusAndVolume() throws Exception {
        box.plugCamera("Front", 1, true);
        ControlPlatformActivity a = join("Ann");
        // The control page may not have its camera buttons yet, so the lambda checks for null
        // before asking whether left is selected.
        until(() -> a.findViewById(R.id.CP_camera_left) != null && a.findViewById(R.id.CP_camera_left).isSelected());
        View volumeUp = a.findViewById(R.id.camera_volume_up);
        press(volumeUp, 0);   // no audio chosen yet: the box's volume is not the user's to change
        assertEquals(a.getString(R.string.NO_CHOOSE_VOICE), toast());

        // A tap on left sends two commands in order: 101, then 105; the tap on down below sends
        // 104 for camera index 0, then 105.
        press(a.findViewById(R.id.CP_camera_left), 0);
        assertEquals(101, ptz().get("actionID").getAsInt());
        assertEquals(105, ptz().get("actionID").getAsInt());
        press(a.findViewById(R.id.CP_camera_down), 0);
        JsonObject down = ptz();
        assertEquals(104, down.get("actionID").getAsInt());
        assertEquals(0, down.get("cameraIndex").getAsInt());
        assertEquals(105, ptz().get("actionID").getAsInt());
        View right = a.findViewById(R.id.CP_camera_right);   // held, then the screen takes the gesture over
        long t = SystemClock.uptimeMillis();
        right.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // A cancel in place of an up, as when a parent takes over the gesture, still ends the
        // move: 102 for right, then the same 105 a release gives.
        right.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        assertEquals(102, ptz().get("actionID").getAsInt());
        assertEquals(105, ptz().get("actionID").getAsInt());

        // held: one step on the press, one when it becomes a long press, then one each 1.5 s
        press(a.findViewById(R.id.camera_focus_up), 2500);
        // The held press yields three steps, all action 131, with focus values 6, 7 and 8: one on
        // the press, one at the long press and one repeat 1.5 s later.
        for (int focus = 6; focus <= 8; focus++) {
            JsonObject step = ptz();
            assertEquals(131, step.get("actionID").getAsInt());
            assertEquals(focus, step.get("cameraValue").getAsInt());
        }
        // Two taps step on to 9 and 10; a third tap at 10 shows the upper focus limit toast.
        press(a.findViewById(R.id.camera_focus_up), 0);
        press(a.findViewById(R.id.camera_focus_up), 0);
        assertEquals(9, ptz().get("cameraValue").getAsInt());
        assertEquals(10, ptz().get("cameraValue").getAsInt());
        press(a.findViewById(R.id.camera_focus_up), 0);
        assertEquals(a.getString(R.string.MESSAGE_DEV_CAMERA_FOCUS_LIMIT_UP), toast());

        // Choosing network audio makes the volume buttons usable, but the page is rebuilt, so the
        // wait needs a new view as well as an enabled one.
        click(popup(), R.id.selectVoicePop_tv_netVoice);
        // the user's new audio state makes the control platform rebuild its pages
        until(() -> a.findViewById(R.id.camera_volume_up) != volumeUp && a.findViewById(R.id.camera_volume_up).isEnabled());
        press(a.findViewById(R.id.camera_volume_up), 0);
        // Volume goes out in command 10 as a string step: "1" for up, "-1" for down.
        assertEquals("1", command(10).get("CommandData").getAsString());
        press(a.findViewById(R.id.camera_volume_down), 0);
        assertEquals("-1", command(10).get("CommandData").getAsString());
    }

    @Test
    public void aBoxReportingNoCameraListShowsNone() throws Exception {
        box.plugCamera("Front", 1, true);
        ControlPlatformActivity a = join("Ann");
        until(() -> a.findViewById(R.id.CP_camera_left) != null && a.findViewById(R.id.CP_camera_left).isSelected());
        box.reply(1014, 0, new JsonObject());   // hardware info without its camera list
        // A 1014 reply with no camera list switches the hint to the no-camera message;
        // contentEquals compares the string with the TextView's CharSequence.
        until(() -> a.getString(R.string.MESSAGE_DEV_NOHAVE_CAMERA).contentEquals(((TextView) a.findViewById(R.id.CP_hint_tv)).getText()));

        click(a.findViewById(ControlPlatformTest.SETTING));
        Activity s = next(SettingActivity.class);
        // Settings must show Front first, so the empty reply that follows clears a list that was
        // filled.
        until(() -> text(InMeetingSettingsTest.cameraPage(s), "Front") != null);
        box.reply(1014, 0, new JsonObject());
        // The list's empty view being shown is the sign that no cameras are listed.
        until(() -> InMeetingSettingsTest.cameraPage(s).findViewById(R.id.setting_cameraList_nullView).isShown());
    }

    @Test
    public void aCameraMountedReversedTurnsTheOtherWay() throws Exception {
        box.plugCamera("Front", 1, true);
        click(join("Ann").findViewById(ControlPlatformTest.SETTING));
        Activity s = next(SettingActivity.class);
        until(() -> text(InMeetingSettingsTest.cameraPage(s), "Front") != null);
        ListView list = InMeetingSettingsTest.cameraPage(s).findViewById(R.id.setting_cameraList_lv);
        // Opens Front's own page; the idle runs the fragment change so cameraPage() returns that
        // page.
        list.performItemClick(text(list, "Front"), 0, 0);
        ShadowLooper.idleMainLooper();
        click(InMeetingSettingsTest.cameraPage(s), R.id.setting_cameraList_rl_orientation);
        click(InMeetingSettingsTest.cameraPage(s), R.id.setting_cameraOrienta_Reverse_root);
        // Choosing reverse at once sends command 13 with value 12701.
        assertEquals(12701, ptz().get("cameraValue").getAsInt());
        click(s.findViewById(R.id.back_iv));   // back to the control platform, which asks the box for its cameras

        ControlPlatformActivity a = next(ControlPlatformActivity.class);
        // The control platform is a new activity here, so the test waits again for the left button
        // to be selected before pressing.
        until(() -> a.findViewById(R.id.CP_camera_left) != null && a.findViewById(R.id.CP_camera_left).isSelected());
        press(a.findViewById(R.id.CP_camera_left), 0);
        // Reversed, left sends 102, the code a tap on right sends in panTiltFocusAndVolume.
        assertEquals(102, ptz().get("actionID").getAsInt());
        press(a.findViewById(R.id.CP_camera_up), 0);
        // The 105 read first is the one that followed the left press; the up press then reads as
        // 104, the code an unreversed down sends.
        assertEquals(105, ptz().get("actionID").getAsInt());
        assertEquals(104, ptz().get("actionID").getAsInt());
    }
}
