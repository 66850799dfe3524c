/*
 * Presenter for the remote camera-control screen: it turns view actions into commands on the
 * WSUtil singleton and reads and writes shared conference state through the QSRemoteController
 * singleton. Replies from the box arrive later as EventBus events, which the @Subscribe methods
 * handle on the main thread by updating that shared state and calling back into the view. start()
 * must run first: it registers for events, then sends the initial device, user, preview and page
 * queries. stop() unregisters. Conference details are also fetched over HTTP with Retrofit and
 * cached in QSRemoteController.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlplatform.controlcameraactivity;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.internal.LinkedTreeMap;
import com.cydelix.cbremotecontrollerv2.sdk.impl.QSRemoteController;
import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseView;
import com.cydelix.cbremotecontrollerv2.sdk.impl.config.NetworkConfig;
import com.cydelix.cbremotecontrollerv2.sdk.impl.utils.AudioUtils;
import com.cydelix.cbremotecontrollerv2.sdk.impl.widgetview.confinfopop.ConfInfoPopData;
import com.cydelix.common.bean.CUserRole;
import com.cydelix.common.bean.ModelConferenceConfig;
import com.cydelix.common.bean.cmd1003.RCRespCurrentPageInfo;
import com.cydelix.common.bean.cmd1027.RCRespTurnPageList;
import com.cydelix.common.bean.cmd1033.RCBoxInfo;
import com.cydelix.common.bean.cmd2016.JoinConfState;
import com.cydelix.common.bean.ptz.RCModelAudioSelector;
import com.cydelix.common.bean.ptz.RCModelCameraConfig;
import com.cydelix.common.bean.ptz.RCMoudlCamera;
import com.cydelix.common.bean.ptz.RCRespBoxHardwareInfo;
import com.cydelix.common.bean.user.RCModelExtendUser;
import com.cydelix.common.events.AttendeeListChangeEvent;
import com.cydelix.common.events.BoxInfoEvent;
import com.cydelix.common.events.ConferenceEvent;
import com.cydelix.common.events.ControlPlatformEvent;
import com.cydelix.common.events.PreviewInfoListEvent;
import com.cydelix.common.events.WebSocketEvent;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.network.URLParaInterceptor;
import com.cydelix.common.utils.LanguageUtils;
import com.cydelix.common.websocket.WSUtil;
import com.cydelix.common.websocket.util.CRCCommandRespWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**集控远端主页面Presenter
 */
public class ControlPlatformPersenter implements ControlCameraActivityContract.Presenter {
    /**
     * Simple class name, used as the tag for every log line written here.
     */
    public static final String LOG_TAG = ControlPlatformPersenter.class.getSimpleName();

    /**
     * Number of cameras in the most recent non-null device info event; it is set to 0 when that
     * event carries no camera list.
     */
    private int currentContentDevCont = 0;
    private ControlCameraActivityContract.ControlCameraView controlCameraView;
    /**
     * Static, so the value is shared by all presenter instances. It tracks the last audio status
     * applied to the view and is reset to 0 when an audio-set reply reports an error.
     */
    public static int currentUserAudioType;

    /**
     * The view is held for the presenter's whole life and is not released in stop().
     */
    public ControlPlatformPersenter(ControlCameraActivityContract.ControlCameraView view) {
        controlCameraView = view;
    }

    @Override
    public void upDeviceListData() {
        // When bound, this only sends requests; the device list reaches the view later through the
        // "type_dev_info" event. When not bound, an info object with a null camera list is pushed
        // straight to the view so it shows no devices, and the voice state is refreshed from local
        // data.
        if (WSUtil.getInstance().isBinded()) {
            //绑定状态
            WSUtil.getInstance().upCameraOrDevInfoByR2Box();//这句话用来获取设备列表信息
            WSUtil.getInstance().queryUserList();
        } else {
            //没有绑定或者连接过
            RCRespBoxHardwareInfo boxHardWare = new RCRespBoxHardwareInfo();
            boxHardWare.setCameraConfig(null);
            controlCameraView.upDeviceListForUi(boxHardWare);
            controlCameraView.upVoiceState(getUserCurrentAudioState(), getUserCanSelectAudioType());
        }
    }

    /**
     *判断当前用户是否是主持人或主席
     * 4主持人 6主席
     */
    @Override
    public boolean isCompereUser() {
        // Returns false when the current user is not found in the conference user list; otherwise
        // only roles 4 and 6 count.
        RCModelExtendUser currentUser = QSRemoteController.getInstance().getCurrentUserFromList();
        if (currentUser == null) {
            return false;
        }
        return (int) currentUser.getUserRole() == 4 || (int) currentUser.getUserRole() == 6;
    }

    @Override
    public void exitConf() {
        // Only sends the request; nothing is returned here.
        WSUtil.getInstance().exitConfByR2Box();
    }

    @Override
    public void dissolutionConf() {
        // Only sends the request; nothing is returned here.
        WSUtil.getInstance().dissolutionConfByR2Box();
    }


    /**
     * 设置当前用户的音频状态
     *
     * @param type 音频类型
     * @param enable 音频参数
     */
    @Override
    public void setUserAudioState(int type, String enable) {
        // getUserId() returns "" when there is no join state, and Long.valueOf then throws
        // NumberFormatException. The catch block logs the join state instead of sending a request.
        try {
            RCModelAudioSelector modelAudioSelector = new RCModelAudioSelector();
            modelAudioSelector.setmAudioType(type);
            modelAudioSelector.setmUserID(Long.valueOf(getUserId()));
            modelAudioSelector.setmParam(enable);
            WSUtil.getInstance().setCurrentUserAudioState(modelAudioSelector);
        } catch (Exception e) {
            e.printStackTrace();
            JoinConfState state = QSRemoteController.getInstance().getJoinConfState();
            CLogCatAdapter.e(LOG_TAG, "buggly #9007 java.lang.NumberFormatException :" + state);
        }
    }

    @Override
    public boolean muteCurrentUser(boolean isMute) {
        // Returns true only when a mute or unmute request was actually sent. A refused unmute also
        // shows a message, while a refused mute returns false without any message.
        if (isMute) {
            if (AudioUtils.canMute(controlCameraView.getViewContext(), QSRemoteController.getInstance().getCurrentUserFromList(), null)) {
                //执行自己静音
                WSUtil.getInstance().muteMySelf(getUserId());
                return true;
            }
        } else {
            if (AudioUtils.canCancelMute(controlCameraView.getViewContext(), QSRemoteController.getInstance().getCurrentUserFromList())) {
                //取消自己静音
                WSUtil.getInstance().cancelMuteMySelf(getUserId());
                return true;
            } else {
                controlCameraView.showMessage(R.string.AUDIO_PSTN_MUTE_CONT);
            }
        }
        return false;
    }

    /**
     * 关闭某个用户音频
     */
    @Override
    public boolean closeUserAudio(String token) {
        // Returns whatever WSUtil reports for the request; token is the user ID string, as
        // closeCurrentUserAudio shows.
        return WSUtil.getInstance().closeUserAudio(token);
    }

    @Override
    public boolean closeCurrentUserAudio() {
        return closeUserAudio(getUserId());
    }

    @Override
    public String getUserId() {
        // Returns an empty string when not in a conference, so callers that parse the result as a
        // number must handle that case.
        JoinConfState currentState = QSRemoteController.getInstance().getJoinConfState();
        if (currentState == null) {
            return "";
        }
        return currentState.getUserID();
    }

    @Override
    public int getUserCanSelectAudioType() {
        // The AUV text must be a decimal integer for Integer.valueOf to succeed. The result is
        // always passed to upVoiceState together with the current audio status.
        JoinConfState currentState = QSRemoteController.getInstance().getJoinConfState();
        if (currentState == null) {
            return 0;
        }
        return Integer.valueOf(currentState.getAUV());
    }

    /**
     * 是否允许自己解除主持人设置的静音
     */
    @Override
    public boolean isAllowMySelfCancelCompereMute() {
        // Returns false when no conference config has been stored yet.
        ModelConferenceConfig conferenceInfo = QSRemoteController.getInstance().getCurrentConfInfo();
        if (conferenceInfo == null) {
            return false;
        }
        return conferenceInfo.isEnableRelieveMute();
    }

    @Override
    public boolean isCurrentConfCompereMuteOpen() {
        // Returns false when no conference config has been stored yet.
        ModelConferenceConfig conferenceInfo = QSRemoteController.getInstance().getCurrentConfInfo();
        if (conferenceInfo == null) {
            return false;
        }
        return conferenceInfo.isMute();
    }

    @Override
    public int getUserCurrentAudioState() {
        // Returns 0 when the current user is missing from the list; the type_audio_set error path
        // also uses 0 as the muted state.
        RCModelExtendUser user = QSRemoteController.getInstance().getCurrentUserFromList();
        if (user == null) {
            return 0;
        }
        CLogCatAdapter.d(LOG_TAG, "\u5f53\u524d\u53c2\u4f1a\u4eba\u7684ID:" + user.getUserId());
        return (int) user.getAudioStatus();
    }

    /**
     * 获取当前会议信息
     */
    @Override
    public ModelConferenceConfig getCurrentConfInfo() {
        // Returns the stored config, or null when none has been stored.
        ModelConferenceConfig conferenceInfo = QSRemoteController.getInstance().getCurrentConfInfo();
        if (conferenceInfo != null) {
            return conferenceInfo;
        }
        return null;
    }

    /**
     * 请求网络获取会议信息
     */
    @Override
    public void questConfInfo(final boolean isRefresh) {
        // Loading is shown first. It is dismissed in the number-parse failure branch only on a
        // refresh, in onFailure always, and on a response only on a refresh.
        if (controlCameraView != null) {
            controlCameraView.showLoading();
        }

        JoinConfState joinConfState = QSRemoteController.getInstance().getJoinConfState();
        if (joinConfState != null) {
            String conferenceID = joinConfState.getConferenceID();// 树莓派参会会议ID
            // Integer.parseInt throws NumberFormatException if the user ID or the UMS user ID is
            // empty or not numeric. In that case the request is logged and skipped.
            int userID;
            int cookiedID;
            try {
                userID = Integer.parseInt(joinConfState.getUserID());// 参会人ID
                cookiedID = Integer.parseInt(joinConfState.getUmsUserId());// ums平台树莓派参会人token
            } catch (NumberFormatException e) {
                CLogCatAdapter.e(LOG_TAG, "questConfInfo: user ID not numeric " + e.getMessage());
                if (controlCameraView != null && isRefresh) {
                    controlCameraView.dissmissLoading();
                }
                return;
            }
            // The conference's confId is sent as the second field of the request, which the log
            // line below labels appId.
            String password = joinConfState.getConfId();
            // language 参数判断规范：为空或   非中文  传   “En-us” 否则传  “Zh-cn”
            String language = LanguageUtils.isZh(controlCameraView.getViewContext()) ? "Zh-cn" : "En-us";
            CLogCatAdapter.e(LOG_TAG, "userID==" + userID + "appId==" + password + "language=" + language);
            //Log设置
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
                    new HttpLoggingInterceptor.Logger() {
                        @Override
                        public void log(String message) {
                            CLogCatAdapter.i("OkHttp", message);
                        }
                    });
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // A new OkHttpClient and Retrofit instance are built on every call, so requests do not
            // share a connection pool.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(new URLParaInterceptor("YOUR_APP_ID"))
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(NetworkConfig.getBaseUrlByEnv(2))
                    .build();
            // IConfNetRequests is turned into a live proxy here; the call below is asynchronous,
            // and its callbacks run after this method returns.
            IConfNetRequests netRequests = retrofit.create(IConfNetRequests.class);

            // The reply is stored only for a successful HTTP status, even when the body is null. The
            // popup (or, with no body, the error message) is shown and loading dismissed only when
            // isRefresh is true, so the start() call (false) just caches the info quietly.
            netRequests.questConfInfoNet2(new MeetingInfoReq(6, password, conferenceID, cookiedID, String.valueOf(userID), 0, language)).enqueue(new Callback<ConfInfoPopData>() {
                @Override
                public void onResponse(Call<ConfInfoPopData> call, Response<ConfInfoPopData> response) {
                    //成功的回传
                    if (response.isSuccessful()) {
                        QSRemoteController.getInstance().setCurrentNetConfInfo(response.body());
                    }
                    if (controlCameraView != null && isRefresh) {
                        controlCameraView.dissmissLoading();
                        controlCameraView.showConfInfoPop(response.body());
                    }
                }

                @Override
                public void onFailure(Call<ConfInfoPopData> call, Throwable t) {
                    // Unlike onResponse, this dismisses loading and shows an error even when
                    // isRefresh is false, so the quiet call from start() can still surface a
                    // failure.
                    if (controlCameraView != null) {
                        controlCameraView.dissmissLoading();
                    }
                    CLogCatAdapter.e(LOG_TAG, "\u8bf7\u6c42\u4f1a\u8bae\u4fe1\u606f\u65f6\u5019\u53d1\u751f\u610f\u5916" + t.getMessage());
                    controlCameraView.showMessage(R.string.confInfoPop_infoRequestError);
                }
            });
        } else {
            // Without a join state no request is sent, and the loading shown at the top stays up.
            CLogCatAdapter.e(LOG_TAG, "\u67e5\u8be2\u4f1a\u8bae\u4fe1\u606f\u5fc5\u8981\u6570\u636e\u4e0d\u5b58\u5728");
        }
    }

    @Override
    public void questBoxBaseInfo() {
        // The result of this call is reported back through a BoxInfoEvent, which onBoxInfoEvent
        // stores in QSRemoteController.
        if (WSUtil.getInstance() != null) {
            WSUtil.getInstance().questBoxBaseInfo();
            CLogCatAdapter.i(LOG_TAG, "questBoxBaseInfo");
        }
    }

    @Override
    public void start() {
        // Registration comes before the queries so that their replies are not missed. The
        // isRegistered check prevents EventBus from throwing on a second registration. The loading
        // shown here is dismissed by the type_dev_info handler.
        controlCameraView.showLoading();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        questBoxBaseInfo();
        //去获取设备列表
        WSUtil.getInstance().upCameraOrDevInfoByR2Box();
        //刷新当前用户的音频状态
        controlCameraView.upVoiceState(getUserCurrentAudioState(), getUserCanSelectAudioType());
        WSUtil.getInstance().queryUserList();
        WSUtil.getInstance().queryPreviewInfo();
        WSUtil.getInstance().getTurnPagePreviewList();
        //查询会议
        questConfInfo(false);
    }

    @Override
    public void stop() {
        // The guard lets stop() be called before start() or more than once without error.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 重连成功刷新设备列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MTPRestarEvent(ConferenceEvent event) {
        // When the box is bound, upDeviceListData already queries the user list, so that list is
        // requested twice after a reconnection.
        switch (event.getType()) {
            case "onReconnectionConferenceSuccess":
                CLogCatAdapter.i(LOG_TAG, "\u91cd\u8fde\u6210\u529f\u6536\u5230");
                upDeviceListData();
                WSUtil.getInstance().queryUserList();
                break;
        }
    }

    /**
     * 设备信息处理回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventTypeDevInfo(ControlPlatformEvent event) {
        // Dispatches on the event type string; types not listed here are ignored.
        switch (event.getType()) {
            case "type_dev_info":
                CLogCatAdapter.d(LOG_TAG, "\u6536\u5230\u786c\u4ef6\u8bbe\u5907\u5237\u65b0\u901a\u77e5");
                if (event.getData() != null) {
                    // sortForRule reorders the camera list in place, so the object passed to the
                    // view is already sorted.
                    RCRespBoxHardwareInfo hardwareInfo = (RCRespBoxHardwareInfo) event.getData();
                    CLogCatAdapter.e(LOG_TAG, "\u8bbe\u5907\u66f4\u65b0\u6570\u636e\u6210\u529f==\u83b7\u5f97\u8bbe\u5907\u4e2a\u6570\uff1a" + (hardwareInfo.getCameraConfig() == null ? "0\u4e2a" : (String.valueOf(hardwareInfo.getCameraConfig().size()) + "\u4e2a")));
                    //设备数量
                    currentContentDevCont = hardwareInfo.getCameraConfig() == null ? 0 : hardwareInfo.getCameraConfig().size();
                    if (controlCameraView != null) {
                        //对获取的设备列表进行排序
                        sortForRule(hardwareInfo);
                        controlCameraView.upDeviceListForUi(hardwareInfo);
                    }
                } else {
                    CLogCatAdapter.e(LOG_TAG, "\u786c\u4ef6\u8bbe\u5907\u5237\u65b0\u8fd4\u56de\u6570\u636e\u4e3a\u7a7a");
                }
                // Loading is dismissed whether or not the event carried data.
                controlCameraView.dissmissLoading();
                break;
            case "type_dev_change"://设备插拔改变
                CLogCatAdapter.d(LOG_TAG, "\u6536\u5230\u8bbe\u5907\u63d2\u62d4\u6539\u53d8.");
                // instanceof is false for null, so inside this branch rcMoudlCamera is never null.
                // The device list is refreshed after any plug event, even one whose data is not a
                // camera.
                if (event.getData() instanceof RCMoudlCamera) {
                    RCMoudlCamera rcMoudlCamera = (RCMoudlCamera) event.getData();
                    if (rcMoudlCamera != null && rcMoudlCamera.isPlugin() && controlCameraView != null) {
                        controlCameraView.showMessage(R.string.MESSAGE_DEV_PLUG_IN);
                    } else if (rcMoudlCamera != null && !rcMoudlCamera.isPlugin()) {
                        if (controlCameraView != null) {
                            controlCameraView.topToastShow(R.string.MESSAGE_DEV_NOHAVE_CAMERA, 1, 0L);
                            controlCameraView.showMessage(R.string.MESSAGE_DEV_PLUG_OUT);
                        }

                    }
                }
                upDeviceListData();
                break;
            case "type_audio_set":    //当前用户的声音是否可用，分为麦克风的可用，分为扬声器的可用状态。
                CLogCatAdapter.d(LOG_TAG, "\u6536\u5230\u97f3\u9891\u8c03\u6574\u901a\u77e5");
                // A result of 0 means success, and only then is the payload read as an audio
                // selector.
                CRCCommandRespWrapper response = (CRCCommandRespWrapper) event.getData();
                if (response != null && response.getResult() == 0) {
                    RCModelAudioSelector modelAudioSelector = (RCModelAudioSelector) response.getCommandData();
                    //modelAudioSelector可为空，整个回传都没有其实都是错的
                    if (modelAudioSelector != null) {
                        controlCameraView.upVoiceState((int) modelAudioSelector.getmAudioStatus(), getUserCanSelectAudioType());
                        currentUserAudioType = (int) modelAudioSelector.getmAudioStatus();
                        CLogCatAdapter.e(LOG_TAG, "\u97f3\u9891\u56de\u4f20\u6570\u636e\u6b63\u5e38==\u5f53\u524d\u7528\u6237\u97f3\u9891\u72b6\u6001\u662f" + (int) modelAudioSelector.getmAudioStatus() + "\u53ef\u9009\u62e9\u7684\u97f3\u9891\u72b6\u6001\u662f" + getUserCanSelectAudioType());
                    } else {
                        controlCameraView.showMessage("\u97f3\u9891\u540c\u6b65\u5931\u8d25");
                    }
                } else {
                    CLogCatAdapter.e(LOG_TAG, "\u8bbe\u7f6e\u97f3\u9891\u72b6\u6001\u8fd4\u56de\u9519\u8bef\u7801");
                    // On any error, the view and the static field are both forced to 0, the muted
                    // state.
                    controlCameraView.upVoiceState(0, getUserCanSelectAudioType());//直接给一个0状态 静音
                    CLogCatAdapter.e(LOG_TAG, "\u4ece\u5217\u8868\u83b7\u53d6\u5f53\u524d\u7528\u6237\u97f3\u9891\u72b6\u6001,\u7528\u4e8e\u9a8c\u8bc1\u662f\u5426\u97f3\u9891\u5df2\u7ecf\u540c\u6b65\u7ed9\u5217\u8868==" + getUserCurrentAudioState());
                    currentUserAudioType = 0;
                    // Example: result 1203 returns with no message. Any other code shows its
                    // mapped text, unless getErrorStr maps it to an empty string. A null response
                    // always shows a fixed message.
                    if (response != null && (int) response.getResult() == 1203) {
                        return;
                    } else {
                        if (response == null || !TextUtils.isEmpty(SelectVoiceErrorCode.getErrorStr(QSRemoteController.getInstance().getContext(), (int) response.getResult())))
                            controlCameraView.showMessage(response == null ? ":\u56de\u4f20\u4e3a\u7a7a" : SelectVoiceErrorCode.getErrorStr(QSRemoteController.getInstance().getContext(), (int) response.getResult()));
                    }
                }
                break;

            case "type_exit_conf_prepare"://退会准备的回调
                CLogCatAdapter.d(LOG_TAG, "\u6536\u5230\u9000\u4f1a\u51c6\u5907");
                // The reply's result code itself is passed to the view as the prepare tag.
                CRCCommandRespWrapper repareResult = (CRCCommandRespWrapper) event.getData();
                long prepareTag = repareResult.getResult();
                if (controlCameraView != null) {
                    controlCameraView.exitConfPrepare(prepareTag);
                }
                break;
            case "type_exit_conf_official"://正式退会回调
                controlCameraView.dissmissLoading();
                CLogCatAdapter.d(LOG_TAG, "\u6536\u5230\u6b63\u5f0f\u9000\u4f1a");
                CRCCommandRespWrapper officialResult = (CRCCommandRespWrapper) event.getData();//退会的原因 tag
                // The command data is an untyped Gson map, so the numeric "LeaveConfReason" field
                // arrives as a Double and is narrowed to long.
                LinkedTreeMap<String, Double> map = (LinkedTreeMap<String, Double>) officialResult.getCommandData();
                long officialTag = map.get("LeaveConfReason").longValue();
                if (controlCameraView != null) {
                    controlCameraView.exitConf(officialTag);
                }
                // After the view is told, conference teardown follows: auto-restart is switched
                // off, MTP is stopped, the in-conference and password-entry flags are cleared, and
                // the exit status is reset.
                WSUtil.getInstance().setDoRestart(false);
                WSUtil.getInstance().stopMtp();
                WSUtil.setInConf(false);
                WSUtil.setInEnterPwd(false);
                QSRemoteController.getInstance().setExitStatus(QSRemoteController.getInstance().getContext(), false);
                break;
            case "type_conf_user_list_change"://当前参会列表发生改变
                CLogCatAdapter.d(LOG_TAG, "\u53c2\u4f1a\u5217\u8868\u53d1\u751f\u6539\u53d8");
                // The user is read from the list stored in QSRemoteController, so this relies on
                // that list already being updated before the event is posted.
                RCModelExtendUser currentUser = QSRemoteController.getInstance().getCurrentUserFromList();
                if (currentUser != null) {
                    long audioStatus = currentUser.getAudioStatus();
                    CLogCatAdapter.d(LOG_TAG, "\u6b64\u65f6\u53c2\u4f1a\u5217\u8868\u4e2d,\u5f53\u524d\u7528\u6237\u7684\u97f3\u9891\u72b6\u6001\u662f" + audioStatus);
                    controlCameraView.upVoiceState((int) audioStatus, getUserCanSelectAudioType());
                    currentUserAudioType = (int) audioStatus;
                } else {
                    CLogCatAdapter.d(LOG_TAG, "\u5f53\u524d\u7528\u6237\u5217\u8868\u672a\u627e\u5230\u5f53\u524d\u7528\u6237");
                }
                break;
            case "type_conf_info_change"://会议信息发生变更
                CLogCatAdapter.d(LOG_TAG, "\u6536\u5230\u4f1a\u8bae\u4fe1\u606f\u53d1\u751f\u53d8\u66f4");
                CRCCommandRespWrapper infoChangeResult = (CRCCommandRespWrapper) event.getData();
                // The payload is only checked for null. The audio values shown are then read again
                // from QSRemoteController, not from this payload.
                ModelConferenceConfig modelConferenceConfig = (ModelConferenceConfig) infoChangeResult.getCommandData();
                if (modelConferenceConfig != null) {
                    controlCameraView.upVoiceState(getUserCurrentAudioState(), getUserCanSelectAudioType());
                    currentUserAudioType = getUserCurrentAudioState();
                    CLogCatAdapter.e(LOG_TAG, "\u4f1a\u8bae\u4fe1\u606f\u5237\u65b0\u540e\u7684\u5f53\u524d\u7528\u6237\u97f3\u9891\u72b6\u6001:" + getUserCurrentAudioState() + "\u5f53\u524d\u7528\u6237\u53ef\u9009\u62e9\u97f3\u9891\u79cd\u7c7b\u4e3a" + getUserCanSelectAudioType());
                } else {
                    CLogCatAdapter.e(LOG_TAG, "\u4f1a\u8bae\u4fe1\u606f\u56de\u4f20\u4fe1\u606f\u4e3a\u7a7a");
                }
                break;

        }
    }

    /**
     * 摄像头类型为1的保留在前，其余类型的移到列表末尾
     *
     * @param cameraList
     */
    private void sortForRule(RCRespBoxHardwareInfo cameraList) {
        // Moves every camera whose type is not 1 to the end of the list and keeps each group in
        // its original order. Example: types [2,1,3,1] leave [1,1] after the loop, then [2,3] is
        // appended to give [1,1,2,3]. The list must support Iterator.remove.
        ArrayList<RCModelCameraConfig> tempCameraList = new ArrayList<>();
        if (cameraList.getCameraConfig() == null || cameraList.getCameraConfig().size() <= 0) {
            return;
        }
        Iterator<RCModelCameraConfig> itCamera = cameraList.getCameraConfig().iterator();
        while (itCamera.hasNext()) {
            RCModelCameraConfig cameraConfig = itCamera.next();
            if (cameraConfig.getCameraType() == 1) {//类型为1的保留原位
                continue;
            }
            tempCameraList.add(cameraConfig);
            itCamera.remove();
        }
        if (tempCameraList.size() > 0) {
            cameraList.getCameraConfig().addAll(tempCameraList);
        }
    }

    @Override
    public BaseView getView() {
        return controlCameraView;
    }

    /**
     * 获取会议列表的回调及处理
     * **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttendeeListChangeCommand(AttendeeListChangeEvent event) {

        // Replaces the whole stored attendee list with the event's list.
        if ("ATTENDEE_LIST_CHANGE".equals(event.getType())) {
            QSRemoteController.getInstance().setmConferenceUserList((ArrayList<RCModelExtendUser>) event.getData());
        }
    }

    /**
     * 获取当前预览信息的回调及处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueryPreviewInfoCommand(PreviewInfoListEvent event) {
        // EventBus delivers each PreviewInfoListEvent to all three methods that take this type, so
        // each one filters by type string.
        if ("PREVIEW_INFO".equals(event.getType())) QSRemoteController.getInstance().setCurrentPageInfo((RCRespCurrentPageInfo) event.getData());
    }

    /**
     * 获得turnPageList
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTurnPageViewListCommand(PreviewInfoListEvent event) {
        // Stores the turn-page list only for the "TURNPAGE_INFO" type.
        if ("TURNPAGE_INFO".equals(event.getType())) QSRemoteController.getInstance().setTrunPageList((RCRespTurnPageList) event.getData());
    }

    /** app和盒子成功绑定之后盒子返回的一些信息 **/
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onBoxInfoEvent(BoxInfoEvent boxInfoEvent) {
        // Being sticky, a box info event posted before registration is delivered as soon as
        // start() registers. The first case has no break, so after storing box info it also runs
        // the join-state check that shows or hides the conference info button.
        switch (boxInfoEvent.getType()) {
            case "onQuestBoxBaseInfo":
                onQuestBoxBaseInfo((RCBoxInfo) boxInfoEvent.getData());
                // This clears every sticky event on the default bus, not only this box info event.
                EventBus.getDefault().removeAllStickyEvents();
            case "onSyncJoinConfInfo":
            {
                JoinConfState joinConfState = QSRemoteController.getInstance().getJoinConfState();
                if (joinConfState != null) {
                    CLogCatAdapter.d(ControlPlatformPersenter.class.getSimpleName(), "onSyncJoinConfInfo EVENT:" + "joinConfState " + joinConfState.toString());
                    CLogCatAdapter.d(ControlPlatformPersenter.class.getSimpleName(), "onSyncJoinConfInfo EVENT:" + "ShowConfInfoBtn VISIBLE");
                    controlCameraView.goneOrShowConfInfoBtn(View.VISIBLE);
                } else {
                    CLogCatAdapter.d(ControlPlatformPersenter.class.getSimpleName(), "onSyncJoinConfInfo EVENT:" + "joinConfState = null");
                    CLogCatAdapter.d(ControlPlatformPersenter.class.getSimpleName(), "onSyncJoinConfInfo EVENT:" + "ShowConfInfoBtn GONE");
                    controlCameraView.goneOrShowConfInfoBtn(View.GONE);
                }
            }
            return;
        }
    }

    /**
     * 获取到的盒子硬件的一些基础信息
     * @param info
     */
    private void onQuestBoxBaseInfo(RCBoxInfo info) {
        // A null info is ignored, so any earlier box info stays stored.
        if (info != null) {
            QSRemoteController.getInstance().setRCBoxInfo(info);
        }
    }

    /** 用户状态发生变化 **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttendeeStateChange(PreviewInfoListEvent event) {

        // Finds the stored user with the same ID and updates it. If that user is the current user,
        // isMaster holds, and their stored role is higher than the incoming role, the role becomes
        // 16 and none of the other fields are copied. Otherwise every listed field is copied from
        // the event.
        if ("ATTENDEESTATE_CHANGE".equals(event.getType())) {
            RCModelExtendUser user = (RCModelExtendUser) event.getData();
            if (user != null) {
                List<RCModelExtendUser> userList = QSRemoteController.getInstance().getmConferenceUserList();
                if (userList != null) {
                    for (RCModelExtendUser modelExtendUser : userList) {
                        if (modelExtendUser.getUserId() == user.getUserId()) {
                            if (modelExtendUser.getUserId() == QSRemoteController.getInstance().getCurrentUserId()
                                    && CUserRole.isMaster(modelExtendUser.getUserRole())
                                    && modelExtendUser.getUserRole() > user.getUserRole()) {
                                //升级处理 角色16
                                modelExtendUser.setUserRole(16L);
                                QSRemoteController.getInstance().setLastBoxMasterId(modelExtendUser.getUserId());
                            } else {
                                modelExtendUser.setUserRole(user.getUserRole());
                                modelExtendUser.setUserType(user.getUserType());
                                modelExtendUser.setUserClientType(user.getUserClientType());
                                modelExtendUser.setUserCustomRole(user.getUserCustomRole());
                                modelExtendUser.setAudioStatus(user.getAudioStatus());
                                modelExtendUser.setBoxVersion(user.getBoxVersion());
                                modelExtendUser.setUmsUserId(user.getUmsUserId());
                                modelExtendUser.setMultiClient(user.isMultiClient());
                                modelExtendUser.setMediaShareStatus(user.getMediaShareStatus());
                                modelExtendUser.setMediaName(user.getMediaName());
                                modelExtendUser.setUserName(user.getUserName());
                                modelExtendUser.setMcuSuperior(user.getMcuSuperior());
                                modelExtendUser.setMcuDisplay(user.getMcuDisplay());
                                modelExtendUser.setMcuUuid(user.getMcuUuid());
                                modelExtendUser.setDesktopId(user.getDesktopId());
                                modelExtendUser.setMediaId(user.getMediaId());
                                modelExtendUser.setWhiteId(user.getWhiteId());
                                modelExtendUser.setCameraList(user.getCameraList());
                            }
                            break;
                        }
                    }
                }

                // The voice state is refreshed after any attendee change. The device list is
                // reloaded only when the change concerns the current user.
                if(controlCameraView != null) {
                    controlCameraView.upVoiceState(getUserCurrentAudioState(), getUserCanSelectAudioType());
                }
                if (user.getUserId() == QSRemoteController.getInstance().getCurrentUserId()) {
                    upDeviceListData();
                }
            }
        }
    }

    /** 连接被踢出时退出控制 **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectKickOut(WebSocketEvent webSocketEvent) {
        // The exit status is reset before the view is told to leave control.
        if (webSocketEvent.getType().equals("CONNECT_KICKOUT")) {
            QSRemoteController.getInstance().setExitStatus(controlCameraView.getViewContext(), false);
            controlCameraView.exitControl();
        }
    }
}
