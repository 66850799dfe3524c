/*
 * Drives the participant screen of a joined meeting against the box. Each test opens it through
 * openParticipants (or, for paging, joins directly), acts on a row, a row's menu or a host button,
 * then reads the command the box received and waits for the screen to show the box's answer. A row
 * is found by climbing from the text view with a name to the first ancestor holding the audio
 * icon, and a menu is the latest dialog shown after a row's "more". Waits go through shown, which
 * moves the main looper's clock by half a second per poll so the screen's refresh loop gets to
 * run.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.cydelix.cbremotecontrollerv2.sdk.impl.Injector;
import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.ConferenceParticipantActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.ConferenceParticipantFragment;
import com.cydelix.common.bean.user.RCModelExtendUser;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The participants screen (S9): mute one and all, lock, set the speaker, remove, rename, flip a
 * camera (from a row's menu), turn the box's pages, the A-Z grouped list; the list follows the box.
 */
public class ParticipantsTest extends MeetingTest {

    /** The row of the participant list that shows this name. */
    private static View row(Activity a, String name) {
        // Finds the text view showing the name anywhere in the window, then climbs parents until
        // one contains img_audio; gives null when the name is not shown or no ancestor has the
        // icon, which callers use to wait for a row to appear or vanish.
        View v = text(a.getWindow().getDecorView(), name);
        while (v != null && v.findViewById(R.id.img_audio) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Sets the role the joining user gets, adds Carl as a role-1 participant, joins as Bob and
     * opens the participants screen from the control platform; returns only once Carl's row is
     * listed.
     */
    private Activity openParticipants(int role) throws Exception {
        box.setJoinerRole(role);
        long carl = box.addUser("Carl", 1);
        // The commands checked below carry user id 2, so Carl, the first user added here, must get
        // it; a change in the box's id numbering fails here first.
        assertEquals(2, carl);
        click(join("Bob").findViewById(ControlPlatformTest.PARTICIPANTS));
        Activity a = next(ConferenceParticipantActivity.class);
        // The list fills from the box after the screen opens, so the row is waited for before any
        // test acts on it.
        until(() -> row(a, "Carl") != null);
        return a;
    }

    @Test
    public void theHostMutesOneThenAllAndLocksTheMeeting() throws Exception {
        Activity a = openParticipants(4);
        // The audio icon on a row mutes that one participant: command 6 carries just the user id,
        // as the string "2".
        click(row(a, "Carl").findViewById(R.id.img_audio));
        assertEquals("2", command(6).get("CommandData").getAsString());

        // Each host action is taken from the panel the info button opens, and that panel is opened
        // again before every action.
        click(a.findViewById(R.id.conf_info_btn));
        click(a.findViewById(R.id.host_btn_mute));
        // Mute all: only the arrival of command 8 is checked, then the confirming toast.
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

    @Test
    public void aParticipantWhoseAudioComesBackCanBeMutedAgain() throws Exception {
        Activity a = openParticipants(4);
        for (int status : new int[] {0, 1}) {   // Carl's audio closes, then opens again
            JsonObject carl = new JsonObject();
            carl.addProperty("UserID", 2);
            carl.addProperty("UserName", "Carl");
            carl.addProperty("UserRole", 1);
            carl.addProperty("AudioStatus", status);
            // The box pushes Carl's updated record as command 2014; status 0 must leave the row's
            // audio icon INVISIBLE, keeping its space, and status 1 must show it again.
            box.reply(2014, 0, carl);
            shown(() -> row(a, "Carl").findViewById(R.id.img_audio).getVisibility() == (status == 0 ? View.INVISIBLE : View.VISIBLE));
        }
        // After the audio comes back the icon is enabled, so the host can mute Carl a second time.
        assertTrue(row(a, "Carl").findViewById(R.id.img_audio).isEnabled());
    }

    /** Waits until the condition holds, time passing for the screen's refresh loop (twice a second). */
    private static void shown(Callable<Boolean> condition) throws Exception {
        // Each poll moves the looper's clock by 500 ms, so the refresh loop runs between checks;
        // until still caps the whole wait at 10 s of real time.
        until(() -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return condition.call();
        });
    }

    /** The participant menu of the row with this name, opened with its "more". */
    private static Dialog more(Activity a, String name) {
        // Fails unless clicking the row's "more" leaves a dialog showing; that latest dialog is
        // the menu returned.
        click(row(a, name).findViewById(R.id.img_more));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("menu shown", d != null && d.isShowing());
        return d;
    }

    @Test
    public void theHostMakesASpeakerThenRemovesHim() throws Exception {
        Activity a = openParticipants(4);
        // The speaker entry sends command 11 with the user id and RoleType 2; the row's speaker
        // label shows after the next refresh.
        click(more(a, "Carl").findViewById(R.id.speaker_layout));
        JsonObject role = command(11).getAsJsonObject("CommandData");
        assertEquals(2, role.get("UserID").getAsLong());
        assertEquals(2, role.get("RoleType").getAsLong());
        shown(() -> row(a, "Carl").findViewById(R.id.lebel_speaker).getVisibility() == View.VISIBLE);
        // a speaker is not offered the speaker role again
        Dialog menu = more(a, "Carl");
        assertEquals(View.GONE, menu.findViewById(R.id.speaker_layout).getVisibility());
        // Removing sends command 12 whose data is the bare user id, and the row is gone once the
        // box's list is refreshed.
        click(menu.findViewById(R.id.out_conf_layout));
        assertEquals(2, command(12).get("CommandData").getAsLong());
        shown(() -> row(a, "Carl") == null);
    }

    /** The next turn of a video the box got (the screen's queries of the turned videos are passed by). */
    private JsonObject flip() throws Exception {
        // Command 45 also reaches the box without CommandData when the screen queries the turned
        // videos; those are skipped by recursing to the next 45, each wait bounded by command's
        // own 10 s.
        JsonObject c = command(45);
        return c.has("CommandData") ? c.getAsJsonObject("CommandData") : flip();
    }

    @Test
    public void theHostFlipsAParticipantsCamera() throws Exception {
        Activity a = openParticipants(4);
        // Carl (id 2) gets a camera in video group 7; the row's second camera icon shows after a
        // refresh, and only then does the menu offer its flips.
        box.addUserCamera(2, 7);
        shown(() -> row(a, "Carl").findViewById(R.id.img_camera2).getVisibility() == View.VISIBLE);
        Dialog menu = more(a, "Carl");
        click(menu.findViewById(R.id.camera_line));
        // The horizontal toggle sends a flip for user 2 and group 7 with isHorizontal true and
        // isVertical false.
        click(menu.findViewById(R.id.hor_fan_toggle));
        JsonObject flip = flip();
        assertEquals(2, flip.get("userId").getAsLong());
        assertEquals(7, flip.get("userVideoGroupId").getAsLong());
        assertTrue(flip.get("isHorizontal").getAsBoolean());
        assertFalse(flip.get("isVertical").getAsBoolean());
        // the box's list of turned videos: the menu opens again on the flip the box keeps
        menu.dismiss();
        menu = more(a, "Carl");
        click(menu.findViewById(R.id.camera_line));
        // The reopened menu reads the flip back from the box, so the horizontal toggle starts
        // checked and the vertical click then sends both flags true.
        assertTrue(((ToggleButton) menu.findViewById(R.id.hor_fan_toggle)).isChecked());
        click(menu.findViewById(R.id.ver_fan_toggle));
        flip = flip();
        assertTrue(flip.get("isHorizontal").getAsBoolean() && flip.get("isVertical").getAsBoolean());
        // with a second camera, each has its own row and its own flips
        menu.dismiss();
        // A second camera in group 8: the menu hides camera1_layout and offers camera_line2, whose
        // toggles start unchecked, so its vertical flip carries group 8 with isHorizontal false.
        box.addUserCamera(2, 8);
        shown(() -> row(a, "Carl").findViewById(R.id.img_camera1).getVisibility() == View.VISIBLE);
        menu = more(a, "Carl");
        assertEquals(View.GONE, menu.findViewById(R.id.camera1_layout).getVisibility());
        click(menu.findViewById(R.id.camera_line2));
        assertFalse(((ToggleButton) menu.findViewById(R.id.hor_fan_toggle)).isChecked());
        click(menu.findViewById(R.id.ver_fan_toggle));
        flip = flip();
        assertEquals(8, flip.get("userVideoGroupId").getAsLong());
        assertFalse(flip.get("isHorizontal").getAsBoolean());
    }

    @Test
    public void aSpeakerMaySetTheSpeakerButNotRemove() throws Exception {
        // As role 2 the menu hides the remove entry, while the speaker entry still sends command
        // 11 with Carl's id.
        Activity a = openParticipants(2);
        Dialog menu = more(a, "Carl");
        assertEquals(View.GONE, menu.findViewById(R.id.out_conf_layout).getVisibility());
        click(menu.findViewById(R.id.speaker_layout));
        assertEquals(2, command(11).getAsJsonObject("CommandData").get("UserID").getAsLong());
    }

    /** The names the participant list shows, in order (group titles too). */
    private static List<String> names(Activity a) {
        // Reads the adapter's items rather than views, so rows scrolled out of sight count too; a
        // group title is an item whose user name is the title, such as "A(1)".
        ListAdapter list = ((ListView) a.findViewById(R.id.listView)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(((RCModelExtendUser) list.getItem(i)).getUserName());
        }
        return names;
    }

    @Test
    public void theGroupedListSortsByInitialAndFollowsTheBox() throws Exception {
        Activity a = openParticipants(4);
        box.addUser("\u5f20\u4f1f", 1);   // Zhang Wei
        box.addUser("alice", 1);
        shown(() -> row(a, "alice") != null);
        click(a.findViewById(R.id.group_btn));
        // With grouping on, Bob, the joiner, stays first; then each initial's title with its
        // member count, followed by its members: alice under A(1), Carl under C(1), the remaining
        // name under Z(1).
        assertEquals(Arrays.asList("Bob", "A(1)", "alice", "C(1)", "Carl", "Z(1)", "\u5f20\u4f1f"), names(a));
        box.addUser("Anna", 1);
        // Anna joins while grouped: the list reaches 8 items and the A title counts 2.
        shown(() -> names(a).size() == 8);
        assertEquals(Arrays.asList("Bob", "A(2)", "alice", "Anna", "C(1)", "Carl", "Z(1)", "\u5f20\u4f1f"), names(a));
        // a group title folds its group
        ListView list = a.findViewById(R.id.listView);
        // Position 1 is the A(2) title; clicking it folds the group, so alice and Anna leave the
        // list while the title stays.
        list.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Bob", "A(2)", "C(1)", "Carl", "Z(1)", "\u5f20\u4f1f"), names(a));
        // Turning grouping off gives the flat list with no titles and the folded members back, Bob
        // still first.
        click(a.findViewById(R.id.group_btn));
        assertEquals(Arrays.asList("Bob", "Carl", "\u5f20\u4f1f", "alice", "Anna"), names(a));
    }

    @Test
    public void theHostRenamesAParticipantButNotToNothing() throws Exception {
        Activity a = openParticipants(4);
        // the menu the list gives in meeting-master mode (ParticipantDialog, through Injector)
        ListAdapter list = ((ListView) a.findViewById(R.id.listView)).getAdapter();
        // Carl's model is taken from the adapter at the position his name has in names.
        RCModelExtendUser carl = (RCModelExtendUser) list.getItem(names(a).indexOf("Carl"));
        Fragment screen = ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.conferenceparticipant_contentFrame);
        // The meeting-master menu is built through Injector from the screen's fragment and shown
        // by the test itself.
        Dialog menu = Injector.INSTANCE.showParticipantDialog((ConferenceParticipantFragment) screen, carl);
        menu.show();
        ShadowLooper.idleMainLooper();
        // The rename entry is clicked through the parent of the text view showing the rename
        // label.
        click((View) text(menu.getWindow().getDecorView(), a.getString(R.string.conference_participant_change_name)).getParent());
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.editText);
        assertEquals("Carl", name.getText().toString());
        // Clearing the field and submitting the empty name must leave the dialog open; the command
        // 44 read below is then the one for "Carla".
        click(rename.findViewById(R.id.input_close_img));
        click(rename.findViewById(R.id.submit_btn));
        assertTrue(rename.isShowing());   // and nothing sent: the first change the box gets is the next one
        name.setText("Carla");
        click(rename.findViewById(R.id.submit_btn));
        // Command 44 carries the user id and the new name; the row then shows "Carla" and the
        // toast ends with the name in quotes.
        JsonObject change = command(44).getAsJsonObject("CommandData");
        assertEquals(2, change.get("userId").getAsLong());
        assertEquals("Carla", change.get("userName").getAsString());
        shown(() -> row(a, "Carla") != null);
        assertEquals(a.getString(R.string.conference_participant_change_name_tip) + "\"Carla\"", toast());
    }

    @Test
    public void theHostTurnsTheBoxsPagesByHand() throws Exception {
        // One video per page puts Carl and Dora on separate pages of the box, so the paging area
        // shows and the grid holds one name at a time.
        box.setVideosPerPage(1);
        box.setJoinerRole(4);
        box.addUserCamera(box.addUser("Carl", 1), 7);
        box.addUserCamera(box.addUser("Dora", 1), 8);
        click(join("Bob").findViewById(ControlPlatformTest.PARTICIPANTS));
        Activity b = next(ConferenceParticipantActivity.class);
        View grid = b.findViewById(R.id.gridView);
        shown(() -> b.findViewById(R.id.page_area).getVisibility() == View.VISIBLE && text(grid, "Carl") != null);
        click(b.findViewById(R.id.next_page_layout));
        // Next page sends command 26 with Action 1 and the grid moves to Dora; previous page sends
        // Action 2 and Carl returns.
        assertEquals(1, command(26).getAsJsonObject("CommandData").get("Action").getAsInt());
        shown(() -> text(grid, "Dora") != null && text(grid, "Carl") == null);
        click(b.findViewById(R.id.front_page_layout));
        assertEquals(2, command(26).getAsJsonObject("CommandData").get("Action").getAsInt());
        shown(() -> text(grid, "Carl") != null);
    }
}
