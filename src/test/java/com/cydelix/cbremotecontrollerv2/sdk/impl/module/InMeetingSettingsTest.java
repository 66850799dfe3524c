/*
 * Opens the settings screen from a joined meeting and works through its pages, checking what each
 * shows and which commands reach the simulated box. menu() picks a page from the side menu by its
 * label, and flip() taps a switch and waits out its slide. cameraPage() fetches whatever camera
 * page is on top; tests call it again after each change, because the box's answer rebuilds that
 * page. Most steps act, read the next command of a number, then wait with until() for the box's
 * reply to show.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlsetting.camera.SettingCameraFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting.SettingActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting.view.DeviceAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The in-meeting settings (S11): the box page shows the box, the mic page switches enhancement on the box,
 * the camera pages share, flip and turn the cameras the box reports, the speaker and mic pages choose the
 * box's audio device, and a log upload in the meeting tells the box.
 */
public class InMeetingSettingsTest extends MeetingTest {

    private static void menu(Activity s, String item) {
        ListView menu = s.findViewById(R.id.menu_lv);
        // Only the menu's current child views are searched, so an item must be laid out to be
        // found.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (text(menu.getChildAt(i), item) != null) {
                // The row's index is passed as both position and id.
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
        // The touch lands at the switch's centre, in coordinates relative to the view, so it stays
        // inside it.
        float x = toggle.getWidth() / 2f, y = toggle.getHeight() / 2f;
        toggle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        toggle.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A full second of looper time lets the slide finish and the listener run before the
        // caller reads commands.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void boxInfoAndMicEnhancement() throws Exception {
        click(join("Ann").findViewById(ControlPlatformTest.SETTING));
        Activity s = next(SettingActivity.class);
        // The screen opened from the meeting carries the during-meeting extra set to true.
        assertTrue(s.getIntent().getBooleanExtra(SettingActivity.DURING_MEETING, false));
        menu(s, s.getString(R.string.setting_menu_box_name));
        // The box page shows the id and version of the simulated box.
        assertEquals(BOX_ID, ((TextView) s.findViewById(R.id.box_box_id_tv)).getText().toString());
        assertEquals(box.version, ((TextView) s.findViewById(R.id.box_version_tv)).getText().toString());

        menu(s, s.getString(R.string.setting_menu_mic_name));
        View enhance = s.findViewById(R.id.audio_mic_enhance);
        flip(enhance);
        // Turning enhancement on sends command 48 with isOpenMicEnhance true.
        assertTrue(command(48).getAsJsonObject("CommandData").get("isOpenMicEnhance").getAsBoolean());
        // Waiting for the success toast lets the box answer the first change before the switch is
        // flipped back.
        until(() -> s.getString(R.string.Success).equals(toast()));
        flip(enhance);
        assertFalse(command(48).getAsJsonObject("CommandData").get("isOpenMicEnhance").getAsBoolean());
    }

    private static JsonObject data(JsonObject command) {
        return command.getAsJsonObject("CommandData");
    }

    /** The page on top in the camera settings. */
    static View cameraPage(Activity s) {
        // The camera settings are a SettingCameraFragment in contentFrame, whose current fragment
        // is the list or a camera's page; the cast fails if another page fills the frame.
        SettingCameraFragment cameras = (SettingCameraFragment) ((AppCompatActivity) s).getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        return cameras.getCurrentFragment().getView();
    }

    @Test
    public void cameraListShareFlipAndOrientation() throws Exception {
        box.plugCamera("Front", 1, true);
        click(join("Ann").findViewById(ControlPlatformTest.SETTING));
        Activity s = next(SettingActivity.class);
        until(() -> text(cameraPage(s), "Front") != null);
        box.plugCamera("Room", 1, false);   // plugged in while the list is shown
        // The list updates without being reopened, and once Room shows the adapter holds both
        // cameras.
        until(() -> text(cameraPage(s), "Room") != null);
        ListView list = cameraPage(s).findViewById(R.id.setting_cameraList_lv);
        assertEquals(2, list.getAdapter().getCount());
        // text() returns the label view; its parent is the row given to performItemClick.
        View front = (View) text(list, "Front").getParent();
        list.performItemClick(front, 0, 0);
        ShadowLooper.idleMainLooper();
        View page = cameraPage(s);
        flip(page.findViewById(R.id.setting_cameraList_sb_share));   // out of the meeting
        // Unsharing sends command 23 for index 0 with shared false; the box's answer replaces the
        // page, which the identity wait detects.
        JsonObject share = data(command(23));
        assertEquals(0, share.get("index").getAsInt());
        assertFalse(share.get("shared").getAsBoolean());
        until(() -> cameraPage(s) != page);   // the box's new state
        View unshared = cameraPage(s);
        flip(unshared.findViewById(R.id.setting_cameraList_sb_horizontal));
        // On an unshared camera the horizontal flip only shows this toast; the next command 23
        // read is the re-share.
        assertEquals(s.getString(R.string.MESSAGE_DEV_DONT_CONTROL_BY_UNSHARE), toast());
        flip(unshared.findViewById(R.id.setting_cameraList_sb_share));
        assertTrue(data(command(23)).get("shared").getAsBoolean());
        until(() -> cameraPage(s) != unshared);
        // Once the camera is shared again, horizontal and vertical flips go out as command 13 in
        // that order.
        for (int id : new int[] {R.id.setting_cameraList_sb_horizontal, R.id.setting_cameraList_sb_vertical}) {
            flip(cameraPage(s).findViewById(id));
        }
        JsonObject h = data(command(13)), v = data(command(13));
        // Horizontal reads back as action 126 with value 12601, and vertical as 125 with 12501.
        assertEquals(126, h.get("actionID").getAsInt());
        assertEquals(12601, h.get("cameraValue").getAsInt());
        assertEquals(125, v.get("actionID").getAsInt());
        assertEquals(12501, v.get("cameraValue").getAsInt());

        click(cameraPage(s), R.id.setting_cameraList_rl_orientation);
        click(cameraPage(s), R.id.setting_cameraOrienta_Reverse_root);
        click(cameraPage(s), R.id.setting_cameraOrienta_Forward_root);
        // Reverse then forward send action 127 with values 12701 and 12702, in click order.
        for (int value : new int[] {12701, 12702}) {
            JsonObject o = data(command(13));
            assertEquals(127, o.get("actionID").getAsInt());
            assertEquals(value, o.get("cameraValue").getAsInt());
        }
        click(s.findViewById(R.id.qs_title_back_img));   // back on the camera's page, which shows the direction
        // The hint shows the last direction chosen, forward.
        assertEquals(s.getString(R.string.setting_cameraOrienta_Forward),
                ((TextView) cameraPage(s).findViewById(R.id.setting_cameraList_tv_hint_orientation)).getText().toString());
    }

    @Test
    public void speakerAndMicChoice() throws Exception {
        box.plugAudio("Box speaker", true);
        box.plugAudio("USB speaker", true);
        box.plugAudio("Box mic", false);
        box.plugAudio("USB mic", false);
        click(join("Ann").findViewById(ControlPlatformTest.SETTING));
        Activity s = next(SettingActivity.class);
        menu(s, s.getString(R.string.setting_menu_speaker_name));
        ListView speakers = s.findViewById(R.id.speaker_list);
        // Box speaker, plugged first, starts out selected at position 0.
        assertEquals(0, ((DeviceAdapter) speakers.getAdapter()).getSelectedID());
        Object shown = speakers.getAdapter();
        // Choosing USB speaker sends command 47 with its card name; the selection moves only when
        // the box's new list arrives in a new adapter.
        speakers.performItemClick(text(speakers, "USB speaker"), 1, 1);
        assertEquals("USB speaker", data(command(47)).get("mCardName").getAsString());
        // the list as the box reports it now
        until(() -> speakers.getAdapter() != shown && ((DeviceAdapter) speakers.getAdapter()).getSelectedID() == 1);

        menu(s, s.getString(R.string.setting_menu_mic_name));
        ListView mics = s.findViewById(R.id.mic_list);
        // The mic page works the same way, also through command 47.
        mics.performItemClick(text(mics, "USB mic"), 1, 1);
        assertEquals("USB mic", data(command(47)).get("mCardName").getAsString());
    }

    @Test
    public void logUploadTellsTheBox() throws Exception {
        click(join("Ann").findViewById(ControlPlatformTest.SETTING));
        Activity s = next(SettingActivity.class);
        menu(s, s.getString(R.string.setting_menu_upload_log_name));
        ((EditText) s.findViewById(R.id.remark_et)).setText("No sound");
        ((EditText) s.findViewById(R.id.contact_et)).setText("ann@example.org");
        click(s.findViewById(R.id.upload_submit_tv));   // no name
        // A remark and contact without a name are refused with this toast.
        assertEquals(s.getString(R.string.setting_log_upload_remark_and_contack_not_null), toast());
        ((EditText) s.findViewById(R.id.name_et)).setText("Ann");
        // Real time passes here, not the Robolectric looper clock that idleMainLooper moves.
        Thread.sleep(800);
        click(s.findViewById(R.id.upload_submit_tv));
        // The upload sends command 15 with a log id, the typed name and the box id.
        JsonObject feedback = data(command(15));
        assertEquals("1", feedback.get("logId").getAsString());   // the first upload: none before
        assertEquals("Ann", feedback.get("name").getAsString());
        assertEquals(BOX_ID, feedback.get("boxId").getAsString());
        until(() -> s.getString(R.string.setting_log_upload_upload_success_text).equals(toast()));
        // After a successful upload the remark field is emptied.
        assertEquals("", ((EditText) s.findViewById(R.id.remark_et)).getText().toString());
    }
}
