/*
 * Uploads the device's log files and then files a feedback report that points at the uploaded
 * logs, reporting progress and the outcome to the settings log-upload view. logUpload zips the log
 * folder, uploads each resulting file through LogUploadRepository, and only when every upload has
 * returned data does it build a ReqFeedbackVSec and send it through MailRepository. During a
 * meeting it also sends an upload-log command to the box over the WebSocket. The box's reply
 * arrives later as an EventBus event, which is received only between start() and stop() and ends
 * in the same hide/clear/show sequence on the view.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.cydelix.cbremotecontrollerv2.sdk.impl.LoginInfoData;
import com.cydelix.cbremotecontrollerv2.sdk.impl.QSRemoteController;
import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseView;
import com.cydelix.cbremotecontrollerv2.sdk.impl.config.ApplicationConfig;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.upload.LogUploadRepository;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.upload.MailRepository;
import com.cydelix.cbremotecontrollerv2.sdk.impl.widgetview.confinfopop.ConfInfoPopData;
import com.cydelix.common.bean.ReqFeedbackVSec;
import com.cydelix.common.bean.log.Uploadlog;
import com.cydelix.common.bean.user.RCModelExtendUser;
import com.cydelix.common.events.LogUploadEvent;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.logcat.logcatadapter.commonbase.CLogCatConfig;
import com.cydelix.common.network.NetworkCallback;
import com.cydelix.common.utils.PackageUtils;
import com.cydelix.common.utils.QSNetUtils;
import com.cydelix.common.utils.SharedPreUtils;
import com.cydelix.common.websocket.WSUtil;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter for the log-upload screen; it holds no upload state of its own beyond what each
 * logUpload call captures in its callbacks.
 */
public class LogUploadPresenter implements SettingContract.LogUploadPresenter {

    private static String TAG = LogUploadPresenter.class.getSimpleName();

    /**
     * Uploads each zipped log file and hands back an Uploadlog per file.
     */
    private final LogUploadRepository mLogUploadRepository;

    /**
     * Sends the assembled feedback request once all uploads are done.
     */
    private final MailRepository mMailRepository;

    private final SettingContract.LogUploadView mLogUploadView;

    /**
     * The presenter attaches itself to the view here, so the view can call back before start() is
     * ever invoked.
     */
    public LogUploadPresenter(SettingContract.LogUploadView logUploadView, LogUploadRepository logUploadRepository, MailRepository mailRepository) {
        mLogUploadView = logUploadView;
        mLogUploadView.setPresenter(this);
        mLogUploadRepository = logUploadRepository;
        mMailRepository = mailRepository;
    }

    /**
     * Registration is needed for onLogUploadEvent to receive the box's reply; the isRegistered
     * guard makes repeated start() calls harmless.
     */
    @Override
    public void start() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregistering stops box replies from reaching the view once the screen is stopped; the guard
     * makes a second stop() a no-op.
     */
    @Override
    public void stop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public BaseView getView() {
        return mLogUploadView;
    }

    @Override
    public void logUpload(Context context, String desc, final String phoneNum, final String enterpriseName, final boolean isDuringMeeting) {
        mLogUploadView.showLoading();
        // The log folder comes from a stored "remoteLogPath" preference, falling back to the
        // external root directory joined with the configured log path.
        String remoteLogPath = (String) SharedPreUtils.get(context, "remoteLogPath", CLogCatConfig.getExternalRootDir() + ApplicationConfig.getLogPath());
        // Zipping must succeed before anything is uploaded; on failure the loading indicator is
        // hidden, the error text is shown and no network call is made.
        final boolean isSuccess = LogUploadManager.getInstance().zipLogFiles(remoteLogPath);
        if (!isSuccess) {
            mLogUploadView.hideLoading();
            mLogUploadView.showMessage(
                    QSRemoteController.getContext().getResources().getString(R.string.setting_log_upload_upload_error_text));
            return;
        }
        // Lists the files to upload from the same folder that was just zipped.
        ArrayList<String> patch = LogUploadManager.getInstance().getUploadLogFiles(remoteLogPath);
        // Shared by every upload callback below; each successful upload appends one entry, so its
        // size counts finished uploads.
        final ArrayList<Uploadlog> loginfos = new ArrayList<>();
        // The total is captured once so each callback can tell whether it is the last one to
        // finish.
        final int logPathSize = patch.size();
        if (patch != null && patch.size() > 0) {
            for (int i = 0; i < patch.size(); i++) {
                // Each file is uploaded separately and asynchronously, so callbacks may arrive in
                // any order; an empty list starts no upload at all.
                mLogUploadRepository.logUpload(enterpriseName ,phoneNum, PackageUtils.packageName(QSRemoteController.getContext()), patch.get(i), new NetworkCallback() {
                    @Override
                    public void onTaskLoaded(Object data) {
                        // A null result is not counted, so the count can then never reach
                        // logPathSize and no feedback is sent for this call.
                        if (data != null){
                            loginfos.add((Uploadlog) data);
                        }else{
                            return;
                        }
                        // Send the feedback once every log file has been uploaded
                        if (loginfos.size() == logPathSize) {
                            // Takes the entry added last, which comes from whichever upload's
                            // callback completed last, not necessarily the last file in the list;
                            // its id, URL and product version go into the report.
                            Uploadlog lastUploadlog = loginfos.get(loginfos.size() - 1);
                            ReqFeedbackVSec reqFeedbackVSec = new ReqFeedbackVSec();
                            ConfInfoPopData confData = QSRemoteController.getInstance().getCurrentNetConfInfo();
                            reqFeedbackVSec.setUserId(String.valueOf(QSRemoteController.getInstance().getCurrentUserId()));
                            reqFeedbackVSec.setLogId(String.valueOf(lastUploadlog.getLogId()));
                            reqFeedbackVSec.setLogUrl(lastUploadlog.getLogUrl());
                            reqFeedbackVSec.setDeviceType(2);
                            reqFeedbackVSec.setPhone(phoneNum);
                            reqFeedbackVSec.setEmail("");
                            reqFeedbackVSec.setName(enterpriseName);
                            reqFeedbackVSec.setDescription(desc);
                            reqFeedbackVSec.setDeployment(5);
                            reqFeedbackVSec.setProductVersion(lastUploadlog.getProductVersion());
                            // Box id, conference title and conference id each fall back to an
                            // empty string when the controller has no such information.
                            reqFeedbackVSec.setBoxId(QSRemoteController.getInstance().getRCBoxInfo() != null ? QSRemoteController.getInstance().getRCBoxInfo().getBoxId() : "");
                            reqFeedbackVSec.setMeetStatus(2);
                            reqFeedbackVSec.setConfTitle(confData != null ? confData.getResult().getConferenceTitle() : "");
                            reqFeedbackVSec.setConferenceId(QSRemoteController.getInstance().getJoinConfState() != null ? QSRemoteController.getInstance().getJoinConfState().getConferenceID() : "");
                            // The first pcode is filled only when the current user's role is 4 or
                            // 6 (see isCompereUser); otherwise it is left unset.
                            if (isCompereUser())
                                reqFeedbackVSec.setPcode1(LoginInfoData.getInstance().getJoinConferenceInfo() != null ? LoginInfoData.getInstance().getJoinConferenceInfo().getPcode() : "");
                            reqFeedbackVSec.setPcode2(confData != null ? confData.getResult().getPcode2() : "");
                            reqFeedbackVSec.setHostUserId(0L);
                            reqFeedbackVSec.setOsType(4);
                            reqFeedbackVSec.setOsVersion(String.valueOf(Build.VERSION.SDK_INT));
                            reqFeedbackVSec.setFormSDK(0);
                            reqFeedbackVSec.setPlatFromVersion("");

                            // The connection type is read from the view's context at the moment
                            // the feedback is built, not when the upload began.
                            int connectType = QSNetUtils.getNetWorkConnectionType(mLogUploadView.getContext());

                            // Only types 0 and 1 are mapped (0 becomes 3, 1 becomes 2); any other
                            // value leaves the network type unset in the request.
                            switch (connectType) {
                                case 0:
                                    reqFeedbackVSec.setNetWorkConnetType(3);
                                    break;
                                case 1:
                                    reqFeedbackVSec.setNetWorkConnetType(2);
                                    break;
                            }

                            String jsonParams = reqFeedbackVSec.toString();
                            CLogCatAdapter.i(TAG, "feedback json:" + jsonParams);
                            // Mail success is the point at which the view is cleared and told the
                            // outcome; mail failures only hide the loading indicator, keeping what
                            // the user entered.
                            mMailRepository.sendMail(reqFeedbackVSec, new NetworkCallback() {
                                @Override
                                public void onTaskLoaded(Object loaded) {
                                    // During a meeting the box must also accept the upload-log
                                    // command; the message here reflects only whether the command
                                    // was sent, and the box's own result arrives later through
                                    // onLogUploadEvent.
                                    if (isDuringMeeting) {
                                        if (sendUplogCmdToBox(reqFeedbackVSec)) {
                                            mLogUploadView.hideLoading();
                                            mLogUploadView.clearData();
                                            mLogUploadView.showMessage(QSRemoteController.getContext().getResources().getString(R.string.setting_log_upload_upload_success_text));
                                        }else{
                                            mLogUploadView.hideLoading();
                                            mLogUploadView.clearData();
                                            mLogUploadView.showMessage(QSRemoteController.getContext().getResources().getString(R.string.setting_log_upload_upload_error_text));
                                        }
                                    } else {
                                        mLogUploadView.hideLoading();
                                        mLogUploadView.clearData();
                                        mLogUploadView.showMessage(QSRemoteController.getContext().getResources().getString(R.string.setting_log_upload_upload_success_text));
                                    }

                                }

                                @Override
                                public void onTaskNotAvailable(String msg) {
                                    CLogCatAdapter.i(TAG, "sendMail-onTaskNotAvailable：" + msg);
                                    mLogUploadView.hideLoading();
                                }

                                @Override
                                public void onNetWorkFailure(String msg) {
                                    CLogCatAdapter.i(TAG, "sendMail-onNetWorkFailure：" + msg);
                                    mLogUploadView.hideLoading();
                                }
                            });
                        }
                    }

                    // A failed upload hides the loading indicator but does not stop the other
                    // uploads, whose callbacks still run.
                    @Override
                    public void onTaskNotAvailable(String msg) {
                        CLogCatAdapter.i(TAG, "logUpload-onTaskNotAvailable：" + msg);
                        mLogUploadView.hideLoading();
                    }

                    @Override
                    public void onNetWorkFailure(String msg) {
                        CLogCatAdapter.i(TAG, "logUpload-onNetWorkFailure：" + msg);
                        mLogUploadView.hideLoading();
                    }
                });
            }
        }
    }

    /**
     * Returns false when no WebSocket helper instance exists, so the caller shows the error text.
     */
    @Override
    public boolean sendUplogCmdToBox(ReqFeedbackVSec reqFeedbackVSec) {
        if (WSUtil.getInstance() != null) {
            return WSUtil.getInstance().sendUplogCmdToBox(reqFeedbackVSec);
        } else {
            return false;
        }
    }

    /**
     * Runs on the main thread so the view methods in onUploadBoxLogCommand can touch the UI; only
     * the "onUploadBoxLogCommand" type is handled and the rest are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogUploadEvent(LogUploadEvent event) {
        String type = event.getType();
        switch (type) {
            case "onUploadBoxLogCommand":
                Map resultMap = (Map) event.getData();
                onUploadBoxLogCommand(resultMap);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the box's "result" entry; a missing result, a non-zero code or a parse failure all end
     * in the error message, and code 0 alone means success.
     */
    private void onUploadBoxLogCommand(Map resultMap){
        try{
            if (resultMap.get("result")!=null){
                String codeStr = resultMap.get("result")+"";
                // The result is turned into text and cut at the first dot before parsing; for
                // example a value whose text is "0.0" gives "0", code 0, success, while "1.0"
                // gives code 1, error.
                int code = Integer.parseInt(codeStr.substring(0,codeStr.indexOf(".")));
                if(code == 0){
                    mLogUploadView.hideLoading();
                    mLogUploadView.clearData();
                    mLogUploadView.showMessage(QSRemoteController.getContext().getResources().getString(R.string.setting_log_upload_upload_success_text));
                }else{
                    mLogUploadView.hideLoading();
                    mLogUploadView.clearData();
                    mLogUploadView.showMessage(QSRemoteController.getContext().getResources().getString(R.string.setting_log_upload_upload_error_text));
                }
            }else{
                mLogUploadView.hideLoading();
                mLogUploadView.clearData();
                mLogUploadView.showMessage(QSRemoteController.getContext().getResources().getString(R.string.setting_log_upload_upload_error_text));
            }
        }catch (NumberFormatException | Resources.NotFoundException e){
            mLogUploadView.hideLoading();
            mLogUploadView.clearData();
            mLogUploadView.showMessage(QSRemoteController.getContext().getResources().getString(R.string.setting_log_upload_upload_error_text));
        }

    }

    /**
     * The current user counts as a compere only when their role value is 4 or 6; with no current
     * user the answer is false.
     */
    private boolean isCompereUser() {
        RCModelExtendUser userBean = QSRemoteController.getInstance().getCurrentUserFromList();
        if (userBean == null)
            return false;

        return (int) userBean.getUserRole() == 4 || (int) userBean.getUserRole() == 6;
    }
}
