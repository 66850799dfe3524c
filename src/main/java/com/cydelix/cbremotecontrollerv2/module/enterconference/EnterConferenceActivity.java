/*
 * Hosts the conference-entry screen: it inflates a layout with one container, reuses the fragment
 * already in that container or adds a new one, and then wires an EnterConferencePresenter to that
 * fragment using the shared preconference repository.
 */
package com.cydelix.cbremotecontrollerv2.module.enterconference;

import android.os.Bundle;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.base.BaseActivity;
import com.cydelix.cbremotecontrollerv2.repository.preconference.PreconferenceRepository;
import com.cydelix.common.utils.ActivityUtils;

public class EnterConferenceActivity extends BaseActivity {

    private EnterConferencePresenter mEnterConferencePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_conference_activity_layout);

        // The fragment is looked up first so that, after the activity is recreated, the fragment
        // the manager restored is reused and a second copy is not stacked into the same container.
        EnterConferenceFragment homeFragment = (EnterConferenceFragment) getSupportFragmentManager().findFragmentById(R.id.enter_conference_contentFrame);
        if (homeFragment == null) {
            homeFragment = EnterConferenceFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), homeFragment, R.id.enter_conference_contentFrame);
        }

        // The presenter's constructor calls setPresenter on the fragment, so this line is what
        // gives the fragment a presenter before its onResume calls start.
        mEnterConferencePresenter = new EnterConferencePresenter(homeFragment,
                PreconferenceRepository.getInstance());
    }
}
