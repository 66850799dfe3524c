package com.cydelix.cbremotecontrollerv2.sdk.impl.module;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.ConferenceParticipantActivity;

import org.junit.Test;

/** The participants screen (S9): mute one and all, lock, as the host; the list follows the box. */
public class ParticipantsTest extends MeetingTest {

    /** The row of the participant list that shows this name. */
    private static View row(Activity a, String name) {
        View v = text(a.getWindow().getDecorView(), name);
        while (v != null && v.findViewById(R.id.img_audio) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    private Activity openParticipants(int role) throws Exception {
        box.setJoinerRole(role);
        long carl = box.addUser("Carl", 1);
        assertEquals(2, carl);
        click(join("Bob").findViewById(ControlPlatformTest.PARTICIPANTS));
        Activity a = next(ConferenceParticipantActivity.class);
        until(() -> row(a, "Carl") != null);
        return a;
    }

    @Test
    public void theHostMutesOneThenAllAndLocksTheMeeting() throws Exception {
        Activity a = openParticipants(4);
        click(row(a, "Carl").findViewById(R.id.img_audio));
        assertEquals("2", command(6).get("CommandData").getAsString());

        click(a.findViewById(R.id.conf_info_btn));
        click(a.findViewById(R.id.host_btn_mute));
        command(8);
        assertEquals(a.getString(R.string.conference_participant_host_tip_mute), toast());
        click(a.findViewById(R.id.conf_info_btn));
        click(a.findViewById(R.id.host_btn_lock));
        command(24);
        assertEquals(a.getString(R.string.conference_participant_host_tip_lock), toast());
        // the box reports the meeting locked: the same button now unlocks it
        until(() -> com.cydelix.cbremotecontrollerv2.sdk.impl.QSRemoteController.getInstance().getCurrentConfInfo().isConfLocked());
        click(a.findViewById(R.id.conf_info_btn));
        click(a.findViewById(R.id.host_btn_lock));
        command(25);
    }
}
