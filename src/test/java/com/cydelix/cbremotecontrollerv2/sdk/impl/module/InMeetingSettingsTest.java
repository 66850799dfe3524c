package com.cydelix.cbremotecontrollerv2.sdk.impl.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The in-meeting settings (S11): the box page shows the box, the mic page switches enhancement on the box. */
public class InMeetingSettingsTest extends MeetingTest {

    private static void menu(Activity s, String item) {
        ListView menu = s.findViewById(R.id.menu_lv);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (text(menu.getChildAt(i), item) != null) {
                menu.performItemClick(menu.getChildAt(i), i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    /** A finger taps the switch; it slides over before it tells its listener. */
    private static void flip(View toggle) {
        long t = SystemClock.uptimeMillis();
        float x = toggle.getWidth() / 2f, y = toggle.getHeight() / 2f;
        toggle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        toggle.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void boxInfoAndMicEnhancement() throws Exception {
        click(join("Ann").findViewById(ControlPlatformTest.SETTING));
        Activity s = next(SettingActivity.class);
        assertTrue(s.getIntent().getBooleanExtra(SettingActivity.DURING_MEETING, false));
        menu(s, s.getString(R.string.setting_menu_box_name));
        assertEquals(BOX_ID, ((TextView) s.findViewById(R.id.box_box_id_tv)).getText().toString());

        menu(s, s.getString(R.string.setting_menu_mic_name));
        View enhance = s.findViewById(R.id.audio_mic_enhance);
        flip(enhance);
        assertTrue(command(48).getAsJsonObject("CommandData").get("isOpenMicEnhance").getAsBoolean());
        until(() -> s.getString(R.string.Success).equals(toast()));
        flip(enhance);
        assertFalse(command(48).getAsJsonObject("CommandData").get("isOpenMicEnhance").getAsBoolean());
    }
}
