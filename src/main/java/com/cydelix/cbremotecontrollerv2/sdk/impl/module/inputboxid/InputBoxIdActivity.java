/*
 * Hosts the box ID entry screen: it inflates a layout with one container, puts the entry fragment
 * into it, then builds and starts the presenter that links the fragment to the preconference
 * repository.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.inputboxid;

import android.os.Bundle;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.preconference.PreconferenceRepository;
import com.cydelix.common.utils.ActivityUtils;

/**
 * 输入id码
 */
public class InputBoxIdActivity extends BaseActivity {
    private InputBoxIdPresenter mInputBoxIdPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_boxid_activity_layout);
        // A fragment already in the container, such as one restored after recreation, is reused so
        // that a second copy is not added.
        InputBoxIdFragment inputBoxIdFragment = (InputBoxIdFragment) getSupportFragmentManager().findFragmentById(R.id.input_boxid_contentFrame);
        if (inputBoxIdFragment == null) {
            inputBoxIdFragment = InputBoxIdFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), inputBoxIdFragment, R.id.input_boxid_contentFrame);
        }
        // The presenter's constructor hands itself to the fragment, and start registers it on
        // EventBus.
        mInputBoxIdPresenter = new InputBoxIdPresenter(inputBoxIdFragment, PreconferenceRepository.getInstance());
        mInputBoxIdPresenter.start();
    }
}
