/*
 * Zips the app's log directory, uploads each resulting archive through LogUploadRepository and,
 * once every archive has reported success, sends one feedback request through MailRepository. That
 * request is built from the user's details and the last upload result. Outside a meeting, the mail
 * callback ends the flow with a success message. During a meeting it instead sends an upload
 * command to the box over the websocket helper, and the outcome arrives later as a LogUploadEvent
 * handled by onLogUploadEvent. That event is only received between start and stop, which register
 * and unregister this presenter on the default EventBus.
 */
package com.cydelix.cbremotecontrollerv2.module.setting;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.RCApplication;
import com.cydelix.cbremotecontrollerv2.base.BaseView;
import com.cydelix.cbremotecontrollerv2.config.ApplicationConfig;
import com.cydelix.cbremotecontrollerv2.repository.upload.LogUploadRepository;
import com.cydelix.cbremotecontrollerv2.repository.upload.MailRepository;
import com.cydelix.common.bean.ReqFeedbackVSec;
import com.cydelix.common.bean.log.Uploadlog;
import com.cydelix.common.events.LogUploadEvent;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.logcat.logcatadapter.commonbase.CLogCatConfig;
import com.cydelix.common.network.NetworkCallback;
import com.cydelix.common.utils.PackageUtils;
import com.cydelix.common.utils.SharedPreUtils;
import com.cydelix.common.websocket.WSUtil;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Item 日志上传 Presenter
 */
public class LogUploadPresenter implements SettingContract.LogUploadPresenter {

    private static String TAG = LogUploadPresenter.class.getSimpleName();
    private final SettingContract.LogUploadView mLogUploadView;
    private final LogUploadRepository mLogUploadRepository;
    private final MailRepository mMailRepository;

    public LogUploadPresenter(@NonNull SettingContract.LogUploadView logUploadView,@NonNull LogUploadRepository logUploadRepository,@NonNull MailRepository mailRepository) {
        mLogUploadView = logUploadView;
        // Hands this presenter to the view through setPresenter, so the view and getView refer to
        // each other from construction on.
        mLogUploadView.setPresenter(this);
        mLogUploadRepository = logUploadRepository;
        mMailRepository = mailRepository;
    }

    @Override
    public void start() {
        // The isRegistered check lets start be called repeatedly, because EventBus throws if the
        // same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void stop() {
        // Unregistering stops onLogUploadEvent deliveries; the check makes stop harmless when
        // start was never called.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public BaseView getView() {
        return mLogUploadView;
    }


    @Override
    public void logUpload(Context context,String description, final String phone, final String username, final boolean uploadDuringMeeting) {
        // Loading stays visible until a callback below hides it; in the meeting path, on success
        // it is hidden only by onUploadBoxLogCommand.
        mLogUploadView.showLoading();
        // The log directory comes from the saved preference remoteLogPath, falling back to the
        // external root plus the configured log path.
        String logPath = (String) SharedPreUtils.get(context,"remoteLogPath", CLogCatConfig.getExternalRootDir()+ ApplicationConfig.getLogPath());
        // If zipping fails nothing is uploaded, and the else branch shows the error text.
        boolean result = LogUploadManager.getInstance().zipLogFiles(logPath);

        if (result) {
            ArrayList<String> logPathList = LogUploadManager.getInstance().getUploadLogFiles(logPath);
            // Shared by all upload callbacks, and only non-null results are added, so its size
            // reaching logPathSize means every archive uploaded; with three archives, the mail is
            // sent from the callback that adds the third entry.
            final ArrayList<Uploadlog> loginfos = new ArrayList<>();
            final int logPathSize = logPathList.size();

            if (logPathList != null && logPathList.size() > 0) {
                String path;
                for(int i=0;i< logPathList.size();i++){
                    path = logPathList.get(i);
                    // Starts one upload per archive without waiting, so responses may come back in
                    // any order.
                    mLogUploadRepository.logUpload(username,phone,PackageUtils.packageName(RCApplication.getInstance()), path,new NetworkCallback() {
                        @Override
                        public void onTaskLoaded(Object object) {
                            if(null!=object){
                                ArrayList<Uploadlog> arrayList = loginfos;
                                final Uploadlog uploadlog = (Uploadlog) object;
                                arrayList.add(uploadlog);
                                // If any upload fails, its callback hides the loading view and
                                // this count never reaches logPathSize, so no mail is sent.
                                if (loginfos.size() == logPathSize) {
                                    //给后台发邮件
                                    final ReqFeedbackVSec reqFeedbackVSec = new ReqFeedbackVSec();
                                    // Email, log id, log address and product version come from the
                                    // last upload to finish, not from all of them; the remaining
                                    // ids and codes are sent as fixed empty or zero values.
                                    reqFeedbackVSec.setUserId("0");
                                    reqFeedbackVSec.setName(username);
                                    reqFeedbackVSec.setPhone(phone);
                                    reqFeedbackVSec.setEmail(uploadlog.getEmail());
                                    reqFeedbackVSec.setLogId(String.valueOf(uploadlog.getLogId()));
                                    reqFeedbackVSec.setDeployment(5);
                                    reqFeedbackVSec.setLogUrl(uploadlog.getLogUrl());
                                    reqFeedbackVSec.setProductVersion(uploadlog.getProductVersion());
                                    reqFeedbackVSec.setDescription(description);
                                    reqFeedbackVSec.setBoxId("");
                                    reqFeedbackVSec.setConferenceId("");
                                    reqFeedbackVSec.setTempConferenceId("");
                                    reqFeedbackVSec.setBillingCode("");
                                    reqFeedbackVSec.setPcode1("");
                                    reqFeedbackVSec.setPcode2("");
                                    reqFeedbackVSec.setHostUserId(0L);
                                    // The request's toString is logged as the feedback JSON before
                                    // sending.
                                    String json = reqFeedbackVSec.toString();
                                    CLogCatAdapter.i(TAG, "feedback json:" + json);
                                    mMailRepository.sendMail(reqFeedbackVSec,new NetworkCallback(){
                                        @Override
                                        public void onTaskLoaded(Object object) {
                                            //发送成功
                                            if (!uploadDuringMeeting) {
                                                // Outside a meeting, a successful mail completes the
                                                // whole flow: loading hidden, form cleared, success
                                                // text shown.
                                                mLogUploadView.hideLoading();
                                                mLogUploadView.clearData();
                                                mLogUploadView.showMessage(RCApplication.getInstance().getResources().getString(R.string.setting_log_upload_upload_success_text));
                                            } else {
                                                // During a meeting, a successful send leaves the
                                                // loading view up while waiting for the box's reply
                                                // event; only a failed send ends the flow here with
                                                // the error text.
                                                if (!sendUplogCmdToBox(reqFeedbackVSec)) {
                                                    mLogUploadView.hideLoading();
                                                    mLogUploadView.clearData();
                                                    mLogUploadView.showMessage(RCApplication.getInstance().getResources().getString(R.string.setting_log_upload_upload_error_text));
                                                }
                                            }
                                        }

                                        @Override
                                        public void onTaskNotAvailable(String message) {
                                            //发送失败
                                            CLogCatAdapter.i(TAG, "sendMail-onTaskNotAvailable："+message);
                                            // Mail failures only hide the loading view and show no
                                            // message.
                                            mLogUploadView.hideLoading();
                                        }

                                        @Override
                                        public void onNetWorkFailure(String message) {
                                            CLogCatAdapter.i(TAG, "sendMail-onNetWorkFailure："+message);
                                            mLogUploadView.hideLoading();
                                        }
                                    });

                                }
                            }
                        }

                        @Override
                        public void onTaskNotAvailable(String message) {
                            CLogCatAdapter.i(TAG, "logUpload-onTaskNotAvailable："+message);
                            // An upload failure only hides the loading view; other uploads still
                            // running may call back afterwards.
                            mLogUploadView.hideLoading();
                        }

                        @Override
                        public void onNetWorkFailure(String message) {
                            CLogCatAdapter.i(TAG, "logUpload-onNetWorkFailure："+message);
                            mLogUploadView.hideLoading();
                        }
                    });

                }
            }
        } else {
            mLogUploadView.hideLoading();
            mLogUploadView.showMessage(RCApplication.getInstance().getResources().getString(R.string.setting_log_upload_upload_error_text));

        }

    }

    @Override
    public boolean sendUplogCmdToBox(ReqFeedbackVSec reqFeedbackVSec) {
        // Returns false when the websocket helper has no instance, otherwise whatever its
        // sendUplogCmdToBox reports.
        if(WSUtil.getInstance()!=null){
            return  WSUtil.getInstance().sendUplogCmdToBox(reqFeedbackVSec);
        }
        return false;
    }

    /**
     * Delivered on the main thread, so the view can be updated directly; only the
     * onUploadBoxLogCommand type is acted on, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogUploadEvent(LogUploadEvent logUploadEvent){
        String eventName = logUploadEvent.getType();
        Map map;
        switch (eventName) {
            case "onUploadBoxLogCommand":
                map = (Map) logUploadEvent.getData();
                onUploadBoxLogCommand(map);
                break;
            default:

                break;
        }
    }

    private void onUploadBoxLogCommand(Map map){
        try {
            // The result's text is cut at its first dot and parsed: a result printed as 0.0
            // becomes "0", parses to 0 and counts as success, while any other number or a missing
            // result shows the error text.
            if (map.get("result") != null && Integer.parseInt((map.get("result") + "").substring(0, (map.get("result") + "").indexOf("."))) == 0) {
                mLogUploadView.hideLoading();
                mLogUploadView.clearData();
                mLogUploadView.showMessage(RCApplication.getInstance().getResources().getString(R.string.setting_log_upload_upload_success_text));

            } else{
                mLogUploadView.hideLoading();
                mLogUploadView.clearData();
                mLogUploadView.showMessage(RCApplication.getInstance().getResources().getString(R.string.setting_log_upload_upload_error_text));
            }

        }catch (NumberFormatException  | Resources.NotFoundException e){
            mLogUploadView.hideLoading();
            mLogUploadView.clearData();
            mLogUploadView.showMessage(RCApplication.getInstance().getResources().getString(R.string.setting_log_upload_upload_error_text));
        }
    }
}
