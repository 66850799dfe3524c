/*
 * Holds the two interfaces that link the camera control fragment to its presenter. The view side
 * takes audio state, limit and message calls and exposes its context and concrete presenter. The
 * presenter side takes camera actions, volume steps and mute requests, and answers conference mute
 * queries.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlplatform.controlcamerafragment;

import android.content.Context;

import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BasePresenter;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseView;
import com.cydelix.common.bean.ptz.CameraAction;

public class ControlCameraFrgContract {
    interface ControlCameraView extends BaseView<Presenter> {

        /**
         * currentVoiceState selects the fragment's button layout (0 to 6); isAudioOperate matters
         * there only for state 6.
         */
        void upVoiceState(int currentVoiceState, boolean isAudioOperate);

        ControlCameraPresenter getFrgPresenter();

        void showTurnLimitMessage();

        void showMessage(int messageStringId);

        Context getContext();
    }

    interface Presenter extends BasePresenter {
        /**
         * canMute is the mute button's new focusable state, true when muted.
         */
        void muteCurrentUser(boolean canMute);

        /**
         * 发送摄像头控制动作
         *
         * @param cameraAction
         */
        void keyAction(CameraAction cameraAction);

        void volumeAdd();

        void volumeSub();

        boolean isAllowMySelfCancelCompereMute();

        String getUserId();

        boolean isCurrentConfCompereMuteOpen();
    }
}
