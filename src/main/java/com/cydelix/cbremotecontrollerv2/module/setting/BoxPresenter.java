/*
 * Holds a BoxView and a SettingRepository; the constructor registers this object as the view's
 * presenter, and getView returns that view.
 */
package com.cydelix.cbremotecontrollerv2.module.setting;

import com.cydelix.cbremotecontrollerv2.base.BaseView;
import com.cydelix.cbremotecontrollerv2.repository.setting.SettingRepository;

public class BoxPresenter implements SettingContract.BoxPresenter {

    private static String TAG = BoxPresenter.class.getSimpleName();

    private final SettingContract.BoxView mView;
    private final SettingRepository mSettingRepository;

    public BoxPresenter(SettingContract.BoxView mBoxView, SettingRepository mBoxRe) {
        mView = mBoxView;
        // setPresenter runs before the repository field is assigned, so the view must not call the
        // presenter from inside setPresenter.
        mView.setPresenter(this);
        mSettingRepository = mBoxRe;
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
