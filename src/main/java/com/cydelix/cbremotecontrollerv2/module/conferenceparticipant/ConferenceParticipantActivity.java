/*
 * Hosts the conference participant screen. It reuses or adds a ConferenceParticipantFragment in
 * the content frame, wires it to a ConferenceParticipantPresenter backed by
 * PreconferenceRepository, and starts the presenter. When the screen turns back on, it restarts
 * the presenter and closes itself if the application no longer has current conference info.
 */
package com.cydelix.cbremotecontrollerv2.module.conferenceparticipant;

import android.os.Bundle;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.RemoteControllerApplication;
import com.cydelix.cbremotecontrollerv2.base.BaseActivity;
import com.cydelix.cbremotecontrollerv2.repository.preconference.PreconferenceRepository;
import com.cydelix.common.utils.ActivityUtils;

public class ConferenceParticipantActivity extends BaseActivity {

    private ConferenceParticipantPresenter mConferenceParticipantPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conferenceparticipant_activity_layout);

        ConferenceParticipantFragment conferenceParticipantFragment = (ConferenceParticipantFragment) getSupportFragmentManager()
                .findFragmentById(R.id.conferenceparticipant_contentFrame);
        // After a configuration change the fragment manager restores the fragment, so a new one is
        // added only when none is found; this avoids stacking two in the frame.
        if (conferenceParticipantFragment == null) {
            conferenceParticipantFragment = ConferenceParticipantFragment.newInstance();
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), conferenceParticipantFragment, R.id.conferenceparticipant_contentFrame);
        }

        // A new presenter is created on every onCreate, including for a restored fragment, and is
        // started at once.
        mConferenceParticipantPresenter = new ConferenceParticipantPresenter(this, conferenceParticipantFragment, PreconferenceRepository.getInstance());
        mConferenceParticipantPresenter.start();
    }

    @Override
    public void onScreenListener(boolean isScreenOn) {
        super.onScreenListener(isScreenOn);
        if (isScreenOn) {
            if (mConferenceParticipantPresenter != null) {
                mConferenceParticipantPresenter.start();
            }
            // With no current conference info there is nothing to show, so the activity finishes.
            // The check on the application instance comes first so the lookup is never made on
            // null.
            if (RemoteControllerApplication.getInstance() != null && RemoteControllerApplication.getInstance().getCurrentConfInfo() == null) {
                this.finish();
            }
        }
    }
}
