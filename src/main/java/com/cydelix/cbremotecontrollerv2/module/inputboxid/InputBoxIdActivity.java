/*
 * Hosts the box-id entry screen: it inflates a layout with one container, reuses a restored
 * InputBoxIdFragment or adds a new one, then attaches an InputBoxIdPresenter that uses the shared
 * preconference repository.
 */
package com.cydelix.cbremotecontrollerv2.module.inputboxid;

import android.os.Bundle;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.base.BaseActivity;
import com.cydelix.cbremotecontrollerv2.repository.preconference.PreconferenceRepository;
import com.cydelix.common.utils.ActivityUtils;

public class InputBoxIdActivity extends BaseActivity {

    private InputBoxIdPresenter mInputBoxIdPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_boxid_activity_layout);

        // The lookup keeps a recreated activity from adding a second fragment on top of the one
        // the fragment manager restored.
        InputBoxIdFragment homeFragment = (InputBoxIdFragment) getSupportFragmentManager().findFragmentById(R.id.input_boxid_contentFrame);
        if (homeFragment == null) {
            homeFragment = InputBoxIdFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), homeFragment, R.id.input_boxid_contentFrame);
        }

        // The presenter's constructor hands itself to the fragment through setPresenter, so this
        // line links the two.
        mInputBoxIdPresenter = new InputBoxIdPresenter(homeFragment,
                PreconferenceRepository.getInstance());
    }

}
