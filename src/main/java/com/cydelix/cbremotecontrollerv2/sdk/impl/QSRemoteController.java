/*
 * Keeps one shared controller object that starts the SDK's logging, network client, websocket
 * listener, EventBus subscriptions and connectivity receiver, and holds the conference state that
 * EventBus events and callers write and screens read. Joining by box id runs in this order:
 * joinConferenceWithBoxId validates the input and stores it in LoginInfoData, checkBoxAccount asks
 * the server, enterConference builds a UserLogin and sends it through WSUtil, onConferenceEvent
 * routes the connection and enter results, and onEnterConferenceCommandRlt opens the conference
 * screen. Every failure along that path is reported only as a
 * JoinConferenceWithBoxIdFailedBackEvent on EventBus. logUpload zips the local logs, uploads each
 * zip and then sends one feedback mail. Conference details that must survive a restart are saved
 * in SharedPreferences under the ConfInfoEnum keys.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseBean;
import com.cydelix.cbremotecontrollerv2.sdk.impl.config.ApplicationConfig;
import com.cydelix.cbremotecontrollerv2.sdk.impl.config.NetworkConfig;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.adapter.ConferenceParticipantListAdapter;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.enterconference.EnterConferenceActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.errordialog.ErrorDialogActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.qrscan.QRSacnActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting.LogUploadManager;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.checkbox.CheckBoxAccountRepository;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.checkbox.bean.BoxAccount;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.preconference.PreconferenceRepository;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.preconference.bean.ServerListBean;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.upload.LogUploadRepository;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.upload.MailRepository;
import com.cydelix.cbremotecontrollerv2.sdk.impl.service.net.NetCheckMessage;
import com.cydelix.cbremotecontrollerv2.sdk.impl.utils.BNUtils;
import com.cydelix.cbremotecontrollerv2.sdk.impl.utils.LocaleUtils;
import com.cydelix.cbremotecontrollerv2.sdk.impl.widgetview.confinfopop.ConfInfoPopData;
import com.cydelix.common.bean.ConfInfoEntity;
import com.cydelix.common.bean.ModelConferenceConfig;
import com.cydelix.common.bean.ReqFeedbackVSec;
import com.cydelix.common.bean.UserLogin;
import com.cydelix.common.bean.cmd1003.RCRespCurrentPageInfo;
import com.cydelix.common.bean.cmd1027.RCRespTurnPageList;
import com.cydelix.common.bean.cmd1033.RCBoxInfo;
import com.cydelix.common.bean.cmd2015.RCRespAudioDeviceChanged;
import com.cydelix.common.bean.cmd2016.JoinConfState;
import com.cydelix.common.bean.cmd2023.MasterEnter;
import com.cydelix.common.bean.cmd28.RCReqUpdateTurnPageList;
import com.cydelix.common.bean.cmd45.RCModelChangeConfSomeOneVideoOrientation;
import com.cydelix.common.bean.log.Uploadlog;
import com.cydelix.common.bean.user.ModelUser;
import com.cydelix.common.bean.user.RCModelExtendUser;
import com.cydelix.common.events.AdminEvent;
import com.cydelix.common.events.AttendeeListChangeEvent;
import com.cydelix.common.events.BoxInfoEvent;
import com.cydelix.common.events.ConferenceEvent;
import com.cydelix.common.events.ControlPlatformEvent;
import com.cydelix.common.events.WebSocketEvent;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.logcat.logcatadapter.commonbase.CLogCatConfig;
import com.cydelix.common.network.NetworkCallback;
import com.cydelix.common.network.NetworkManager;
import com.cydelix.common.utils.PackageUtils;
import com.cydelix.common.utils.QSNetUtils;
import com.cydelix.common.utils.SharedPreUtils;
import com.cydelix.common.utils.StringUtils;
import com.cydelix.common.websocket.WSUtil;
import com.cydelix.common.websocket.listener.CommandWraperListener;
import com.cydelix.common.websocket.util.CConnectStatusCode;
import com.cydelix.common.websocket.util.CRCCommandRespWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The static fields outlive any one object: unInitSdk resets mContext, mIsStart and instance, but
 * sdkVersion, ENV and handler keep their values for the next object that getInstance creates.
 */
public class QSRemoteController {

    private static final String TAG = QSRemoteController.class.getSimpleName();
    /**
     * Holds the last dot-separated part of the SDK version, set by initEnvironment; for a version
     * "3.2.1.r" it is "r". It is null until init runs.
     */
    private static String ENV;

    /**
     * Created lazily by getInstance and set back to null by unInitSdk, so the first getInstance
     * call after teardown returns a new object whose fields are at their defaults.
     */
    private static QSRemoteController instance;
    /**
     * Holds the Application passed to initSdk or initSdkEx. It is null before either call and
     * after unInitSdk, so the error strings, the receiver registration and the activity launches
     * below need the SDK to be started.
     */
    private static Context mContext;
    /**
     * Built when the class loads, so it binds to the Looper of the thread that first touches the
     * class. Every instance shares it through getHandler.
     */
    private static Handler handler = new Handler();
    /**
     * The same object is registered with WSUtil in init and unregistered in unInitSdk, so this
     * reference must not be replaced in between.
     */
    private CommandWraperListener mCommandWraperListener;
    /**
     * Held so that unInitSdk can unregister the exact receiver that registerAction registered.
     */
    private mNetCheck mNetCheckReceiver;
    /**
     * Both repositories are assigned in init and used by logUpload, so a log upload needs the SDK
     * to be started first.
     */
    private LogUploadRepository mLogUploadRepository;
    private MailRepository mMailRepository;
    /**
     * A static start guard: the first successful initSdk or initSdkEx sets it, and unInitSdk
     * clears it. While it is set, further init calls return at once.
     */
    static boolean mIsStart = false;
    /**
     * Set by init from the version argument. It keeps its value after unInitSdk.
     */
    private static String sdkVersion = "";

    /**
     * Only initData fills this field, so getLoginInfoData returns null until initData has run.
     * Other methods call LoginInfoData.getInstance() directly instead.
     */
    private LoginInfoData mLoginInfoData;

    //默认头像
    private int[] defalutPhotos = {
            R.mipmap.photo1,
            R.mipmap.photo2,
            R.mipmap.photo3,
            R.mipmap.photo4,
            R.mipmap.photo5,
            R.mipmap.photo6,
            R.mipmap.photo7,
            R.mipmap.photo8,
            R.mipmap.photo9,
            R.mipmap.photo10,
            R.mipmap.photo11,
            R.mipmap.photo12,
    };

    private boolean huibaControl = false;

    private boolean loopOpen = false;
    /**
     * Defaults to 30 until setLoopInterval replaces it. The setter stores any value it is given,
     * with no range check.
     */
    private int loopInterval = 30;

    /**
     * Private, so the only way to get an object is through getInstance.
     */
    private QSRemoteController() {
    }

    /**
     * The adapter is stored here so that several screens can share one instance. It stays null
     * until setParticipantListAdapter is called.
     */
    public ConferenceParticipantListAdapter getParticipantListAdapter() {
        return participantListAdapter;
    }

    public void setParticipantListAdapter(ConferenceParticipantListAdapter participantListAdapter) {
        this.participantListAdapter = participantListAdapter;
    }

    //当前的模式
    private volatile JoinConfState mJoinConfState;
    //当前会议信息
    private volatile ModelConferenceConfig currentConfInfo = null;

    //用户的默认头像信息
    private Map<Long, Integer> userPhotoList = new HashMap<>();
    //当前轮巡信息
    private RCRespTurnPageList trunPageList;
    /**
     * getIsSpeechOrScreenMode reads this field together with currentConfInfo; when either one is
     * null, that method returns false.
     */
    private RCRespCurrentPageInfo currentPageInfo;
    /**
     * Starts as an empty request rather than null, so the getter returns an object unless a caller
     * sets null.
     */
    private RCReqUpdateTurnPageList reqUpdateTurnPageList = new RCReqUpdateTurnPageList();
    /**
     * A separate object from reqUpdateTurnPageList from the start, so editing one does not change
     * the other unless a setter makes both fields point at the same object.
     */
    private RCReqUpdateTurnPageList oriReqUpdateTurnPageList = new RCReqUpdateTurnPageList();
    //当前转换人的转换模式信息
    private ArrayList<RCModelChangeConfSomeOneVideoOrientation> videoChangeUsers = new ArrayList<>();
    //声音设备的当前信息
    private volatile RCRespAudioDeviceChanged mRCRespAudioDeviceChanged;


    //存储当前的UserLogin
    private volatile UserLogin currentUserLogin = null;

    /**
     * Written under synchronized(this) like the other volatile state. The volatile modifier lets
     * other threads read the latest reference without locking.
     */
    private volatile ModelUser currentUserConf = null;

    //预约会议信息
    private volatile ConfInfoPopData currentNetConfInfo = null;


    //存储当前的会议室信息
    private volatile RCBoxInfo mRCBoxInfo;

    public static String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Returns the application context, or null before init and after unInitSdk.
     */
    public static Context getContext() {
        return mContext;
    }

    /**
     * Has no locking. The object is created and logged on the first call, and again after
     * unInitSdk has cleared instance.
     */
    public static QSRemoteController getInstance() {
        if (instance != null) {
            return instance;
        } else {
            instance = new QSRemoteController();
            CLogCatAdapter.i(TAG, "QSRemoteController=>getInstance new Object!");
            return instance;
        }
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Returns null until init has run initEnvironment.
     */
    public String getENV() {
        return ENV;
    }

    /**
     * 初始化SDK内部通讯模块，准备使用sdk时必须初始化
     *
     * @param subFolderName 用于指定 LOG 在手机上的路径
     */
    public boolean initSdk(Application application, String subFolderName, String sdkVersion) {

        // Sticky events are removed on every call, even when the SDK is already started, so
        // calling initSdk again still drops stale sticky events.
        EventBus.getDefault().removeAllStickyEvents();

        // The method returns true in every case, including when nothing was initialised, so the
        // return value cannot be used to detect failure.
        if (mIsStart) {
            return true;
        }

        // With a null application, or when a context is already held, no setup happens and
        // mIsStart stays false.
        if (application != null && mContext == null) {
            mIsStart = true;
            //只保存ApplicationContext
            mContext = application;

            // Logging is set up before init so that the device banner and later steps are written
            // to the log. The log folder is the external root directory with subFolderName
            // appended.
            initLogCat(application, subFolderName);
            // This goes through the static instance, so instance must already exist, which is the
            // case when the caller reaches this method through getInstance().initSdk.
            instance.init(sdkVersion, CLogCatConfig.getExternalRootDir() + subFolderName);
            // Must come after mContext is assigned above, because registerAction registers on
            // mContext.
            registerAction();
        }


        return true;
    }

    /**
     * 初始化SDK，日志写入指定目录
     */
    public boolean initSdkEx(Application application, String subFolderName, String sdkVersion) {

        // Unlike initSdk, this version does not clear sticky events.
        if (mIsStart) {
            return true;
        }

        if (application != null && mContext == null) {
            mIsStart = true;
            //只保存ApplicationContext
            mContext = application;

            // initLogCatEx reads mContext, so mContext has to be assigned before this call. Here
            // subFolderName is used as the whole log path, not appended to the external root.
            initLogCatEx(subFolderName);
            instance.init(sdkVersion, subFolderName);
            registerAction();
        }


        return true;
    }

    /**
     * A receiver that turns each connectivity broadcast into two EventBus posts: first a
     * NetCheckMessage with the connected flag and connection type, then a WebSocketEvent saying
     * NET_CONNECT or NET_DISCONNECT.
     */
    public class  mNetCheck extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String strAction = intent.getAction();
            // Broadcasts without an action are ignored. Only CONNECTIVITY_ACTION matches the
            // switch, which is also the only action the filter in registerAction lets through.
            if (TextUtils.isEmpty(strAction)) {
                return;
            }
            switch (strAction) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    QSNetUtils.hasNetWorkConnection(QSRemoteController.mContext);
                    QSNetUtils.hasGPRSConnection(QSRemoteController.mContext);
                    QSNetUtils.hasWifiConnection(QSRemoteController.mContext);

                    EventBus.getDefault().post(new NetCheckMessage(QSNetUtils.hasNetWorkConnection(QSRemoteController.mContext), QSNetUtils.getNetWorkConnectionType(QSRemoteController.mContext)));
                    // The connection check is run again here, and its result decides which of the
                    // two event strings the WebSocketEvent listeners receive.
                    if (QSNetUtils.hasNetWorkConnection(QSRemoteController.mContext)) {
                        CLogCatAdapter.i(TAG, "WebSocketEvent=>NET_CONNECT");
                        EventBus.getDefault().post(new WebSocketEvent("NET_CONNECT"));
                    }else{
                        CLogCatAdapter.i(TAG, "WebSocketEvent=>NET_DISCONNECT");
                        EventBus.getDefault().post(new WebSocketEvent("NET_DISCONNECT"));
                    }

                    break;
            }

        }
    }

    /**
     * Its callbacks only write log lines and keep no reference to the binder they are given.
     */
    class NetCheckServiceConnect implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            CLogCatAdapter.d(TAG, "已经开启网络检测服务");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            CLogCatAdapter.d(TAG, "网络检测服务已断开");
        }
    }

    /**
     * Needs mContext to be set, so it belongs after initSdk or initSdkEx has stored the context.
     * Each call creates a new receiver and overwrites mNetCheckReceiver, and unInitSdk unregisters
     * only the receiver held there.
     */
    public void registerAction() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mNetCheckReceiver = new mNetCheck();
        mContext.registerReceiver(mNetCheckReceiver, filter);
        CLogCatAdapter.i(TAG, "网络检测广播接收器注册成功");
    }

    /**
     * 销毁当前使用的SDK，程序退出时需要调用此函数
     */
    public boolean unInitSdk() {
        CLogCatAdapter.i(TAG, "unInitSdk");
        // When the SDK was never started, nothing is torn down and the method still returns true.
        if (mIsStart) {
            // EventBus is unregistered first, so the subscriber methods stop receiving events
            // before the websocket and the receiver are torn down.
            unInitEventBus();
            WSUtil.getInstance().unRegisterListener(mCommandWraperListener);
            WSUtil.getInstance().unInit();
            if (mNetCheckReceiver != null) {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered on this context. The exception is caught here so the rest of the
                // teardown still runs.
                try {
                    mContext.unregisterReceiver(mNetCheckReceiver);
                } catch (IllegalArgumentException e) {
                    // no longer registered on this context: nothing left to undo
                }
                mNetCheckReceiver = null;
            }
            mIsStart = false;
            // Callers that kept the old reference still hold this object with its remaining
            // fields. getInstance will create a new object.
            instance = null;
            mContext = null;
            // Only the box info is cleared on this object. The conference, user and turn-page
            // fields keep their values.
            mRCBoxInfo = null;
        }
        return true;
    }


    /**
     * 设置SDK使用的语言
     *
     * @param context context
     */
    public void setLanguage(Context context, Locale locale) {
        // A null locale is ignored. The saved locale is what enterConference later reads to choose
        // between zh and en.
        if (locale != null) {
            LocaleUtils.saveUserLocale(context, locale);
        }
    }

    /**
     * 通过二维码进入会议
     */
    public void joinConference(final Context context) {
        // Clears the cached data and sets the entry type to NORMAL before opening the scan screen.
        // onConferenceEvent acts only in IMMEDIATE mode, so it ignores connection events that
        // arrive on this path.
        LoginInfoData.getInstance().clearCache();
        LoginInfoData.getInstance().setEnterType(LoginInfoData.EnterType.NORMAL);
        Intent intent = new Intent(context, QRSacnActivity.class);
        context.startActivity(intent);
    }

    /**
     * 通过boxID加入会议
     */
    public void joinConferenceWithBoxId(final Context context, JoinConferenceInfo info) {
        // The cache is cleared before any check, so even a rejected request discards the join info
        // from an earlier attempt.
        LoginInfoData.getInstance().clearCache();
        // Each failed check posts a JoinConferenceWithBoxIdFailedBackEvent with a localised
        // message taken from mContext and then returns, so the SDK must be started.
        if (info == null) {
            EventBus.getDefault().post(new SDKEvents.JoinConferenceWithBoxIdFailedBackEvent(SDKEvents.JOIN_CONFERENCE_ERROR, mContext.getString(R.string.input_box_id)));
            return;
        }
        CLogCatAdapter.d("joinConference in root", "pcode=" + info.getPcode() + "; userid=" + info.getUserUMSID() + " ;mConferenceId=" + info.getConferenceId());

        if (StringUtils.isEmpty(info.getBoxId())) {
            EventBus.getDefault().post(new SDKEvents.JoinConferenceWithBoxIdFailedBackEvent(SDKEvents.JOIN_CONFERENCE_ERROR, mContext.getString(R.string.input_box_id)));
            return;
        }
        if (StringUtils.isEmpty(info.getName())) {
            EventBus.getDefault().post(new SDKEvents.JoinConferenceWithBoxIdFailedBackEvent(SDKEvents.JOIN_CONFERENCE_ERROR, mContext.getString(R.string.visitor_conference_name)));
            return;

        }
        // The request fails only when both the conference id is 0 and the pcode is empty. For
        // example, id 0 with pcode "123" passes, and id 42 with an empty pcode also passes.
        if (info.getConferenceId() == 0 && StringUtils.isEmpty(info.getPcode())) {
            EventBus.getDefault().post(new SDKEvents.JoinConferenceWithBoxIdFailedBackEvent(SDKEvents.JOIN_CONFERENCE_ERROR, mContext.getString(R.string.enterconference_conf_code_error)));
            return;

        }
        // IMMEDIATE makes onConferenceEvent handle the coming connection and enter events. The
        // info stored here is what enterConference and onEnterConferenceCommandRlt read later.
        LoginInfoData.getInstance().setEnterType(LoginInfoData.EnterType.IMMEDIATE);
        LoginInfoData.getInstance().setJoinConferenceInfo(info);
        WSUtil.getInstance().setDoRestart(true);
        // The rest runs asynchronously in the account check's callbacks. The caller learns the
        // outcome only from EventBus events or the screen that gets launched.
        checkBoxAccount(info.getBoxId());


    }

    /**
     * Sends the fixed problem description with an empty contact and an empty name.
     */
    public void uploadLocalLog() {
        logUpload("二代SDK会前遥控器问题反馈","","");
    }
    /**
     * 调用此函数上传本地 log
     * */
    public void uploadLocalLog(long conferenceId, String contact, String reason, String userName){
        // Passes only contact and userName on to logUpload, together with the same fixed
        // description as the no-argument overload.
        logUpload("二代SDK会前遥控器问题反馈",contact,userName);
    }


    /**
     * Uploads every zipped log file and, once each upload has returned a response, sends a single
     * feedback mail built from the response that completed the set.
     */
    public void logUpload(String reason, String contact, String name) {
        // The path comes from the remoteLogPath preference, falling back to the external root
        // directory plus ApplicationConfig's log path.
        String currentLogPath = (String) SharedPreUtils.get(getContext(),"remoteLogPath", CLogCatConfig.getExternalRootDir() + ApplicationConfig.getLogPath());
        ArrayList<String> uploadLogFiles = null;
        // When zipping fails, an error event is posted and uploadLogFiles stays null, so the
        // upload loop below is skipped.
        if (LogUploadManager.getInstance().zipLogFiles(currentLogPath)) {
            uploadLogFiles = LogUploadManager.getInstance().getUploadLogFiles(currentLogPath);
        } else {
            EventBus.getDefault().post(new SDKEvents.UploadLocalLogCallBackEvent(SDKEvents.UploadLocalLogCallBackEvent.ERROR, getContext().getResources().getString(R.string.setting_log_upload_upload_error_text)));
        }
        // This list is shared by every upload callback. Its size is compared with the number of
        // files to find out when the last upload has finished.
        final ArrayList<Uploadlog> loginfos = new ArrayList<>();
        if (uploadLogFiles != null) {
            if (uploadLogFiles.size() > 0) {
                // The file count is captured for the callbacks. With 3 zips, the mail is sent when
                // the third non-null upload response is added.
                final int logPathSize = uploadLogFiles.size();
                for (int i = 0; i < uploadLogFiles.size(); i++) {

                    mLogUploadRepository.logUpload(name, contact, PackageUtils.packageName(getContext()), uploadLogFiles.get(i), new NetworkCallback() {
                        @Override
                        public void onTaskLoaded(Object resp) {
                            // A null response is neither counted nor reported. In that case the
                            // list never reaches logPathSize, so no mail and no success event
                            // follow.
                            if (resp != null) {
                                Uploadlog log = (Uploadlog) resp;
                                loginfos.add(log);
                                //当数量等于上传的zip包时，发送反馈
                                if (loginfos.size() == logPathSize) {
                                    // Email, log id, log URL and product version come from the
                                    // upload response that finished the set. The user id is "0",
                                    // and the box, conference, billing and pcode fields are sent
                                    // empty.
                                    ReqFeedbackVSec sendEmailReq = new ReqFeedbackVSec();
                                    sendEmailReq.setUserId("0");
                                    sendEmailReq.setName(name);
                                    sendEmailReq.setPhone(contact);
                                    sendEmailReq.setEmail(log.getEmail());
                                    sendEmailReq.setLogId(String.valueOf(log.getLogId()));
                                    sendEmailReq.setDeployment(5);
                                    sendEmailReq.setLogUrl(log.getLogUrl());
                                    sendEmailReq.setProductVersion(log.getProductVersion());
                                    sendEmailReq.setDescription(reason);
                                    sendEmailReq.setBoxId("");
                                    sendEmailReq.setConferenceId("");
                                    sendEmailReq.setTempConferenceId("");
                                    sendEmailReq.setBillingCode("");
                                    sendEmailReq.setPcode1("");
                                    sendEmailReq.setPcode2("");
                                    sendEmailReq.setHostUserId(0);

                                    // The JSON text is only written to the log; sendMail receives
                                    // the request object itself.
                                    String json = sendEmailReq.toString();
                                    CLogCatAdapter.i(TAG, "feedback json:" + json);
                                    mMailRepository.sendMail(sendEmailReq, new NetworkCallback() {
                                        @Override
                                        public void onTaskLoaded(Object resp) {
                                            // Success is reported only after the mail has been
                                            // accepted, not after the uploads.
                                            EventBus.getDefault().post(new SDKEvents.UploadLocalLogCallBackEvent(SDKEvents.UploadLocalLogCallBackEvent.SUCCESS, getContext().getResources().getString(R.string.setting_log_upload_upload_success_text)));
                                        }

                                        @Override
                                        public void onTaskNotAvailable(String msg) {
                                            CLogCatAdapter.i(TAG, "sendMail-onTaskNotAvailable：" + msg);
                                            EventBus.getDefault().post(new SDKEvents.UploadLocalLogCallBackEvent(SDKEvents.UploadLocalLogCallBackEvent.ERROR, msg));
                                        }

                                        @Override
                                        public void onNetWorkFailure(String msg) {
                                            CLogCatAdapter.i(TAG, "sendMail-onNetWorkFailure：" + msg);
                                            EventBus.getDefault().post(new SDKEvents.UploadLocalLogCallBackEvent(SDKEvents.UploadLocalLogCallBackEvent.ERROR, msg));
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onTaskNotAvailable(String msg) {
                            CLogCatAdapter.i(TAG, "logUpload-onTaskNotAvailable：" + msg);
                            EventBus.getDefault().post(new SDKEvents.UploadLocalLogCallBackEvent(SDKEvents.UploadLocalLogCallBackEvent.ERROR, msg));

                        }

                        @Override
                        public void onNetWorkFailure(String msg) {
                            CLogCatAdapter.i(TAG, "logUpload-onNetWorkFailure：" + msg);
                            EventBus.getDefault().post(new SDKEvents.UploadLocalLogCallBackEvent(SDKEvents.UploadLocalLogCallBackEvent.ERROR, msg));

                        }
                    });


                }
            }
        }
    }

    /**
     * 打印系统信息
     */
    private static void printDeviceSystemInfo(String appVersion) {
        // Builds one banner with the local time, the SDK version and the device manufacturer,
        // model and OS release, and writes it as a single info log entry.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String nowTime = simpleDateFormat.format(date);
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("CYDELIX SDK Start ")
                .append("***************************")
                .append(nowTime)
                .append(" ***************************")
                .append("\n");
        // The version line is left out when the version is null or empty.
        if (!TextUtils.isEmpty(appVersion)) {
            stringBuffer.append("SDK VERSION CODE->")
                    .append(appVersion)
                    .append("\n");
        }

        stringBuffer.append("MANUFACTURER->")
                .append(Build.MANUFACTURER)
                .append("\n");
        stringBuffer.append("MODEL->")
                .append(Build.MODEL)
                .append("\n");
        stringBuffer.append("android OS VERSION->")
                .append(Build.VERSION.RELEASE)
                .append("\n");

        CLogCatAdapter.i(TAG, stringBuffer.toString());

    }

    private void init(String sdkVersionPara, String subFolderName) {

        // The version is stored before initEnvironment splits it, so the version argument must not
        // be null.
        sdkVersion = sdkVersionPara;
        printDeviceSystemInfo(sdkVersion);
        initEnvironment(sdkVersion);
        // initNetwork reads mContext, which both init callers assign before they call init.
        initNetwork();
        // logUpload relies on these two repositories being assigned here.
        mLogUploadRepository = LogUploadRepository.getInstance();
        mMailRepository = MailRepository.getInstance();

            // Registering this listener with WSUtil connects it to the websocket layer. unInitSdk
            // later unregisters this same object.
            mCommandWraperListener = new CommandWraperListener();

            WSUtil.getInstance().registerListener(mCommandWraperListener);

            // From this point the @Subscribe methods below receive events. Before init they
            // receive nothing.
            initEventBus();


        if (TextUtils.isEmpty(subFolderName)) {
            subFolderName = Environment.getExternalStorageDirectory().getPath();
        }

    }

    private static void initLogCat(Application application, String subFolderName) {
        // An empty folder name falls back to "Control", under the logging library's external root
        // directory.
        if (TextUtils.isEmpty(subFolderName)) {
            subFolderName = "Control";
        }
        CLogCatAdapter.init(CLogCatAdapter._LOGCAT_MODE_.NON_SERVICE_MODE, application, subFolderName, false);
    }

    private static void initLogCatEx(String subFolderName) {
        if (TextUtils.isEmpty(subFolderName)) {
            subFolderName = Environment.getExternalStorageDirectory().getPath();
        }
        CLogCatAdapter.i(TAG, "defaultSubFolderName=" + subFolderName);
        // The cast works because mContext holds an Application, which is a ContextWrapper.
        // mContext has to be assigned before this call.
        CLogCatAdapter.init(CLogCatAdapter._LOGCAT_MODE_.NON_SERVICE_MODE, (ContextWrapper) mContext, subFolderName, true);
    }

    /**
     * 获取当前的运行环境
     */
    private static void initEnvironment(String appVersion) {

        // ENV becomes the last dot-separated part: "3.2.1.r" gives "r", a version with no dot
        // gives the whole string, and "" gives "".
        String[] versionCodeInfo = appVersion.split("\\.");
        // split never returns null. The else branch runs only when split yields no elements at
        // all, as for "." or "..", because trailing empty strings are dropped.
        if (versionCodeInfo != null && versionCodeInfo.length > 0) {
            ENV = versionCodeInfo[versionCodeInfo.length - 1];
        } else {
            ENV = "e";
            CLogCatAdapter.e(TAG, "The APP version name is not correct");
        }
    }

    /**
     * 初始化Net
     */
    public static void initNetwork() {
        // Although public and static, this call depends on mContext, so it only works after the
        // context is stored. The base URL comes from NetworkConfig.
        NetworkManager.getInstance().initNetwork(NetworkConfig.getUniformBaseUrl(), mContext);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Must run before getLoginInfoData is used, or that getter returns null.
        mLoginInfoData = LoginInfoData.getInstance();
    }

    public LoginInfoData getLoginInfoData() {
        return mLoginInfoData;
    }


    /*****************************************EventBus******************************************/


    private void initEventBus() {
        CLogCatAdapter.e(TAG, "initEventBus");
        // The isRegistered check matters because EventBus throws an exception when the same
        // subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unInitEventBus() {
        CLogCatAdapter.e(TAG, "unInitEventBus");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 会议事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(final ControlPlatformEvent event) {


        // Only type_conf_info_change is handled. Its data is a CRCCommandRespWrapper whose command
        // data is cast to ModelConferenceConfig. When the data is null, the previous conference
        // info is kept.
        switch (event.getType()) {
            case "type_conf_info_change": {
                CLogCatAdapter.d(TAG, "EVENT_BUS:TYPE_CONF_INFO_CHANGE");
                if (event.getData() != null) {
                    setCurrentConfInfo((ModelConferenceConfig) ((CRCCommandRespWrapper) event.getData()).getCommandData());
                }
            }
            break;
        }

    }


    public ConfInfoPopData getCurrentNetConfInfo() {
        return currentNetConfInfo;
    }

    public void setCurrentNetConfInfo(ConfInfoPopData currentNetConfInfo) {
        this.currentNetConfInfo = currentNetConfInfo;
    }

    /****************************Setting and Getting********************************/

    //getter and setter

    public void setCurrentConfInfo(ModelConferenceConfig currentConfInfo) {
        // The write is under synchronized(this) and the field is volatile, so readers on other
        // threads see the new reference without taking the lock.
        synchronized (this) {
            this.currentConfInfo = currentConfInfo;
        }
    }

    public ModelConferenceConfig getCurrentConfInfo() {
        return currentConfInfo;
    }

    //当前的对象信息
    private ArrayList<RCModelExtendUser> mConferenceUserList;
    private int mCurrentLayout; //当前的会议模式
    private long lastBoxMasterId;

    /**
     * Returns the live list, not a copy. It is null until setmConferenceUserList has run.
     */
    public ArrayList<RCModelExtendUser> getmConferenceUserList() {
        return mConferenceUserList;
    }

    /**
     * Two entries count as the same user only when name, UMS id, user id and role are all equal.
     * The list must already be set and user names must not be null.
     */
    public boolean hasUser(RCModelExtendUser conferenceUser) {
        for (int i = 0; i < mConferenceUserList.size(); i++) {
            RCModelExtendUser user = mConferenceUserList.get(i);
            if (user.getUserName().equals(conferenceUser.getUserName())
                    && user.getUmsUserId() == conferenceUser.getUmsUserId()
                    && user.getUserId() == conferenceUser.getUserId()
                    && user.getUserRole() == conferenceUser.getUserRole()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 用户加入会议列表
     */
    public void addUser(RCModelExtendUser conferenceUser) {
        // A user with no icon path and a non-zero id gets a default photo. The id-to-photo map
        // reuses the same image for that id on later calls, while users with id 0 get none.
        if (StringUtils.isEmpty(conferenceUser.getIconImagePath())) {
            if (0 != conferenceUser.getUserId() && null != userPhotoList) {
                if (!userPhotoList.containsKey(conferenceUser.getUserId())) {
                    userPhotoList.put(conferenceUser.getUserId(), getDefaultPhoto());
                }

                conferenceUser.setDefaultPhoto(userPhotoList.get(conferenceUser.getUserId()));
            }
        }
        // Needs a list from setmConferenceUserList first. Unlike that setter, this method posts no
        // list-change event.
        mConferenceUserList.add(conferenceUser);
    }

    //获取默认的头像信息
    private int getDefaultPhoto() {
        // 如果没有头像默认返回随机的一张头像
        Random random = new Random();
        // nextInt(12) yields 0 to 11, which covers the 12 entries in defalutPhotos; for example, 0
        // gives photo1 and 11 gives photo12. If the array changes length, this bound must change
        // with it.
        int i = random.nextInt(12);
        return defalutPhotos[i];
    }

    //每次会议提供用户的时候，需要更新头像
    public void setmConferenceUserList(ArrayList<RCModelExtendUser> mConferenceUserList) {
        // Default photos are assigned with the same rules as addUser before the list is stored, so
        // a user keeps the same image across list refreshes.
        for (RCModelExtendUser conferenceUser : mConferenceUserList) {
            if (StringUtils.isEmpty(conferenceUser.getIconImagePath())) {
                if (0 != conferenceUser.getUserId() && null != userPhotoList) {
                    if (!userPhotoList.containsKey(conferenceUser.getUserId())) {
                        userPhotoList.put(conferenceUser.getUserId(), getDefaultPhoto());
                    }

                    conferenceUser.setDefaultPhoto(userPhotoList.get(conferenceUser.getUserId()));
                }
            }

        }
            // The caller's list is stored by reference, so later changes the caller makes to that
            // list are seen here.
            this.mConferenceUserList = mConferenceUserList;
            // The event is posted after the photos are filled in, so listeners that reread the
            // list see the photos.
            ControlPlatformEvent myEvent = new ControlPlatformEvent("type_conf_user_list_change");
            EventBus.getDefault().post(myEvent);

    }

    public int getmCurrentLayout() {
        return mCurrentLayout;
    }

    public void setmCurrentLayout(int mCurrentLayout) {
        this.mCurrentLayout = mCurrentLayout;
    }

    public UserLogin getCurrentUserLogin() {
        return currentUserLogin;
    }

    public void setCurrentUserLogin(UserLogin currentUserLogin) {
        synchronized (this) {
            this.currentUserLogin = currentUserLogin;
        }
    }

    public ModelUser getCurrentUserConf() {
        return currentUserConf;
    }

    public void setCurrentUserConf(ModelUser currentUserConf) {
        synchronized (this) {
            this.currentUserConf = currentUserConf;
        }
    }

    public RCBoxInfo getRCBoxInfo() {
        return mRCBoxInfo;
    }

    /**
     * A null argument clears the box info but leaves the current audio device state as it is.
     */
    public void setRCBoxInfo(RCBoxInfo RCBoxInfo) {
        if (RCBoxInfo != null) {
            CLogCatAdapter.i(TAG, "1033cmd=" + RCBoxInfo.toString());
        }
        synchronized (this) {
            this.mRCBoxInfo = RCBoxInfo;
            CLogCatAdapter.i(TAG, "1033cmd ok!");
            // Audio device state is rebuilt from the box info with code 1 whenever non-null box
            // info is set.
            if (RCBoxInfo != null) {
                mRCRespAudioDeviceChanged = new RCRespAudioDeviceChanged(1, RCBoxInfo.getModelAudioDeviceBean());
            }
        }

    }

    public JoinConfState getJoinConfState() {
        return mJoinConfState;
    }

    public RCModelExtendUser getCurrentUser() {
        return getCurrentUserFromList();
    }


    //通过  mJoinConfState   和  mConferenceUserList 获取当前登录用户
    public RCModelExtendUser getCurrentUserFromList() {
        // The current user's id comes from mJoinConfState as a string. A missing, unparsable or
        // non-positive id leads to null.
        if (mConferenceUserList != null && mConferenceUserList.size() > 0) {
            long cUserID = -1;
            if (mJoinConfState != null && mJoinConfState.getUserID() != null) {
                try {
                    // A parse failure is swallowed and leaves -1, which the check below treats as
                    // no user.
                    cUserID = Long.parseLong(mJoinConfState.getUserID());
                } catch (Exception e) {
                }
            }
            if (cUserID > 0) {
                for (RCModelExtendUser tUser : mConferenceUserList) {
                    // An entry matches when its id is equal and its firstAlapha is either null or
                    // not "SHARE". A "SHARE" entry is skipped, so a later entry with the same id
                    // can still match. For example, with [{5,"SHARE"},{5,"A"}] and id 5, the
                    // second entry is returned.
                    if (tUser.getUserId() == cUserID && tUser.getFirstAlapha() != null && !tUser.getFirstAlapha().equals("SHARE")) {
                        return tUser;
                    } else if (tUser.getUserId() == cUserID && tUser.getFirstAlapha() == null) {
                        return tUser;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns the first entry with this id, including "SHARE" entries, which
     * getCurrentUserFromList skips. An id of 0 or less gives null.
     */
    public RCModelExtendUser getCurrentUserFromListById(long userId) {

        if (mConferenceUserList != null && mConferenceUserList.size() > 0) {

            if (userId > 0) {
                for (RCModelExtendUser tUser : mConferenceUserList) {
                    if (tUser.getUserId() == userId) {
                        return tUser;
                    }
                }
            }

        }

        return null;
    }


    /**
     * Parses the id in the same way as getCurrentUserFromList and returns -1 when the id is
     * missing or unparsable. A parsed 0 or negative value is returned as it is.
     */
    public long getCurrentUserId(){

        if (mJoinConfState != null && mJoinConfState.getUserID() != null) {
            try {
               return Long.parseLong(mJoinConfState.getUserID());
            } catch (Exception e) {
            }
        }

        return -1;
    }

    public RCRespAudioDeviceChanged getRCRespAudioDeviceChanged() {
        return mRCRespAudioDeviceChanged;
    }

    /**
     * Set directly here, and also rebuilt by setRCBoxInfo whenever box info is set.
     */
    public void setRCRespAudioDeviceChanged(RCRespAudioDeviceChanged RCRespAudioDeviceChanged) {
        synchronized (this) {
            this.mRCRespAudioDeviceChanged = RCRespAudioDeviceChanged;
        }
    }

    /**
     * Clears only the audio device state. The conference info, user list and box info keep their
     * values.
     */
    public void cleanConferenceInfo() {
        mRCRespAudioDeviceChanged = null;
    }

    /**
     * Unlike the other state setters, this one takes no lock and relies only on the volatile
     * field.
     */
    public void setJoinConfState(JoinConfState joinConfState) {
        this.mJoinConfState = joinConfState;
    }

    public int getLoopInterval() {
        return loopInterval;
    }

    public void setLoopInterval(int loopInterval) {
        this.loopInterval = loopInterval;
    }

    public boolean isLoopOpen() {
        return loopOpen;
    }

    public void setLoopOpen(boolean loopOpen) {
        this.loopOpen = loopOpen;
    }

    //变量 界面间跳转
    private ConferenceParticipantListAdapter participantListAdapter;

    public long getLastBoxMasterId() {
        return lastBoxMasterId;
    }

    public void setLastBoxMasterId(long lastBoxMasterId) {
        this.lastBoxMasterId = lastBoxMasterId;
    }

    /*******************************检查用户可用状态和会议室连接 ******************************/
    private void checkBoxAccount(final String boxId) {

        // Only a response with status 0 and more than 0 remaining days moves on to
        // enterConference. Every other outcome posts a failure event.
        CheckBoxAccountRepository.getInstance().checkBoxAccount(boxId, new NetworkCallback<BaseBean>() {
            @Override
            public void onTaskLoaded(BaseBean resp) {
                CLogCatAdapter.i(TAG, "joinConferenceWithBoxId-checkBoxAccount-onTaskLoaded");
                if (resp != null) {
                    if (resp.getStatus() == 0) {
                        // The result is cast to BoxAccount. When remaining days are 0 or fewer,
                        // the server's own error message is passed on.
                        if (((BoxAccount) resp.getResult()).getRemainingDays() > 0) {
                            // The boolean result is not checked here; the outcome reaches the
                            // caller through the events that follow.
                            enterConference();
                        } else {
                            EventBus.getDefault().post(new SDKEvents.JoinConferenceWithBoxIdFailedBackEvent(SDKEvents.JOIN_CONFERENCE_ERROR, ((BoxAccount) resp.getResult()).getErrorMessage()));

                        }
                    } else {
                        // A non-zero status and a null response both map to the generic
                        // network_error string.
                        EventBus.getDefault().post(new SDKEvents.JoinConferenceWithBoxIdFailedBackEvent(SDKEvents.JOIN_CONFERENCE_ERROR, mContext.getResources().getString(R.string.network_error)));
                    }
                } else {
                    EventBus.getDefault().post(new SDKEvents.JoinConferenceWithBoxIdFailedBackEvent(SDKEvents.JOIN_CONFERENCE_ERROR, mContext.getResources().getString(R.string.network_error)));
                }

            }

            @Override
            public void onTaskNotAvailable(String msg) {
                CLogCatAdapter.i(TAG, "joinConferenceWithBoxId-checkBoxAccount-onTaskNotAvailable");
                EventBus.getDefault().post(new SDKEvents.JoinConferenceWithBoxIdFailedBackEvent(SDKEvents.JOIN_CONFERENCE_ERROR, msg));


            }

            @Override
            public void onNetWorkFailure(String msg) {
                CLogCatAdapter.i(TAG, "joinConferenceWithBoxId-checkBoxAccount-onNetWorkFailure");
                EventBus.getDefault().post(new SDKEvents.JoinConferenceWithBoxIdFailedBackEvent(SDKEvents.JOIN_CONFERENCE_ERROR, msg));

            }
        });
    }

    /**
     * Asks for the server list when WSUtil reports that it is not started, and calls bindBox
     * directly otherwise.
     */
    private void connectBoxWitchBoxID(final String boxId) {
        if (WSUtil.getInstance() != null && !WSUtil.getInstance().isStarted()) {
            //请求连接服务器列表
            getServerList(boxId);
            CLogCatAdapter.i(TAG, "joinConferenceWithBoxId-connectBoxWitchBoxID-getServerList");
        } else {
            bindBox(boxId);
        }
    }

    /*========================================连接会议室=======================================*/
    public void getServerList(final String boxID) {
        // Returns without a request or an event when WSUtil is not started.
        if (!WSUtil.getInstance().isStarted()) {
            return;
        }
        String appType = "d";
        PreconferenceRepository.getInstance().getRemoteServerList(appType, new NetworkCallback<ServerListBean>() {
            @Override
            public void onTaskLoaded(ServerListBean resp) {
                CLogCatAdapter.i(TAG, "joinConferenceWithBoxId-getServerList-onTaskLoaded data:" + resp);

                if (resp != null) {
                    // Result 0 with a non-empty server list leads to bindBox. Any other outcome
                    // posts a failure event with a fixed English message.
                    if (resp.getResult() == 0) {
                        if (resp.getServerList() != null && resp.getServerList().size() > 0) {
                            if (resp.getServerUrl() != null) {
                                resp.getServerUrl().size();
                            }
                            bindBox(boxID);

                        } else {
                            EventBus.getDefault().post(new SDKEvents.JoinConferenceWithBoxIdFailedBackEvent(SDKEvents.JOIN_CONFERENCE_ERROR, "RemoteServerList ServerList is null !"));

                        }
                    } else {
                        EventBus.getDefault().post(new SDKEvents.JoinConferenceWithBoxIdFailedBackEvent(SDKEvents.JOIN_CONFERENCE_ERROR, "get RemoteServerList error !"));

                    }
                } else {
                    EventBus.getDefault().post(new SDKEvents.JoinConferenceWithBoxIdFailedBackEvent(SDKEvents.JOIN_CONFERENCE_ERROR, "RemoteServerList is null !"));

                }

            }

            @Override
            public void onTaskNotAvailable(String msg) {
                CLogCatAdapter.i(TAG, "joinConferenceWithBoxId-getServerList-onTaskNotAvailable");
                EventBus.getDefault().post(new SDKEvents.JoinConferenceWithBoxIdFailedBackEvent(SDKEvents.JOIN_CONFERENCE_ERROR, msg));


            }

            @Override
            public void onNetWorkFailure(String msg) {
                CLogCatAdapter.i(TAG, "joinConferenceWithBoxId-getServerList-onNetWorkFailure");
                EventBus.getDefault().post(new SDKEvents.JoinConferenceWithBoxIdFailedBackEvent(SDKEvents.JOIN_CONFERENCE_ERROR, msg));

            }
        });
    }

    /**
     * Only writes the box id and WSUtil's bound state to the log.
     */
    private void bindBox(String boxId) {
        CLogCatAdapter.i(TAG, "joinConferenceWithBoxId-bindBox mBoxId:" + boxId + ",isBindedToBox:" + WSUtil.getInstance().isBinded());
    }

    /**
     * Acts only in IMMEDIATE mode, which joinConferenceWithBoxId sets. Events that arrive after a
     * QR-scan entry (NORMAL) are ignored here. The connect-status payload must be a Long for the
     * cast to work.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConferenceEvent(ConferenceEvent event) {
        String type = event.getType();
        if (LoginInfoData.getInstance().getEnterType() == LoginInfoData.EnterType.IMMEDIATE) {


            switch (type) {
                case "onConnectStatusNotify":
                    onConnectStatusNotify((long) event.getData());
                    break;
                case "onEnterConferenceCommandRlt":
                    onEnterConferenceCommandRlt((UserLogin) event.getData());
                    break;
            }
        }

    }

    public void onConnectStatusNotify(long status) {
        CLogCatAdapter.i(TAG, "joinConferenceWithBoxId-onConnectStatusNotify statusCode:" + status);
        // When the status counts as bound and WSUtil confirms the binding, the enter request is
        // sent, and a failure event is posted if sending returns false. When the status counts as
        // bound but WSUtil does not confirm it, the connection is torn down without an event.
        if (CConnectStatusCode.isBinded(status)) {//绑定成功
            if (WSUtil.getInstance().isBinded()) {
                if (!enterConference()) {
                    EventBus.getDefault().post(new SDKEvents.JoinConferenceWithBoxIdFailedBackEvent(SDKEvents.JOIN_CONFERENCE_ERROR, mContext.getResources().getString(R.string.visitor_enter_conference_error)));
                }
            } else {
                WSUtil.getInstance().unInit();
            }
        } else if (status == 7L) {
            EventBus.getDefault().post(new SDKEvents.JoinConferenceWithBoxIdFailedBackEvent(SDKEvents.JOIN_CONFERENCE_ERROR,mContext.getResources().getString(R.string.visitor_box_already_occupied)));
        } else if (CConnectStatusCode.isAbnormalStatus(status)) {
            WSUtil.getInstance().unInit();
        }
    }

    //进入会议
    public boolean enterConference() {
        CLogCatAdapter.i(TAG, "joinConferenceWithBoxId-enterConference");
        JoinConferenceInfo info = LoginInfoData.getInstance().getJoinConferenceInfo();
        // Returns false and sends nothing when no join info is stored.
        if (WSUtil.getInstance() == null || info == null) {
            return false;
        }
        UserLogin user = new UserLogin();
        // The UMS id is set only when it is positive. Otherwise UserLogin keeps its own default.
        if (LoginInfoData.getInstance().getJoinConferenceInfo().getUserUMSID() > 0) {
            user.setUserID(LoginInfoData.getInstance().getJoinConferenceInfo().getUserUMSID());
        }

        user.setNickName(LoginInfoData.getInstance().getJoinConferenceInfo().getName());
        // This overload sends the pcode as the conference code and also sets the conference id.
        // enterConference(int) instead sends the conference id as the code.
        user.setConfCode("" + LoginInfoData.getInstance().getJoinConferenceInfo().getPcode());
        user.setConferenceID(LoginInfoData.getInstance().getJoinConferenceInfo().getConferenceId());
        // The language is "zh" when the saved locale's language matches LocaleUtils.LOCALE_CHINESE
        // and "en" otherwise; for example, a saved French locale sends "en".
        user.setLang(LocaleUtils.getUserLocale(getContext()).getLanguage().equalsIgnoreCase(
                LocaleUtils.LOCALE_CHINESE.getLanguage()) ? "zh" : "en");
        user.setDuration(BNUtils.trackTimerEnd("control_duration"));
        CLogCatAdapter.i(TAG, "enterConference-> control_duration -> end time：");
        // The return value only says whether WSUtil accepted the request. The server's answer
        // arrives later through onConferenceEvent as onEnterConferenceCommandRlt.
        return WSUtil.getInstance().enterConference(user);
    }

    /**
     * Like enterConference(), but it also sets joinType, sends the conference id as the conference
     * code and does not set the conference ID field.
     */
    public boolean enterConference(int joinType) {
        CLogCatAdapter.i(TAG, "joinConferenceWithBoxId-enterConference");
        JoinConferenceInfo info = LoginInfoData.getInstance().getJoinConferenceInfo();
        if (WSUtil.getInstance() == null || info == null) {
            return false;
        }
        UserLogin user = new UserLogin();
        if (LoginInfoData.getInstance().getJoinConferenceInfo().getUserUMSID() > 0) {
            user.setUserID(LoginInfoData.getInstance().getJoinConferenceInfo().getUserUMSID());
        }

        user.setNickName(LoginInfoData.getInstance().getJoinConferenceInfo().getName());
        user.setConfCode("" + LoginInfoData.getInstance().getJoinConferenceInfo().getConferenceId());
        user.setLang(LocaleUtils.getUserLocale(getContext()).getLanguage().equalsIgnoreCase(
                LocaleUtils.LOCALE_CHINESE.getLanguage()) ? "zh" : "en");
        user.setDuration(BNUtils.trackTimerEnd("control_duration"));
        user.setJoinType(joinType);
        CLogCatAdapter.i(TAG, "enterConference-> control_duration -> end time：");
        return WSUtil.getInstance().enterConference(user);
    }


    /**
     * Handles the enter result. A null user is ignored, and otherwise the login is stored before
     * the conference screen is opened.
     */
    public void onEnterConferenceCommandRlt(UserLogin user) {

        CLogCatAdapter.i(TAG, "joinConferenceWithBoxId-onEnterConferenceCommandRlt");
        if (user == null) {
            return;
        }

        CLogCatAdapter.i(TAG, "joinConferenceWithBoxId-onEnterConferenceCommandRlt：UserLogin=" + user.toString());

        // The accepted login is stored as shared state before the screen starts.
        QSRemoteController.getInstance().setCurrentUserLogin(user);

        Intent intent = new Intent();
        intent.putExtra("isFirstLogin", true);
        // Reads the box id from the stored join info, so that info must still be present when this
        // result arrives.
        intent.putExtra("boxId", LoginInfoData.getInstance().getJoinConferenceInfo().getBoxId());
        intent.setClass(mContext, EnterConferenceActivity.class);
        // NEW_TASK is required because mContext is the application context, not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);


    }

    //控制端当前请求页面
    private RCModelExtendUser nowSignUser;

    public RCModelExtendUser getNowSignUser() {
        return nowSignUser;
    }

    public void setNowSignUser(RCModelExtendUser nowSignUser) {
        this.nowSignUser = nowSignUser;
    }

    public RCRespTurnPageList getTrunPageList() {
        return trunPageList;
    }

    public void setTrunPageList(RCRespTurnPageList trunPageList) {
        this.trunPageList = trunPageList;
    }

    public RCRespCurrentPageInfo getCurrentPageInfo() {
        return currentPageInfo;
    }

    public void setCurrentPageInfo(RCRespCurrentPageInfo currentPageInfo) {
        this.currentPageInfo = currentPageInfo;
    }

    public RCReqUpdateTurnPageList getReqUpdateTurnPageList() {
        return reqUpdateTurnPageList;
    }

    public void setReqUpdateTurnPageList(RCReqUpdateTurnPageList reqUpdateTurnPageList) {
        this.reqUpdateTurnPageList = reqUpdateTurnPageList;
    }

    public RCReqUpdateTurnPageList getOriReqUpdateTurnPageList() {

        return oriReqUpdateTurnPageList;
    }

    public void setOriReqUpdateTurnPageList(RCReqUpdateTurnPageList oriReqUpdateTurnPageList) {
        this.oriReqUpdateTurnPageList = oriReqUpdateTurnPageList;
    }

    /**
     * Returns the live map. Clearing or replacing it changes which default photos addUser and
     * setmConferenceUserList reuse, and setting null makes both skip photo assignment.
     */
    public Map<Long, Integer> getUserPhotoList() {
        return userPhotoList;
    }

    public void setUserPhotoList(Map<Long, Integer> userPhotoList) {
        this.userPhotoList = userPhotoList;
    }

    /**
     * 往SharePreference中存入当前会议信息
     *
     * @param exitStatus  退出状态
     * @param conferrenId 会议ID
     * @param pcode       会议码
     * @param boxId       会议平板ID
     * @param name        会议名称
     * @param title       会议号
     * @param userId      用户id
     */
    public void setConfInfoToSP(Context cxt, boolean exitStatus, long conferrenId, String pcode, String boxId,
                                String name, String title, int userId, int productType) {
        // Each value is stored under its ConfInfoEnum key. getConfInfoFromSP casts them back to
        // the same types, so changing a type here needs the same change there.
        SharedPreUtils.put(cxt, ConfInfoEnum.EXIT_STATUS.getValue(), exitStatus);
        SharedPreUtils.put(cxt, ConfInfoEnum.CONFERENCE_ID.getValue(), conferrenId);
        SharedPreUtils.put(cxt, ConfInfoEnum.PCODE.getValue(), pcode);
        SharedPreUtils.put(cxt, ConfInfoEnum.BOXID.getValue(), boxId);
        SharedPreUtils.put(cxt, ConfInfoEnum.NAME.getValue(), name);
        SharedPreUtils.put(cxt, ConfInfoEnum.TITLE.getValue(), title);
        SharedPreUtils.put(cxt, ConfInfoEnum.USERID.getValue(), userId);
        SharedPreUtils.put(cxt, ConfInfoEnum.PRODUCTTYPE.getValue(), productType);
        // CONF_INSTANT_CONF_CLOCK is reset to 0 on every save.
        SharedPreUtils.put(cxt, "CONF_INSTANT_CONF_CLOCK", 0L);
    }

    /**
     * 从SharedPreference中获取当前会议信息
     */
    public ConfInfoEntity getConfInfoFromSP(Context cxt) {
        // When nothing has been saved, the defaults are: not exited, empty strings, id 0, user 0
        // and product type 1. ConfInfoEntity takes its arguments in the order exit, name, boxId,
        // pcode, id, title, user, product, which differs from setConfInfoToSP's parameter order.
        return new ConfInfoEntity((Boolean) SharedPreUtils.get(cxt, ConfInfoEnum.EXIT_STATUS.getValue(), false),
                (String) SharedPreUtils.get(cxt, ConfInfoEnum.NAME.getValue(), ""),
                (String) SharedPreUtils.get(cxt, ConfInfoEnum.BOXID.getValue(), ""),
                (String) SharedPreUtils.get(cxt, ConfInfoEnum.PCODE.getValue(), ""),
                (long) SharedPreUtils.get(cxt, ConfInfoEnum.CONFERENCE_ID.getValue(), 0L),
                (String) SharedPreUtils.get(cxt, ConfInfoEnum.TITLE.getValue(), ""),
                (int) SharedPreUtils.get(cxt, ConfInfoEnum.USERID.getValue(), 0),
                (int) SharedPreUtils.get(cxt, ConfInfoEnum.PRODUCTTYPE.getValue(), 1));
    }

    /**
     * 会议中退出状态
     */
    public boolean getExitStatus(Context cxt) {
        // Returns false when the flag has never been saved.
        return (boolean) SharedPreUtils.get(cxt, ConfInfoEnum.EXIT_STATUS.getValue(), false);
    }

    /**
     * Saving true updates only the flag. Saving false also resets every saved conference field to
     * its default (id 0, empty strings, user 0, product 1).
     */
    public void setExitStatus(Context cxt, boolean exitSatus) {
        SharedPreUtils.put(cxt, ConfInfoEnum.EXIT_STATUS.getValue(), exitSatus);
        if (!exitSatus) {
            setConfInfoToSP(cxt, false, 0L, "", "", "", "", 0, 1);
        }
    }

    /**
     * Each key string is the same as the constant's name. Changing a value changes the preference
     * key, so data saved under the old key is no longer found.
     */
    public enum ConfInfoEnum {
        EXIT_STATUS("EXIT_STATUS"),
        CONFERENCE_ID("CONFERENCE_ID"),
        PCODE("PCODE"),
        BOXID("BOXID"),
        NAME("NAME"),
        USERID("USERID"),
        TITLE("TITLE"),
        PRODUCTTYPE("PRODUCTTYPE");
        private String value;

        ConfInfoEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }


    //会议错误事件，弹出错误提示
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BoxInfoEvent event) {

        // Each matched type opens ErrorDialogActivity with an eventType extra. Types that match no
        // branch open nothing.
        if (event == null) {
            return;
        }
        Context context = getContext();
        Intent intent = new Intent(context, ErrorDialogActivity.class);
        intent.putExtra("eventType", event.getType());
        // NEW_TASK is needed because the context is the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if ("onPreviousConferenceError".equals(event.getType())) {

            CLogCatAdapter.i("onPreviousConferenceError", "begin onPreviousConferenceError");
            // The data is cast from CRCCommandRespWrapper to JoinConfState, and its conference id
            // and user id go to the dialog as extras.
            JoinConfState command = (JoinConfState) ((CRCCommandRespWrapper) event.getData()).getCommandData();
            intent.putExtra("lastConferenceId", command.getConferenceID());
            intent.putExtra("UserId", command.getUserID());
            context.startActivity(intent);

        } else if ("ERROR_CODE_MESSAGE_50731".equals(event.getType())) {
            CLogCatAdapter.i("onPreviousConferenceError", "begin ERROR_CODE_MESSAGE_50731");
            context.startActivity(intent);
        } else if ("ERROR_CODE_MESSAGE_50732".equals(event.getType())) {
            CLogCatAdapter.i("onPreviousConferenceError", "begin ERROR_CODE_MESSAGE_50732");
            context.startActivity(intent);
        } else if ("ERROR_CODE_MESSAGE_50735".equals(event.getType())) {
            CLogCatAdapter.i("onPreviousConferenceError", "begin ERROR_CODE_MESSAGE_50735");
            context.startActivity(intent);
        } else if ("ERROR_CODE_MESSAGE_50736".equals(event.getType())) {
            CLogCatAdapter.i("onPreviousConferenceError", "begin ERROR_CODE_MESSAGE_50736");
            context.startActivity(intent);
        } else if ("ERROR_CODE_MESSAGE_50737".equals(event.getType())) {
            CLogCatAdapter.i("onPreviousConferenceError", "begin ERROR_CODE_MESSAGE_50737");
            context.startActivity(intent);
        } else if ("ERROR_CODE_MESSAGE_50732".equals(event.getType())) {
            CLogCatAdapter.i("onPreviousConferenceError", "begin ERROR_CODE_MESSAGE_50732");
            context.startActivity(intent);
        } else if ("ERROR_CODE_MESSAGE_50751".equals(event.getType())) {
            CLogCatAdapter.i("onPreviousConferenceError", "begin ERROR_CODE_MESSAGE_50751");
            context.startActivity(intent);
        } else if ("ERROR_CODE_MESSAGE_50741".equals(event.getType())) {
            CLogCatAdapter.i("onPreviousConferenceError", "begin ERROR_CODE_MESSAGE_50741");
            context.startActivity(intent);
        } else if ("ERROR_CODE_MESSAGE_50705".equals(event.getType())) {
            CLogCatAdapter.i("onPreviousConferenceError", "begin ERROR_CODE_MESSAGE_50705");
            context.startActivity(intent);
        } else if ("ERROR_CODE_MESSAGE_50711".equals(event.getType())) {
            CLogCatAdapter.i("onPreviousConferenceError", "begin ERROR_CODE_MESSAGE_50711");
            JoinConfState command = (JoinConfState) ((CRCCommandRespWrapper) event.getData()).getCommandData();
            String msg = command.getMsg();
            CLogCatAdapter.i("onPreviousConferenceError", " ERROR_CODE_MESSAGE_50711  msg=" + msg);
            String advanceHours;
            try {
                // Reads advanceHours from the JSON in msg: {"advanceHours":"2"} gives "2", and a
                // missing key puts null. Gson reads a bare number such as 2 as a Double, so the
                // String cast fails, the catch runs and an empty string is sent instead, as it is
                // for malformed JSON.
                HashMap result = new Gson().fromJson(msg, HashMap.class);
                advanceHours = (String) result.get("advanceHours");
            } catch (Exception e) {
                e.printStackTrace();
                advanceHours = "";
            }
            intent.putExtra("advanceHours", advanceHours);
            context.startActivity(intent);
        } else if ("ERROR_CODE_MESSAGE_50710".equals(event.getType())) {
            CLogCatAdapter.i("onPreviousConferenceError", "begin ERROR_CODE_MESSAGE_50710");
            context.startActivity(intent);

        } else if ("ERROR_CODE_MESSAGE_50712".equals(event.getType())) {
            CLogCatAdapter.i("onPreviousConferenceError", "begin ERROR_CODE_MESSAGE_50712");
            context.startActivity(intent);
        } else if ("ERROR_CODE_MESSAGE_50734".equals(event.getType())) {
            CLogCatAdapter.i("onPreviousConferenceError", "begin ERROR_CODE_MESSAGE_50734");
            context.startActivity(intent);
        } else if ("ERROR_CODE_MESSAGE_50713".equals(event.getType())) {
            CLogCatAdapter.i("onPreviousConferenceError", "begin ERROR_CODE_MESSAGE_50713");
            context.startActivity(intent);
        } else if ("ERROR_CODE_MESSAGE_50715".equals(event.getType())) {
            CLogCatAdapter.i("onPreviousConferenceError", "begin ERROR_CODE_MESSAGE_50715");
            context.startActivity(intent);
        }


    }


    private boolean isMeetingEnter = false;
    private boolean isMeetingPreSetting = false;

    /**
     * Each flag is true only when its field equals 1. The refresh event then tells the UI to
     * reread the getters. The refresh comes back to this subscriber too, but its type does not
     * match, so it is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventListener(AdminEvent event) {

        if (event.getType().equals("ADMIN_CONTROL_MEETING")) {
            MasterEnter data = (MasterEnter) event.getData();
            isMeetingEnter = data.getIsMasterEnter()==1;
            isMeetingPreSetting = data.getHasMasterPreSetting()==1;
            EventBus.getDefault().post(new  AdminEvent(null, "ADMIN_CONTROL_MEETING_REFRESH_UI"));

        }
    }

    public boolean getIsMeetingEnter() {
        return isMeetingEnter;
    }

    public boolean getIsMeetingPreSetting() {
        return isMeetingPreSetting;
    }

    /**
     * 当前页面是否为演讲或屏幕模式
     */
    public boolean getIsSpeechOrScreenMode(){


        // Returns true only when both conference info and page info exist and the page mode is 16
        // or 32.
        if (currentConfInfo != null && currentPageInfo != null){

            if (currentPageInfo.getMode() == 16 || currentPageInfo.getMode() == 32  ){
                return true;
            }

        }


        return  false;
    }


    //会议事件处理
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onAttendeeListChangeCommand(AttendeeListChangeEvent event) {
        // Priority 1 makes EventBus deliver this event to this subscriber before subscribers with
        // the default priority 0 in the same thread mode.
        String type = event.getType();
        switch (type) {
            case "VIDEO_CHANGE_LIST_CHANGE":
                // The event's list is stored by reference, and the data must be that ArrayList
                // type for the cast. Other event types leave the list unchanged.
                videoChangeUsers = (ArrayList<RCModelChangeConfSomeOneVideoOrientation>) event.getData();
                break;
        }
    }

    /**
     * Searches in order and returns the first entry whose user id and video group id both match.
     * It returns null for a null or empty list, or when nothing matches.
     */
    public RCModelChangeConfSomeOneVideoOrientation getOrientationById(long eId, long videoGroupId) {

        if (videoChangeUsers == null || videoChangeUsers.size() <= 0) {
            return null;
        }
        int i = 0;
        while (i < videoChangeUsers.size()) {
            RCModelChangeConfSomeOneVideoOrientation videoOrientation = videoChangeUsers.get(i);
            if (videoOrientation.getUserId() == eId && videoOrientation.getUserVideoGroupId() == videoGroupId) {
               return videoOrientation;
            }
            i++;
        }
        return null;
    }
}
