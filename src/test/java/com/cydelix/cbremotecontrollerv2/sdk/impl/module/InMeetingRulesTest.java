/*
 * Checks, with no screen involved, the rules the in-meeting pages depend on: how CameraCmd turns a
 * CameraAction into the bytes sent for it, and how AudioUtils decides who may mute or unmute whom.
 * Camera cases go through encode(), which gives the bytes as hex text or null where CameraCmd
 * makes no command. Mute cases build users with user() and, for sync mode, put a conference config
 * into the QSRemoteController singleton, which clearConference() empties after each test.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cydelix.cbremotecontrollerv2.sdk.impl.QSRemoteController;
import com.cydelix.cbremotecontrollerv2.sdk.impl.utils.AudioUtils;
import com.cydelix.common.bean.ModelConferenceConfig;
import com.cydelix.common.bean.ptz.CameraAction;
import com.cydelix.common.bean.ptz.CameraCmd;
import com.cydelix.common.bean.user.RCModelExtendUser;
import com.cydelix.common.websocket.util.ptz.CmdFormatUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the in-meeting jobs rest on: camera command encoding, who may mute whom. */
@RunWith(RobolectricTestRunner.class)
public class InMeetingRulesTest {

    /**
     * Returns null when CameraCmd gives no bytes for the action and value, so a refused value can
     * be checked with assertNull.
     */
    private static String encode(int actionId, int value) {
        CameraAction action = new CameraAction();
        action.setActionID(actionId);
        action.setCameraValue(value);
        byte[] cmd = CameraCmd.queryCmdByteForRC(action);
        return cmd == null ? null : CmdFormatUtil.bytesToHexString(cmd, cmd.length);
    }

    @Test
    public void cameraCommandsCarryTheSpeedAndTheValueInTheirSlots() {
        // Each expected string is compared whole; the pan and tilt moves are given -1 as their
        // value, the frame setters the value they set.
        assertEquals("8101060108170103ff", encode(CameraCmd.CMD_KEY_ID_TURN_LEFT, -1));
        assertEquals("8101060118080301ff", encode(CameraCmd.CMD_KEY_ID_TURN_UP, -1));
        assertEquals("810104a40000000cff", encode(CameraCmd.CMD_KEY_ID_SET_FRAME_BRIGHT, 12));
        assertEquals("810104430000040dff", encode(CameraCmd.CMD_KEY_ID_SET_FRAME_WB_RED, 0x4d));
        assertNull(encode(CameraCmd.CMD_KEY_ID_SET_FRAME_WB_RED, 5));   // one hex digit: no command
        // The vertical-flip setter accepts its OPEN constant but gives no command for 0.
        assertTrue(encode(CameraCmd.CMD_KEY_ID_SET_CAMERA_VIDEO_VERTICAL, CameraCmd.CMD_KEY_ID_SET_CAMERA_VIDEO_VERTICAL_OPEN) != null);
        assertNull(encode(CameraCmd.CMD_KEY_ID_SET_CAMERA_VIDEO_VERTICAL, 0));
        // spaceRelpace cuts the text into groups of the given length and puts a space after each
        // group, the last included.
        assertEquals("0a ff ", CmdFormatUtil.spaceRelpace("0aff", 2));
    }

    /**
     * Builds a user with only id, role and audio status set.
     */
    private static RCModelExtendUser user(long id, long role, long audio) {
        RCModelExtendUser u = new RCModelExtendUser();
        u.setUserId(id);
        u.setUserRole(role);
        u.setAudioStatus(audio);
        return u;
    }

    @After
    public void clearConference() {
        // The config lives in the singleton controller, so without this the sync mode set in one
        // test would still be on in the next.
        QSRemoteController.getInstance().setCurrentConfInfo(null);
    }

    @Test
    public void onlyAHostMutesOthersUnmutesWhomTheHostMutedOrActsWhileSynced() {
        Context c = RuntimeEnvironment.getApplication();
        // Role 6 is the user this test treats as host and role 1 an attendee; per the comments
        // below, audio status 3 stands for muted by the host and 2 for muted by oneself.
        RCModelExtendUser host = user(1, 6, 1), me = user(2, 1, 3), other = user(3, 1, 1);
        // A host may mute another user, an attendee may not, and an attendee with a null target
        // may.
        assertTrue(AudioUtils.canMute(c, host, other));
        assertFalse(AudioUtils.canMute(c, me, other));
        assertTrue(AudioUtils.canMute(c, me, null));
        assertFalse(AudioUtils.canCancelMute(c, me));          // muted by the host
        // The host can lift a mute the host set, and a user muted by himself can lift it himself.
        assertTrue(AudioUtils.canCancelMute(c, host, me));
        assertTrue(AudioUtils.canCancelMute(c, other, user(3, 1, 2)));   // muted by himself

        ModelConferenceConfig synced = new ModelConferenceConfig();
        synced.setSyncMode(true);
        QSRemoteController.getInstance().setCurrentConfInfo(synced);
        // In sync mode the attendee's null-target mute is refused, while the host can still mute
        // another user.
        assertFalse(AudioUtils.canMute(c, other, null));
        assertTrue(AudioUtils.canMute(c, host, other));
    }
}
