/*
 * Hosts the settings screen: it reuses or adds the SettingFragment in setting_contentFrame and
 * binds a new SettingPresenter to it on each creation.
 */
package com.cydelix.cbremotecontrollerv2.module.setting;

import android.os.Bundle;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.base.BaseActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.preconference.PreconferenceRepository;
import com.cydelix.common.utils.ActivityUtils;

public class SettingActivity extends BaseActivity {

    public static  String DURING_MEETING="DURING_MEETING";
    private SettingPresenter mSettingPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_layout);

        SettingFragment settingFragment = (SettingFragment) getSupportFragmentManager().findFragmentById(R.id.setting_contentFrame);
        // After the activity is recreated, the fragment manager may already hold the fragment, so
        // a new one is only added when none is found.
        if(settingFragment==null){
            settingFragment = SettingFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),settingFragment,R.id.setting_contentFrame);
        }
        mSettingPresenter =new SettingPresenter(settingFragment,PreconferenceRepository.getInstance());

    }
}
