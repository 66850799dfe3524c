/*
 * Declares the view and presenter interface pairs for the settings screens: main settings,
 * speaker, microphone, box, log upload, about and about-box. Each View extends BaseView typed by
 * its own presenter, and each Presenter extends BasePresenter. Views take their presenter through
 * setPresenter, and presenters report results back through the view callbacks declared here.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting;

import android.content.Context;

import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BasePresenter;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseView;
import com.cydelix.common.bean.ReqFeedbackVSec;
import com.cydelix.common.bean.UpdateInfo;
import com.xqd.sdk.audio.UsbAudioDevice;

import okhttp3.ResponseBody;

public class SettingContract {


    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter {

    }


    //扬声器
    interface SpeakerView extends BaseView<SpeakerPresenter> {

    }

    interface SpeakerPresenter extends BasePresenter {
        /**
         * Receives the playback device the user picked from the list.
         */
        void setAudioDevice(UsbAudioDevice deivce);
    }

    //麦克风
    interface MicView extends BaseView<MicPresenter> {

    }

    interface MicPresenter extends BasePresenter {
        void setAudioDevice(UsbAudioDevice deivce);

    }

    //box对码
    interface BoxView extends BaseView<BoxPresenter> {

    }

    interface BoxPresenter extends BasePresenter {

    }

    //上传日志
    interface LogUploadView extends BaseView<LogUploadPresenter> {

        /**
         * showLoading and hideLoading bracket an upload, and clearData resets the entered fields.
         */
        void showLoading();

        void hideLoading();

        void clearData();

        Context getContext();
    }

    interface LogUploadPresenter extends BasePresenter {
        /**
         * Takes the box id, a description, a destination mail address and whether mobile data may
         * be used for the upload.
         */
        void logUpload(Context context, String box_id, String desc, String toMail,
                       boolean isMobileNetEnable);

        /**
         * Sends a log-upload command built from the given request to the box and reports the
         * outcome as a boolean.
         */
        boolean sendUplogCmdToBox(ReqFeedbackVSec requestParam);
    }

    interface AboutPresenter extends BasePresenter {

        void downloadAPK(String apkUrl);

        void checkVersion();
    }

    interface AboutView extends BaseView<AboutPresenter> {
        /**
         * Receives the version information produced by checkVersion.
         */
        void onCheckVersion(UpdateInfo updateInfo);

        /**
         * Receives the downloaded APK body started by downloadAPK.
         */
        void onDownloadAPK(ResponseBody body);
    }

    interface AboutBoxPresenter extends BasePresenter {

        void unBindBox(String s, String s1);

        void checkBindBox(String s, String s1);
    }


    interface AboutBoxView extends BaseView<AboutBoxPresenter> {
        void unBindBoxSuccess();

        void unBindBoxFailure();

        /**
         * Reports the outcome of checkBindBox as a boolean.
         */
        void checkBindBoxResponse(boolean code);

    }
}
