/*
 * Groups the view and presenter interfaces for each settings page. Each presenter interface is
 * paired with a view interface parameterised by it, so a view's setPresenter accepts only its own
 * presenter type.
 */
package com.cydelix.cbremotecontrollerv2.module.setting;

import android.content.Context;

import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BasePresenter;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseView;
import com.cydelix.common.bean.ReqFeedbackVSec;
import com.cydelix.common.bean.UpdateInfo;

import okhttp3.ResponseBody;

/**
 * Setting module
 */
public class SettingContract {
    interface Presenter extends BasePresenter { }

    interface View extends BaseView<Presenter> { }

    interface LogUploadPresenter extends BasePresenter {
        /**
         * Implemented by LogUploadPresenter: logUpload runs the zip, upload and mail flow, and
         * sendUplogCmdToBox reports whether the box command was sent.
         */
        void logUpload(Context context, String description,String phone,String username,boolean uploadDuringMeeting);
        boolean sendUplogCmdToBox(ReqFeedbackVSec reqFeedbackVSec);
    }

    /**
     * The log upload presenter calls showLoading when an upload starts, and hideLoading, clearData
     * and showMessage to end it.
     */
    interface LogUploadView extends BaseView<LogUploadPresenter> {
        void hideLoading();
        void showLoading();
        void clearData();
    }
    interface MicPresenter extends BasePresenter { }

    interface MicView extends BaseView<MicPresenter> { }

    interface SpeakerPresenter extends BasePresenter { }

    interface SpeakerView extends BaseView<SpeakerPresenter> { }

    interface AboutPresenter extends BasePresenter {
        void checkVersion();
        void downloadAPK(String downloadUrl);
    }

    interface AboutView extends BaseView<AboutPresenter> {
        void onCheckVersion(UpdateInfo updateInfo);
        void onDownloadAPK(ResponseBody responseBody);
    }
    interface BoxPresenter extends BasePresenter { }

    interface BoxView extends BaseView<BoxPresenter> { }

    interface AboutBoxPresenter extends BasePresenter {
        void checkBindBox(String boxId, String userId);
        void unBindBox(String boxId, String userId);
    }
    interface AboutBoxView extends BaseView<AboutBoxPresenter> {
        void checkBindBoxResponse(boolean bindBox);
        void unBindBoxSuccess();
        void unBindBoxFailure();
    }

}
