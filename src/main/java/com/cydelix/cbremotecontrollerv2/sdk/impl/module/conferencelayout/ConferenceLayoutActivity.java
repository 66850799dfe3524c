/*
 * Hosts the conference layout screen: it sets the content view, places the layout fragment in its
 * frame and links that fragment to a new presenter backed by the shared preconference repository.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferencelayout;

import android.os.Bundle;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.preconference.PreconferenceRepository;
import com.cydelix.common.utils.ActivityUtils;

public class ConferenceLayoutActivity extends BaseActivity {

    private ConferenceLayoutPresenter mConferenceLayoutPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conferencelayout_activity_layout);

        ConferenceLayoutFragment conferenceLayoutFragment =
                (ConferenceLayoutFragment) getSupportFragmentManager().findFragmentById(R.id.conferencelayout_contentFrame);

        // After recreation the fragment manager restores the earlier fragment, so a new one is
        // added only when the frame is empty; this avoids stacking a second copy in the same
        // container.
        if (conferenceLayoutFragment == null) {
            conferenceLayoutFragment = ConferenceLayoutFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    conferenceLayoutFragment, R.id.conferencelayout_contentFrame);
        }

        // This runs on every creation, so a restored fragment also gets a presenter through the
        // constructor's setPresenter call.
        mConferenceLayoutPresenter = new ConferenceLayoutPresenter(conferenceLayoutFragment, PreconferenceRepository.getInstance());
    }
}
