/*
 * Drives the About screen's version check and package download by passing requests to two
 * repositories and reporting results back to the view. The constructor links itself to the view,
 * and after that checkVersion and downloadAPK each issue one asynchronous request through a
 * NetworkCallback. Only successful results reach the view. Both failure callbacks of each request
 * just write an info log, and start and stop do nothing.
 */
package com.cydelix.cbremotecontrollerv2.module.setting;

import com.cydelix.cbremotecontrollerv2.RCApplication;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseView;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.setting.CheckUpdateRepository;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.setting.DownloadRepository;
import com.cydelix.common.bean.UpdateInfoResult;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.network.NetworkCallback;

import okhttp3.ResponseBody;

public class AboutPresenter implements SettingContract.AboutPresenter {
    private static String TAG = AboutPresenter.class.getSimpleName();

    private final SettingContract.AboutView mView;
    private final CheckUpdateRepository mCheckUpdateRepository;
    private final DownloadRepository mDownloadRepository;

    public AboutPresenter(SettingContract.AboutView mView, CheckUpdateRepository repository, DownloadRepository downloadRepository) {
        this.mView = mView;
        // The view is linked before the repositories are stored, so a setPresenter that
        // immediately called checkVersion or downloadAPK would find both repository fields still
        // null.
        this.mView.setPresenter(this);
        this.mCheckUpdateRepository = repository;
        this.mDownloadRepository = downloadRepository;
    }

    @Override
    public BaseView getView() {
        return mView;
    }

    @Override
    public void checkVersion() {
        // Sends the fixed key "app/androidpad" together with the environment the application
        // object currently reports.
        mCheckUpdateRepository.getVersion("app/androidpad", RCApplication.getInstance().getENV(), new NetworkCallback() {
            @Override
            public void onTaskLoaded(Object task) {
                if (task != null) {
                    UpdateInfoResult updateInfoResult = (UpdateInfoResult) task;
                    // A result reaches the view only when the task is non-null and its status is
                    // exactly 1; any other status, such as 0, is dropped without a log line.
                    if (updateInfoResult.getStatus() == 1) {
                        mView.onCheckVersion(updateInfoResult.getResult());
                    }
                }
            }
            @Override
            public void onTaskNotAvailable(String error) {
                CLogCatAdapter.i(TAG,"checkVersion-onTaskNotAvailable："+error);
            }

            @Override
            public void onNetWorkFailure(String error) {
                CLogCatAdapter.i(TAG,"checkVersion-onNetWorkFailure："+error);
            }
        });

    }

    @Override
    public void downloadAPK(String fileUrl) {
        mDownloadRepository.downloadAPK(fileUrl, new NetworkCallback() {
            @Override
            public void onTaskLoaded(Object task) {
                // The task is cast to ResponseBody with no null check, and the body is passed on
                // unread, so reading it is left to the view's onDownloadAPK.
                mView.onDownloadAPK((ResponseBody) task);
            }

            @Override
            public void onTaskNotAvailable(String error) {
                CLogCatAdapter.i(TAG,"downloadAPK-onTaskNotAvailable："+error);
            }

            @Override
            public void onNetWorkFailure(String error) {
                CLogCatAdapter.i(TAG,"downloadAPK-onNetWorkFailure："+error);
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }
}
