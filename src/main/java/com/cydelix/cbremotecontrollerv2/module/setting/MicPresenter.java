/*
 * Registers itself as the MicView's presenter on construction and returns that view from getView;
 * start and stop have empty bodies.
 */
package com.cydelix.cbremotecontrollerv2.module.setting;

import com.cydelix.cbremotecontrollerv2.base.BaseView;

public class MicPresenter implements SettingContract.MicPresenter {

    private static String TAG = MicPresenter.class.getSimpleName();

    private final SettingContract.MicView mView;

    public MicPresenter(SettingContract.MicView mBoxView) {
        mView = mBoxView;
        mView.setPresenter(this);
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
