/*
 * Hosts the conference participant screen. onCreate keeps any fragment already in the content
 * frame or adds a new one. It then connects that fragment to a presenter backed by the
 * preconference repository singleton and starts the presenter. When the screen turns on, the
 * presenter is started again. The activity then closes if the controller has no current conference
 * info. onDestroy stops the presenter.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant;

import android.os.Bundle;

import com.cydelix.cbremotecontrollerv2.sdk.impl.QSRemoteController;
import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.preconference.PreconferenceRepository;
import com.cydelix.common.utils.ActivityUtils;

public class ConferenceParticipantActivity extends BaseActivity {

    private ConferenceParticipantPresenter mConferenceParticipantPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.conferenceparticipant_activity_layout);

        // Looking the fragment up first reuses one that was restored into the frame, instead of
        // adding a second fragment to the same container.
        ConferenceParticipantFragment conferenceParticipantFragment = (ConferenceParticipantFragment) getSupportFragmentManager().findFragmentById(R.id.conferenceparticipant_contentFrame);
        if (conferenceParticipantFragment == null) {
            // Create the fragment
            conferenceParticipantFragment = ConferenceParticipantFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), conferenceParticipantFragment, R.id.conferenceparticipant_contentFrame);
        }

        // A new presenter is built on every onCreate, so after recreation the new presenter is
        // attached to the restored fragment.
        mConferenceParticipantPresenter = new ConferenceParticipantPresenter(this, conferenceParticipantFragment, PreconferenceRepository.getInstance());
        mConferenceParticipantPresenter.start();

    }

    @Override
    public void onScreenListener(boolean on) {
        super.onScreenListener(on);
        // Only the screen-on event does anything here; screen-off only reaches the base class.
        if (on) {
            if (mConferenceParticipantPresenter != null) {
                mConferenceParticipantPresenter.start();
            }
            // If the controller singleton itself is null, the activity stays open; it finishes
            // only when a controller exists and reports no current conference.
            if (QSRemoteController.getInstance() != null && QSRemoteController.getInstance().getCurrentConfInfo() == null) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mConferenceParticipantPresenter != null) {
            mConferenceParticipantPresenter.stop();
        }
    }
}
