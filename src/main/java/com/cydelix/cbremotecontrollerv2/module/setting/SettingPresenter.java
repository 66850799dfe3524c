/*
 * Minimal presenter for the settings screen: it holds its view and a PreconferenceRepository,
 * links itself to the view on construction, and does nothing on start or stop.
 */
package com.cydelix.cbremotecontrollerv2.module.setting;

import android.support.annotation.NonNull;

import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseView;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.preconference.PreconferenceRepository;

public class SettingPresenter implements SettingContract.Presenter {

    private static String TAG = SettingPresenter.class.getSimpleName();
    private final SettingContract.View mView;
    private final PreconferenceRepository mPreconferenceRepository;

    public SettingPresenter(@NonNull SettingContract.View view,@NonNull PreconferenceRepository preconferenceRepository) {
        mView = view;
        mView.setPresenter(this);
        mPreconferenceRepository = preconferenceRepository;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public BaseView getView() {
        return mView;
    }

}
