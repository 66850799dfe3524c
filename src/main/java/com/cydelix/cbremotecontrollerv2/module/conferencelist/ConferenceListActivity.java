/*
 * Builds the home screen: it inflates the layout and puts a ConferenceListFragment into the
 * content frame unless one is already there. It then wires a ConferenceListPresenter to that
 * fragment, starting the presenter on create and stopping it on destroy.
 */
package com.cydelix.cbremotecontrollerv2.module.conferencelist;

import android.os.Bundle;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.base.BaseActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.preconference.PreconferenceRepository;
import com.cydelix.common.utils.ActivityUtils;

/**
 * The home screen: hosts ConferenceListFragment and its presenter.
 */
public class ConferenceListActivity extends BaseActivity {

    private ConferenceListPresenter mConferenceListPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conferencelist_activity_layout);
        // After a recreation, such as a rotation, the fragment manager has already restored the
        // fragment, so looking it up first keeps a second one out of the frame.
        ConferenceListFragment conferenceListFragment = (ConferenceListFragment) getSupportFragmentManager().findFragmentById(R.id.conferencelist_contentFrame);
        if (conferenceListFragment == null) {
            conferenceListFragment = ConferenceListFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), conferenceListFragment, R.id.conferencelist_contentFrame);
        }
        // A new presenter is made on every create, even when the fragment was reused; the fragment
        // fills both view slots.
        mConferenceListPresenter = new ConferenceListPresenter(this, conferenceListFragment, conferenceListFragment, PreconferenceRepository.getInstance());
        mConferenceListPresenter.start();
    }

    @Override
    protected void onDestroy() {
        mConferenceListPresenter.stop();
        super.onDestroy();
    }
}
