/*
 * Runs the about-box screen's network work: unbinding a box from this device and checking whether
 * it is still bound. Both go through SettingRepository with a timestamp in seconds. An unbind
 * result goes to unBindBoxSuccess or unBindBoxFailure. A check result goes to checkBindBoxResponse
 * according to bindType, and a failed check is only logged. The constructor registers this
 * presenter with the view, so the view's presenter field is set as soon as the presenter is built.
 */
package com.cydelix.cbremotecontrollerv2.module.setting;

import com.cydelix.cbremotecontrollerv2.base.BaseView;
import com.cydelix.cbremotecontrollerv2.repository.preconference.bean.BoxBindInfoResult;
import com.cydelix.cbremotecontrollerv2.repository.setting.SettingRepository;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.network.NetworkCallback;

import java.util.Calendar;

public class AboutBoxPresenter implements SettingContract.AboutBoxPresenter {

    private static String TAG = AboutBoxPresenter.class.getSimpleName();

    private final SettingContract.AboutBoxView mAboutBoxView;
    private final SettingRepository mSettingRepository;

    public AboutBoxPresenter(SettingContract.AboutBoxView mBoxView, SettingRepository mBoxRe) {
        mAboutBoxView = mBoxView;
        mAboutBoxView.setPresenter(this);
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
        return mAboutBoxView;
    }

    @Override
    public void unBindBox(String boxid, String deviceId) {
        // Seconds since the epoch; for example 12,345 ms becomes 12.
        long currentTime = Calendar.getInstance().getTimeInMillis () / 1000;
        mSettingRepository.unBindBox(boxid,deviceId, currentTime,new NetworkCallback() {

            @Override
            public void onTaskLoaded(Object responseBean) {
                CLogCatAdapter.i(TAG,"unBindBox-onTaskLoaded");
                mAboutBoxView.unBindBoxSuccess();
            }

            @Override
            public void onTaskNotAvailable(String errMsg) {
                CLogCatAdapter.i(TAG,"unBindBox-onTaskNotAvailable："+errMsg);
                // A refused task and a network failure both reach the view as a plain failure; the
                // error message goes only to the log.
                mAboutBoxView.unBindBoxFailure();
            }

            @Override
            public void onNetWorkFailure(String errMsg) {
                CLogCatAdapter.i(TAG,"unBindBox-onNetWorkFailure："+errMsg);
                mAboutBoxView.unBindBoxFailure();
            }
        });
    }

    @Override
    public void checkBindBox(String boxid, String deviceId) {
        long currentTime = Calendar.getInstance().getTimeInMillis () / 1000;
        mSettingRepository.checkBindBox(boxid,deviceId,currentTime,new NetworkCallback() {
            @Override
            public void onTaskNotAvailable(String errMsg) {
                // Failed checks are logged only and the view is not called, so it keeps its
                // current layout.
                CLogCatAdapter.i(TAG,"checkBindBox-onTaskNotAvailable："+errMsg);
            }

            @Override
            public void onNetWorkFailure(String errMsg) {
                CLogCatAdapter.i(TAG,"checkBindBox-onNetWorkFailure："+errMsg);
            }

            @Override
            public void onTaskLoaded(Object object) {
                CLogCatAdapter.i(TAG,"checkBindBox-onTaskLoaded");
                if(object != null){
                    // getData() is used directly, so a loaded result must carry data.
                    int mBindType = ((BoxBindInfoResult)object).getData().getBindType();

                    // bindType 0 is reported as not bound; any other value, for example 1 or 2, is
                    // reported as bound.
                    if(mBindType == 0){
                        mAboutBoxView.checkBindBoxResponse(false);
                    }else{
                        mAboutBoxView.checkBindBoxResponse(true);
                    }
                }else{
                    // A null response goes through the failure path and is only logged.
                    onTaskNotAvailable("check bindType error!");
                }
            }
        });

    }
}
