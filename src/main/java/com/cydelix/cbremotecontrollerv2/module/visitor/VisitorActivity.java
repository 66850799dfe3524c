/*
 * Hosts the visitor entry screen: it shows VisitorFragment in the content frame and creates a
 * VisitorPresenter around it with the account and pre-conference repository singletons.
 */
package com.cydelix.cbremotecontrollerv2.module.visitor;

import android.os.Bundle;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.base.BaseActivity;
import com.cydelix.cbremotecontrollerv2.repository.checkbox.CheckBoxAccountRepository;
import com.cydelix.cbremotecontrollerv2.repository.preconference.PreconferenceRepository;
import com.cydelix.common.utils.ActivityUtils;

/**
 * VisitorActivity
 */

public class VisitorActivity extends BaseActivity {

    private VisitorPresenter mVisitorPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visitor_activity_layout);

        // After a recreation the fragment manager may already hold the fragment in this container,
        // so it is reused instead of adding a second copy.
        VisitorFragment visitorFragment = (VisitorFragment) getSupportFragmentManager().findFragmentById(R.id.visitor_contentFrame);

        if (null == visitorFragment) {
            visitorFragment = VisitorFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), visitorFragment, R.id.visitor_contentFrame);
        }

        // The presenter is built on every onCreate, including recreations.
        mVisitorPresenter = new VisitorPresenter(visitorFragment, CheckBoxAccountRepository.getInstance(),
                PreconferenceRepository.getInstance());
    }
}
