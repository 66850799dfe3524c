/*
 * Opens the share tab of the control platform after an HDMI camera is plugged into the box and the
 * user joins with a chosen role, then checks the share button. The button's label changes only
 * when the box reports the new share state, not on the click itself, and role 1 gets a warning
 * instead of the button.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlplatform.controlcameraactivity.ControlPlatformActivity;

import org.junit.Test;

/** The share page (S8): a speaker shares a device plugged into the box and stops; the state is the box's. */
public class ShareTest extends MeetingTest {

    /**
     * The tab and the share button exist only after the box's devices reach the screen, so both
     * are waited for before the tab is clicked.
     */
    private ControlPlatformActivity openSharePage(int role) throws Exception {
        box.setJoinerRole(role);
        box.plugCamera("HDMI", 2, false);
        ControlPlatformActivity a = join("Ann");
        until(() -> text(a.findViewById(R.id.deviceTabs), RadioButton.class, a.getString(R.string.CP_tabNameShare)) != null
                && a.findViewById(R.id.shareFgmBtnShareAndCancel) != null);
        click(text(a.findViewById(R.id.deviceTabs), RadioButton.class, a.getString(R.string.CP_tabNameShare)));
        return a;
    }

    @Test
    public void aSpeakerSharesTheDeviceAndStops() throws Exception {
        ControlPlatformActivity a = openSharePage(2);
        Button share = a.findViewById(R.id.shareFgmBtnShareAndCancel);
        assertEquals(a.getString(R.string.share_state_can_share_not_share_btn), share.getText().toString());
        click(share);
        // Sharing sends command 40 with data "0"; the label is still the old one until the box
        // reports the share.
        assertEquals("0", command(40).get("CommandData").getAsString());
        // the box reports the device shared: the page offers to stop
        until(() -> a.getString(R.string.share_state_can_share_share_btn).equals(
                ((Button) a.findViewById(R.id.shareFgmBtnShareAndCancel)).getText().toString()));
        click(a.findViewById(R.id.shareFgmBtnShareAndCancel));
        // Stopping sends command 41, and the label returns to its first text once the box reports
        // the share ended.
        command(41);
        until(() -> a.getString(R.string.share_state_can_share_not_share_btn).equals(
                ((Button) a.findViewById(R.id.shareFgmBtnShareAndCancel)).getText().toString()));
    }

    @Test
    public void anAttendeeMayNotShare() throws Exception {
        ControlPlatformActivity a = openSharePage(1);
        // Role 1 gets no button at all, only the warning text.
        assertEquals(View.GONE, a.findViewById(R.id.shareFgmBtnShareAndCancel).getVisibility());
        assertEquals(a.getString(R.string.share_state_not_share_warning),
                ((TextView) a.findViewById(R.id.shareFgmTvWarning)).getText().toString());
    }
}
