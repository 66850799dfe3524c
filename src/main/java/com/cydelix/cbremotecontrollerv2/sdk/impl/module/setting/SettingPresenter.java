/*
 * Presenter for the main settings view; its constructor registers it with the view. start asks
 * WSUtil to request the box's base information. stop does nothing, and getView returns the view
 * given at construction.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting;

import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseView;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.preconference.PreconferenceRepository;
import com.cydelix.common.websocket.WSUtil;

public class SettingPresenter implements SettingContract.Presenter {

    private static String TAG = "SettingPresenter";

    private final SettingContract.View mView;
    private final PreconferenceRepository mPreconferenceRepository;

    public SettingPresenter(SettingContract.View settingView, PreconferenceRepository preconferenceRepository) {
        mView = settingView;
        // Registers this presenter before the repository is stored, so the view holds it as soon
        // as construction begins.
        mView.setPresenter(this);
        mPreconferenceRepository = preconferenceRepository;
    }

    @Override
    public void start() {
        WSUtil.getInstance().questBoxBaseInfo();
    }

    @Override
    public void stop() {

    }

    @Override
    public BaseView getView() {
        return mView;
    }
}
