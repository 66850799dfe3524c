/*
 * Minimal presenter for the speaker settings screen: the constructor hands itself to the view
 * through setPresenter, and start and stop do nothing, so the fragment loads its data on its own.
 */
package com.cydelix.cbremotecontrollerv2.module.setting;

import com.cydelix.cbremotecontrollerv2.base.BaseView;

/**
 * Speaker Presenter
 */

public class SpeakerPresenter implements SettingContract.SpeakerPresenter {

    private final SettingContract.SpeakerView mView;
    private static String TAG = SpeakerPresenter.class.getSimpleName();

    public SpeakerPresenter(SettingContract.SpeakerView speakerView) {
        mView = speakerView;
        mView.setPresenter(this);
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
