/*
 * Presenter for the box settings screen. It links itself to its view and holds a settings
 * repository; start and stop have empty bodies.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting;

import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseView;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.setting.SettingRepository;

public class BoxPresenter implements SettingContract.BoxPresenter {

    private static String TAG = BoxPresenter.class.getSimpleName();

    private final SettingContract.BoxView mView;

    private final SettingRepository mSettingRepository;


    public BoxPresenter(SettingContract.BoxView view, SettingRepository settingRepository) {
        mView = view;
        // The view receives this presenter during construction, before the repository field below
        // is assigned.
        mView.setPresenter(this);
        mSettingRepository = settingRepository;
    }

    @Override
    public BaseView getView() {
        return mView;
    }


    @Override
    public void start() {

    }


    @Override
    public void stop() {
    }


}
