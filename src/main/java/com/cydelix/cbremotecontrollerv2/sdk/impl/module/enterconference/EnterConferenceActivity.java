/*
 * Hosts the screen shown while a conference join is pending. It inflates the activity layout and
 * reuses the EnterConferenceFragment already attached to the content frame, or adds a new one. It
 * then wires that fragment to an EnterConferencePresenter backed by the shared
 * PreconferenceRepository, and stops the presenter when the activity is destroyed.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.enterconference;

import android.os.Bundle;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.preconference.PreconferenceRepository;
import com.cydelix.common.utils.ActivityUtils;

/**
 * 入会之前的界面（动画）
 */
public class EnterConferenceActivity extends BaseActivity {
    private EnterConferencePresenter mEnterConferencePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_conference_activity_layout);
        EnterConferenceFragment enterConferenceFragment = (EnterConferenceFragment) getSupportFragmentManager().
                findFragmentById(R.id.enter_conference_contentFrame);
        // A fragment restored by the fragment manager is reused, so a new one is only added when
        // none is found in the frame.
        if (enterConferenceFragment == null) {
            enterConferenceFragment = EnterConferenceFragment.newInstance();
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), enterConferenceFragment, R.id.enter_conference_contentFrame);
        }
        //create the presenter
        mEnterConferencePresenter = new EnterConferencePresenter(enterConferenceFragment, PreconferenceRepository.getInstance());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop() unregisters the presenter from the default EventBus, so no further BoxInfoEvent
        // reaches this screen.
        if (mEnterConferencePresenter != null) {
            mEnterConferencePresenter.stop();
        }
    }
}
