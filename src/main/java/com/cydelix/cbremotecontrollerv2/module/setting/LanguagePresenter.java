/*
 * A language-screen presenter that only registers itself with its view in the constructor and
 * hands that view back; start and stop do nothing.
 */
package com.cydelix.cbremotecontrollerv2.module.setting;

import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseView;

public class LanguagePresenter implements SettingContract.Presenter {
    private static String TAG = LanguagePresenter.class.getSimpleName();
    private final SettingContract.View mView;

    public LanguagePresenter(SettingContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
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
