/*
 * Presenter for the microphone settings screen, attached to its view in the constructor. Lifecycle
 * calls do nothing; its only work is forwarding the chosen capture device to the box through the
 * WebSocket helper.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting;

import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseView;
import com.cydelix.common.websocket.WSUtil;
import com.xqd.sdk.audio.UsbAudioDevice;

public class MicPresenter implements SettingContract.MicPresenter {

    private final SettingContract.MicView mView;

    private static String TAG = MicPresenter.class.getSimpleName();

    public MicPresenter(SettingContract.MicView view) {
        mView = view;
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

    @Override
    public void setAudioDevice(UsbAudioDevice audioDevice) {
        WSUtil.getInstance().setAudioDeivce(audioDevice);
    }
}
