/*
 * Joins a meeting through MeetingTest and drives the control platform's audio, mute, dial-out,
 * meeting info and exit buttons, checking the commands sent to the simulated box, the toasts and
 * the state of the views. Buttons are found by the raw integer ids in the constants, which the
 * camera and settings tests also use for the setting button. Most steps click, read the next
 * command of a given number, then wait with until() for the box's answer to show on screen.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.app.AlertDialog;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.sdk.impl.QSRemoteController;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlplatform.controlcameraactivity.CallPhoneAcitivity;
import com.cydelix.common.websocket.WSUtil;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlplatform.controlcameraactivity.ControlPlatformActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.text.SimpleDateFormat;

/** The control platform (S6): audio, mute, dial out, meeting info, leave and end. Click ids by number. */
public class ControlPlatformTest extends MeetingTest {
    /**
     * These are literal ids, not R references, so they match the views only while the generated
     * ids keep these values; findViewById gives null for an id the layout lacks.
     */
    static final int HANG_UP = 2131427329, CALL = 2131427333, CONF_INFO = 2131427339, MUTE = 2131427343,
            SELECT_VOICE = 2131427344, SETTING = 2131427345, PARTICIPANTS = 2131427467, EXIT = 2131427521;

    @Test
    public void networkAudioThenMuteAndUnmuteSelf() throws Exception {
        ControlPlatformActivity a = join("Ann");
        // both kinds of audio allowed: the chooser opens by itself
        click(popup(), R.id.selectVoicePop_tv_netVoice);
        // Choosing network audio sends command 4 with AudioType 0 for user 1.
        JsonObject audio = command(4).getAsJsonObject("CommandData");
        assertEquals(0, audio.get("AudioType").getAsInt());
        assertEquals(1, audio.get("UserID").getAsInt());
        CheckBox mute = a.findViewById(MUTE);
        until(() -> mute.getVisibility() == View.VISIBLE);
        assertFalse(mute.isChecked());

        // Muting self sends command 6 and unmuting sends command 7, both with "1"; the test waits
        // for the checkbox after each rather than checking at the click.
        click(mute);
        assertEquals("1", command(6).get("CommandData").getAsString());
        until(mute::isChecked);
        click(mute);
        assertEquals("1", command(7).get("CommandData").getAsString());
        until(() -> !mute.isChecked());

        box.muteAll(true);   // the host mutes everyone: an attendee may not unmute
        until(mute::isChecked);
        // While the host's mute-all holds, a click leaves the box checked and shows the PSTN mute
        // toast.
        click(mute);
        assertTrue(mute.isChecked());
        assertEquals(a.getString(R.string.AUDIO_PSTN_MUTE_CONT), toast());
    }

    @Test
    public void dialOutHangUpAndRedialTheLastNumber() throws Exception {
        ControlPlatformActivity a = join("Ann");
        click(popup(), R.id.selectVoicePop_tv_callPhone);
        View keypad = popup();
        // Pressing Call with no digits typed shows the empty-number toast.
        click(text(keypad, "Call"));
        assertEquals(a.getString(R.string.CALL_PHONE_NUMBER_NULL), toast());
        for (String key : new String[] {"5", "5", "0", "1"}) {
            // Keys are looked up as Buttons by their label, to tell them apart from other text in
            // the popup.
            click(text(keypad, Button.class, key));
        }
        click(text(keypad, "Call"));
        CallPhoneAcitivity call = next(CallPhoneAcitivity.class);
        // Dialing sends command 4 with AudioType 1 and the typed digits 5501 as Param.
        JsonObject audio = command(4).getAsJsonObject("CommandData");
        assertEquals(1, audio.get("AudioType").getAsInt());
        assertEquals("5501", audio.get("Param").getAsString());
        // The call screen finishes by itself, and only then does the test expect the hang-up
        // button.
        until(call::isFinishing);
        View hangUp = a.findViewById(HANG_UP);
        until(() -> hangUp.getVisibility() == View.VISIBLE);

        click(hangUp);
        // Hanging up sends command 5 with "1", and the voice chooser button then shows again.
        assertEquals("1", command(5).get("CommandData").getAsString());
        View select = a.findViewById(SELECT_VOICE);
        until(() -> select.getVisibility() == View.VISIBLE);
        click(select);
        // After a hang-up the chooser lists the last number dialed, so one click dials 5501 again
        // with no typing.
        click(text(popup(), "5501"));   // the last number is offered
        next(CallPhoneAcitivity.class);
        assertEquals("5501", command(4).getAsJsonObject("CommandData").get("Param").getAsString());
    }

    @Test
    public void meetingInfoShowsTheBoxMeetingAndTheHostKeyToTheHostOnly() throws Exception {
        // Joiner role 4 is the role this test expects to be shown the host key.
        box.setJoinerRole(4);
        ControlPlatformActivity a = join("Bob");
        click(a.findViewById(CONF_INFO));
        // The popup fills in after it opens; waiting for the name Bob makes sure its fields are
        // set before they are read.
        until(() -> text(popup(), "Bob") != null);
        View info = popup();
        assertEquals("123456", ((TextView) info.findViewById(R.id.confInfoPop_participant)).getText().toString());
        // The time field holds start and end split by an em dash and a newline, and both parse
        // with the one pattern below.
        String[] time = ((TextView) info.findViewById(R.id.confInfoPop_time)).getText().toString().split("—\n");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        assertTrue(Math.abs(f.parse(time[0]).getTime() - System.currentTimeMillis()) < 60_000);   // began at the join
        assertTrue(f.parse(time[0]).before(f.parse(time[1])));
        assertEquals(View.VISIBLE, info.findViewById(R.id.confinfoPop_hostKey_Root).getVisibility());
    }

    @Test
    public void anAttendeeLeaves() throws Exception {
        ControlPlatformActivity a = join("Ann");
        // Exit asks first; the dialog's negative button carries the cancel label.
        click(a.findViewById(EXIT));
        AlertDialog d = dialog();
        assertEquals(a.getString(R.string.CP_exitDialogCancel), d.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        click(d.getButton(AlertDialog.BUTTON_POSITIVE));
        // Confirming sends command 2, the activity finishes, the toast carries exit code 0, and
        // WSUtil then reports no conference.
        command(2);
        until(a::isFinishing);
        assertEquals(a.getString(R.string.control_exit_code_text, 0), toast());
        assertFalse(WSUtil.isInConf());
    }

    @Test
    public void theHostEndsTheMeetingForAll() throws Exception {
        box.setJoinerRole(4);
        ControlPlatformActivity a = join("Bob");
        // Exit is pressed only once the controller has the current user; for this host it sends
        // command 17 in place of 2, and the toast carries code 1.
        until(() -> QSRemoteController.getInstance().getCurrentUserFromList() != null);
        click(a.findViewById(EXIT));
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        command(17);
        until(a::isFinishing);
        assertEquals(a.getString(R.string.control_exit_code_text, 1), toast());
    }
}
