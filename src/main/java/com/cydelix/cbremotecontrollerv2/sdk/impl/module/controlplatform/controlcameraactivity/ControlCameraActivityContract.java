/*
 * Declares the control camera screen's two sides. A Presenter answers questions about the joined
 * user, audio and conference and issues requests. A ControlCameraView, a BaseView typed on that
 * Presenter, is what the presenter drives to show results, loading, toasts and exits.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlplatform.controlcameraactivity;

import android.content.Context;

import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BasePresenter;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseView;
import com.cydelix.cbremotecontrollerv2.sdk.impl.widgetview.confinfopop.ConfInfoPopData;
import com.cydelix.common.bean.ModelConferenceConfig;
import com.cydelix.common.bean.ptz.RCRespBoxHardwareInfo;

public class ControlCameraActivityContract {

    /**
     * Query methods return state directly. questBoxBaseInfo, questConfInfo, setUserAudioState and
     * upDeviceListData return nothing to the caller. muteCurrentUser, closeUserAudio and
     * closeCurrentUserAudio report a boolean.
     */
    interface Presenter extends BasePresenter {

        String getUserId();

        boolean isCompereUser();

        int getUserCanSelectAudioType();

        boolean isAllowMySelfCancelCompereMute();

        void questBoxBaseInfo();

        int getUserCurrentAudioState();

        boolean isCurrentConfCompereMuteOpen();

        void questConfInfo(boolean isClickButton);

        boolean muteCurrentUser(boolean needMute);

        void setUserAudioState(int type, String data);

        boolean closeUserAudio(String userId);

        boolean closeCurrentUserAudio();

        ModelConferenceConfig getCurrentConfInfo();

        void exitConf();

        void dissolutionConf();

        void upDeviceListData();

    }

    interface ControlCameraView extends BaseView<Presenter> {

        void showConfInfoPop(ConfInfoPopData data);

        void goneOrShowConfInfoBtn(int show);

        void upVoiceState(int type, int state);

        void dissmissLoading();

        void showLoading();

        void showLoading(String message);

        Context getViewContext();

        void showMessage(int message);

        /**
         * These are two overloads: one takes a string resource id and the other a literal message.
         */
        void topToastShow(int textId, int type, long duration);

        void topToastShow(String message, int type, long duration);

        void topToastDismiss();

        void exitConfPrepare(long type);

        void exitConf(long type);

        void exitControl();

        void upDeviceListForUi(RCRespBoxHardwareInfo hardwareInfo);

    }
}
