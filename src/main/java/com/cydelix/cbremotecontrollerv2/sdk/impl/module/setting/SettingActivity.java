/*
 * Hosts the settings screen: it inflates the layout, puts a SettingFragment into the content frame
 * and wires a SettingPresenter to it. DURING_MEETING is a public key other code can use for this
 * screen.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting;

import android.os.Bundle;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.preconference.PreconferenceRepository;
import com.cydelix.common.utils.ActivityUtils;

public class SettingActivity extends BaseActivity {

    public static String DURING_MEETING = "DURING_MEETING";
    private SettingPresenter mSettingPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_sdk_activity_layout);
        SettingFragment settingFragment = (SettingFragment) getSupportFragmentManager().findFragmentById(R.id.setting_sdk_contentFrame);
        // After the activity is recreated the fragment manager may already hold the fragment, so a
        // new one is added only when none is found.
        if (settingFragment == null) {
            settingFragment = SettingFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), settingFragment, R.id.setting_sdk_contentFrame);
        }
        // A new presenter is built on every onCreate and given the fragment together with the
        // shared PreconferenceRepository instance.
        mSettingPresenter = new SettingPresenter(settingFragment, PreconferenceRepository.getInstance());
    }
}
