/*
 * Connects the about-box screen to SettingRepository. Each request sends the box id, the token
 * given by the view and the current time in seconds. The repository reports back through a
 * NetworkCallback, which this class turns into view calls. The constructor registers itself with
 * the view, so the view has a presenter as soon as this object exists.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting;

import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseView;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.preconference.bean.BoxBindInfoResult;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.setting.SettingRepository;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.network.NetworkCallback;

import java.util.Calendar;

/**
 * Runs bind checks and unbinding. A failed unbind is reported to the view; a failed check is
 * only logged.
 */
public class AboutBoxPresenter implements
        SettingContract.AboutBoxPresenter {

    private static String TAG = "AboutBoxPresenter";

    private final SettingContract.AboutBoxView mAboutBoxView;
    private final SettingRepository mSettingRepository;


    public AboutBoxPresenter(
            SettingContract.AboutBoxView aboutBoxView,
            SettingRepository settingRepository) {
        mAboutBoxView = aboutBoxView;
        mAboutBoxView.setPresenter(this);
        mSettingRepository = settingRepository;
    }

    /**
     * No subscription or setup is needed; all work starts from the view's calls.
     */
    @Override
    public void start() {

    }

    @Override
    public void stop() {
    }

    @Override
    public BaseView getView() {
        return mAboutBoxView;
    }

    @Override
    public void unBindBox(String boxId, String token) {
        // Whole seconds since the epoch, truncated: 5,999 ms becomes 5.
        long currentTime = Calendar.getInstance().getTimeInMillis() / 1000;
        mSettingRepository.unBindBox(boxId, token, currentTime, new NetworkCallback() {
            @Override
            public void onTaskLoaded(Object object) {
                CLogCatAdapter.i(TAG, "unBindBox-onTaskLoaded");
                // Any loaded result counts as success; the object is not inspected.
                mAboutBoxView.unBindBoxSuccess();
            }

            @Override
            public void onTaskNotAvailable(String s) {
                CLogCatAdapter.i(TAG, "unBindBox-onTaskNotAvailable：" + s);
                mAboutBoxView.unBindBoxFailure();
            }

            @Override
            public void onNetWorkFailure(String s) {
                CLogCatAdapter.i(TAG, "unBindBox-onNetWorkFailure：" + s);
                mAboutBoxView.unBindBoxFailure();
            }
        });
    }

    @Override
    public void checkBindBox(String boxId, String token) {
        // Same seconds timestamp as unBindBox.
        long currentTime = Calendar.getInstance().getTimeInMillis() / 1000;
        mSettingRepository.checkBindBox(boxId, token, currentTime, new NetworkCallback() {
            @Override
            public void onTaskLoaded(Object object) {
                CLogCatAdapter.i(TAG, "checkBindBox-onTaskLoaded");

                if (object != null) {
                    // The cast expects the repository to deliver a BoxBindInfoResult for this
                    // call, and getData must not return null.
                    BoxBindInfoResult result = (BoxBindInfoResult) object;
                    // A bindType of 0 means not bound; any other value, such as 1 or 2, is
                    // reported as bound.
                    if (result.getData().getBindType() == 0) {
                        mAboutBoxView.checkBindBoxResponse(false);
                    } else {
                        mAboutBoxView.checkBindBoxResponse(true);
                    }
                } else {
                    // A null result is handled like an unavailable task, which only logs, so
                    // checkBindBoxResponse is not called.
                    onTaskNotAvailable("check bindType error!");
                }
            }

            @Override
            public void onTaskNotAvailable(String s) {
                // Neither failure path calls the view.
                CLogCatAdapter.i(TAG, "checkBindBox-onTaskNotAvailable：" + s);
            }

            @Override
            public void onNetWorkFailure(String s) {
                CLogCatAdapter.i(TAG, "checkBindBox-onNetWorkFailure：" + s);
            }
        });
    }
}
