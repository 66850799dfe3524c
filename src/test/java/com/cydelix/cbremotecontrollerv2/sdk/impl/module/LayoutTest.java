/*
 * Checks the layout screen opened from the participants screen, using MeetingTest's meeting
 * helpers. chooseLayout opens it, picks a grid cell, optionally switches on page turning every 15
 * s, and submits. Publish on the participants screen then sends command 28, whose CommandData
 * carries the chosen layout.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferencelayout.ConferenceLayoutActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.ConferenceParticipantActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The layout screen (S10): pick a layout and page turning, hand it to the participants screen, publish. */
public class LayoutTest extends MeetingTest {

    private void chooseLayout(Activity participants, int position, boolean loop) throws Exception {
        click(participants.findViewById(R.id.layout_btn));
        Activity l = next(ConferenceLayoutActivity.class);
        ViewGroup grid = l.findViewById(R.id.gridView);
        // The grid fills in asynchronously, so the test waits until the cell at position exists.
        until(() -> grid.getChildCount() > position);
        click(grid.getChildAt(position).findViewById(R.id.layout_img));
        if (loop) {
            // Page turning is switched on, then its interval is picked from the dialog that the
            // time setting opens.
            click(l.findViewById(R.id.loop_layout_toggle));
            click(l.findViewById(R.id.loop_time_set_layout));
            Dialog d = ShadowDialog.getLatestDialog();
            click(d.findViewById(R.id.sec15_layout));
        }
        click(l.findViewById(R.id.submit_btn));
        assertTrue(l.isFinishing());
    }

    @Test
    public void theHostPublishesALayoutWithPageTurning() throws Exception {
        box.setJoinerRole(4);
        box.addUser("Carl", 1);
        click(join("Bob").findViewById(ControlPlatformTest.PARTICIPANTS));
        Activity p = next(ConferenceParticipantActivity.class);

        chooseLayout(p, 1, false);   // four equal tiles
        click(p.findViewById(R.id.publish));
        JsonObject four = command(28).getAsJsonObject("CommandData");
        // Grid position 1 publishes Layout 3.
        assertEquals(3, four.get("Layout").getAsInt());
        assertFalse(four.get("AutoTurnPage").getAsBoolean());

        chooseLayout(p, 3, true);    // one large tile, turning pages each 15 s
        click(p.findViewById(R.id.publish));
        JsonObject layout = command(28).getAsJsonObject("CommandData");
        // Grid position 3 publishes Layout 14, together with the 15 s page turning.
        assertEquals(14, layout.get("Layout").getAsInt());
        assertTrue(layout.get("AutoTurnPage").getAsBoolean());
        assertEquals(15, layout.get("TurnPageInterval").getAsInt());

        // The screen reopens with the previous choice, so submitting it unchanged publishes the
        // same 15 s interval.
        click(p.findViewById(R.id.layout_btn));   // opened again and submitted as it shows
        click(next(ConferenceLayoutActivity.class).findViewById(R.id.submit_btn));
        click(p.findViewById(R.id.publish));
        assertEquals(15, command(28).getAsJsonObject("CommandData").get("TurnPageInterval").getAsInt());
    }
}
