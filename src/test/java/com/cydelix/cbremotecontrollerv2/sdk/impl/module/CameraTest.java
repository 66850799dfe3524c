package com.cydelix.cbremotecontrollerv2.sdk.impl.module;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlplatform.controlcameraactivity.ControlPlatformActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The camera page (S7): pan, tilt and focus as CameraCmd numbers them, long-press repeat, box volume. */
public class CameraTest extends MeetingTest {

    /** Presses the button as a finger does, held for the given time. */
    private static void press(View button, long holdMillis) {
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowLooper.idleMainLooper(holdMillis, TimeUnit.MILLISECONDS);
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + holdMillis, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    private JsonObject ptz() throws Exception {
        return command(13).getAsJsonObject("CommandData");
    }

    @Test
    public void panTiltFocusAndVolume() throws Exception {
        box.plugCamera("Front", 1, true);
        ControlPlatformActivity a = join("Ann");
        until(() -> a.findViewById(R.id.CP_camera_left) != null && a.findViewById(R.id.CP_camera_left).isSelected());
        View volumeUp = a.findViewById(R.id.camera_volume_up);
        press(volumeUp, 0);   // no audio chosen yet: the box's volume is not the user's to change
        assertEquals(a.getString(R.string.NO_CHOOSE_VOICE), toast());

        press(a.findViewById(R.id.CP_camera_left), 0);
        assertEquals(101, ptz().get("actionID").getAsInt());
        assertEquals(105, ptz().get("actionID").getAsInt());
        press(a.findViewById(R.id.CP_camera_down), 0);
        JsonObject down = ptz();
        assertEquals(104, down.get("actionID").getAsInt());
        assertEquals(0, down.get("cameraIndex").getAsInt());
        assertEquals(105, ptz().get("actionID").getAsInt());

        // held: one step on the press, one when it becomes a long press, then one each 1.5 s
        press(a.findViewById(R.id.camera_focus_up), 2500);
        for (int focus = 6; focus <= 8; focus++) {
            JsonObject step = ptz();
            assertEquals(131, step.get("actionID").getAsInt());
            assertEquals(focus, step.get("cameraValue").getAsInt());
        }
        press(a.findViewById(R.id.camera_focus_up), 0);
        press(a.findViewById(R.id.camera_focus_up), 0);
        assertEquals(9, ptz().get("cameraValue").getAsInt());
        assertEquals(10, ptz().get("cameraValue").getAsInt());
        press(a.findViewById(R.id.camera_focus_up), 0);
        assertEquals(a.getString(R.string.MESSAGE_DEV_CAMERA_FOCUS_LIMIT_UP), toast());

        click(popup(), R.id.selectVoicePop_tv_netVoice);
        // the user's new audio state makes the control platform rebuild its pages
        until(() -> a.findViewById(R.id.camera_volume_up) != volumeUp && a.findViewById(R.id.camera_volume_up).isEnabled());
        press(a.findViewById(R.id.camera_volume_up), 0);
        assertEquals("1", command(10).get("CommandData").getAsString());
        press(a.findViewById(R.id.camera_volume_down), 0);
        assertEquals("-1", command(10).get("CommandData").getAsString());
    }
}
