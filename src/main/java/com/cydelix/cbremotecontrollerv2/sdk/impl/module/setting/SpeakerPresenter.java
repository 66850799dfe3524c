/*
 * Speaker presenter that registers itself with its fragment on construction. It forwards the
 * chosen playback device to WSUtil, and start and stop do nothing.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting;

import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseView;
import com.cydelix.common.websocket.WSUtil;
import com.xqd.sdk.audio.UsbAudioDevice;

public class SpeakerPresenter implements SettingContract.SpeakerPresenter {

    private static String TAG = "SpeakerPresenter";

    private final SettingContract.SpeakerView mView;

    public SpeakerPresenter(SettingContract.SpeakerView setView) {
        mView = setView;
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
    public void setAudioDevice(UsbAudioDevice deivce) {
        // Hands the device to the shared WSUtil instance.
        WSUtil.getInstance().setAudioDeivce(deivce);
    }

}
