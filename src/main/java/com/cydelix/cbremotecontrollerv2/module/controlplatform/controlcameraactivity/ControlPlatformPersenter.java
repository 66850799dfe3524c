/*
 * Presenter for the camera-control screen: it sends the user's actions (exit, dissolve, mute,
 * audio selection, device and user-list refresh) to the box through the RemoteControlMTPUtil
 * singleton, and it reads the current user, join state and conference config from the
 * RemoteControllerApplication singleton. Between start() and stop() it is registered on the
 * default EventBus, and the box's replies arrive as events whose handlers update the device list,
 * voice state and exit flow on the view. Conference details come separately from an HTTP call
 * through Retrofit. The static currentUserAudioType holds the last audio state seen by any
 * instance's handlers.
 */
package com.cydelix.cbremotecontrollerv2.module.controlplatform.controlcameraactivity;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.internal.LinkedTreeMap;
import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.RemoteControllerApplication;
import com.cydelix.cbremotecontrollerv2.base.BaseView;
import com.cydelix.cbremotecontrollerv2.utils.AudioUtils;
import com.cydelix.cbremotecontrollerv2.widgetview.confinfopop.ConfInfoPopData;
import com.cydelix.common.bean.CUserRole;
import com.cydelix.common.bean.ModelConferenceConfig;
import com.cydelix.common.bean.cmd1033.RCBoxInfo;
import com.cydelix.common.bean.cmd2016.JoinConfState;
import com.cydelix.common.bean.ptz.RCModelAudioSelector;
import com.cydelix.common.bean.ptz.RCMoudlCamera;
import com.cydelix.common.bean.ptz.RCRespBoxHardwareInfo;
import com.cydelix.common.bean.user.RCModelExtendUser;
import com.cydelix.common.events.AttendeeListChangeEvent;
import com.cydelix.common.events.BoxInfoEvent;
import com.cydelix.common.events.ConferenceEvent;
import com.cydelix.common.events.ControlPlatformEvent;
import com.cydelix.common.events.PreviewInfoListEvent;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.mtp.RemoteControlMTPUtil;
import com.cydelix.common.mtp.util.CRCCommandRespWrapper;
import com.cydelix.common.utils.LanguageUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ControlPlatformPersenter implements ControlCameraActivityContract.Presenter {
    public static final String LOG_TAG = ControlPlatformPersenter.class.getSimpleName();
    private ControlCameraActivityContract.ControlCameraView controlCameraView;
    /**
     * Static, so every presenter instance shares it; audio-set, conference-info and user-list
     * events write it, and a failed audio set resets it to 0.
     */
    public static int currentUserAudioType;
    /**
     * Number of camera configs in the last type_dev_info event, or 0 when that list was null; it
     * is written only in that handler.
     */
    private int currentContentDevCont = 0;

    public ControlPlatformPersenter(ControlCameraActivityContract.ControlCameraView controlCameraView) {
        this.controlCameraView = controlCameraView;
    }

    @Override
    public void upDeviceListData() {
        // When the controller is bound, the device info and user list are only requested here and
        // reach the UI later through event handlers; otherwise an empty device list and locally
        // known voice state are pushed at once.
        if (RemoteControlMTPUtil.getInstance().isBindedToBox()) {
            RemoteControlMTPUtil.getInstance().upCameraOrDevInfoByR2Box();
            RemoteControlMTPUtil.getInstance().queryUserList();
        } else {
            RCRespBoxHardwareInfo rcRespBoxHardwareInfo = new RCRespBoxHardwareInfo();
            rcRespBoxHardwareInfo.setCameraConfig(null);  // 只要列表为空就行
            controlCameraView.upDeviceListForUi(rcRespBoxHardwareInfo);
            controlCameraView.upVoiceState(getUserCurrentAudioState(), getUserCanSelectAudioType());
        }
    }

    @Override
    public boolean isCompereUser() {
        RCModelExtendUser rcModelExtendUser = RemoteControllerApplication.getInstance().getCurrentUserFromList();
        if (rcModelExtendUser == null) return false;
        // A missing current user counts as not a compere; only role values 4 and 6 return true.
        return (int) rcModelExtendUser.getUserRole() == 4 || (int) rcModelExtendUser.getUserRole() == 6;
    }

    @Override
    public void exitConf() {
        RemoteControlMTPUtil.getInstance().exitConfByR2Box();
    }

    @Override
    public void dissolutionConf() {
        RemoteControlMTPUtil.getInstance().dissolutionConfByR2Box();
    }

    @Override
    public void setUserAudioState(int param, String userId) {
        RCModelAudioSelector rcModelAudioSelector = new RCModelAudioSelector();
        rcModelAudioSelector.setmAudioType(param);
        // getUserId returns "" when no join state exists yet; no command is sent then.
        String currentUserId = getUserId();
        if (TextUtils.isEmpty(currentUserId)) {
            CLogCatAdapter.e(LOG_TAG, "setUserAudioState: no join state");
            return;
        }
        // Long.valueOf throws NumberFormatException if the join state's user id is not a decimal
        // number.
        rcModelAudioSelector.setmUserID(Long.valueOf(currentUserId));
        rcModelAudioSelector.setmParam(userId);

        RemoteControlMTPUtil.getInstance().setCurrentUserAudioState(rcModelAudioSelector);
    }

    @Override
    public boolean muteCurrentUser(boolean isSelect) {
        // isSelect true means mute and false means unmute; in both cases the AudioUtils check can
        // refuse, and then false is returned with no command sent.
        if (isSelect) {
            if (!AudioUtils.canMute(controlCameraView.getViewContext(),
                    RemoteControllerApplication.getInstance().getCurrentUserFromList(),
                    null)) {
                return false;
            }
            // With no join state, getUserId yields "" and that empty id is what gets sent.
            RemoteControlMTPUtil.getInstance().muteMySelf(getUserId());
        } else {
            if (!AudioUtils.canCancelMute(controlCameraView.getViewContext(),
                    RemoteControllerApplication.getInstance().getCurrentUserFromList())) {
                // Only a refused unmute shows a message here; a refused mute returns false
                // silently.
                controlCameraView.showMessage(R.string.AUDIO_PSTN_MUTE_CONT);
                return false;
            }
            RemoteControlMTPUtil.getInstance().cancelMuteMySelf(getUserId());
        }
        return true;
    }

    @Override
    public boolean closeUserAudio(String userId) {
        return RemoteControlMTPUtil.getInstance().closeUserAudio(userId);
    }

    @Override
    public boolean closeCurrentUserAudio() {
        // Without a join state, this passes "" as the user id.
        return closeUserAudio(getUserId());
    }

    @Override
    public String getUserId() {
        JoinConfState joinConfState = RemoteControllerApplication.getInstance().getJoinConfState();
        // "" stands for "no join state"; setUserAudioState checks for it before sending anything.
        if (joinConfState == null) return "";

        return joinConfState.getUserID();
    }

    @Override
    public int getUserCanSelectAudioType() {
        JoinConfState joinConfState = RemoteControllerApplication.getInstance().getJoinConfState();
        if (joinConfState == null) return 0;
        // Returns 0 without a join state; Integer.valueOf throws NumberFormatException if AUV is
        // not a decimal string.
        return Integer.valueOf(joinConfState.getAUV());
    }

    @Override
    public boolean isAllowMySelfCancelCompereMute() {
        ModelConferenceConfig rcConfModel = RemoteControllerApplication.getInstance().getCurrentConfInfo();
        if (rcConfModel == null) return false;
        return rcConfModel.isEnableRelieveMute();
    }

    @Override
    public boolean isCurrentConfCompereMuteOpen() {
        ModelConferenceConfig rcConfModel = RemoteControllerApplication.getInstance().getCurrentConfInfo();
        if (rcConfModel == null) return false;
        return rcConfModel.isMute();
    }

    /**
     * @describe 直接从列表获取音频状态
     */
    @Override
    public int getUserCurrentAudioState() {
        RCModelExtendUser rcModelExtendUser = RemoteControllerApplication.getInstance().getCurrentUserFromList();
        // A user missing from the attendee list reads as audio state 0, the same value a failed
        // audio set falls back to.
        if (rcModelExtendUser == null) return 0;
        CLogCatAdapter.d(LOG_TAG,"当前参会人的ID:" + rcModelExtendUser.getUserId());
        return (int) rcModelExtendUser.getAudioStatus();
    }

    @Override
    public ModelConferenceConfig getCurrentConfInfo() {
        ModelConferenceConfig rcConfModel = RemoteControllerApplication.getInstance().getCurrentConfInfo();
        // Same as returning the application's config directly; null when no conference config is
        // held.
        if(rcConfModel != null) return rcConfModel;
        return null;
    }

    @Override
    public void questConfInfo(boolean ifShowPop) {
        // Loading is shown on every call, but the success path dismisses it only when ifShowPop is
        // true; with false, for example from start(), another handler must dismiss it.
        if (controlCameraView != null) {
            controlCameraView.showLoading();
        }
        JoinConfState joinConfState = RemoteControllerApplication.getInstance().getJoinConfState();
        if (joinConfState != null) {
            String userID = joinConfState.getUserID();
            String confNum = joinConfState.getConferenceID();
            // The language tag follows the view's locale: "zh_CN" when LanguageUtils reports
            // Chinese, otherwise "en-us".
            String language = "";
            if (LanguageUtils.isZh(controlCameraView.getViewContext())) {
                language = "zh_CN";
            } else {
                language = "en-us";
            }
            CLogCatAdapter.e(LOG_TAG, "userID==" + userID + "appId==" + confNum + "language=" + language);
            // A new Retrofit client is built for each request, with Gson converting the JSON reply
            // into ConfInfoPopData.
            retrofit2.Retrofit retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl("https://uniform.example/")
                    .build();
            // The request is asynchronous; enqueue returns at once and exactly one of the two
            // callbacks below runs later.
            retrofit.create(IConfNetRequests.class).questConfInfoNet("6", confNum, userID, "0", language)
                    .enqueue(new Callback<ConfInfoPopData>() {
                        @Override
                        public void onResponse(Call<ConfInfoPopData> call, Response<ConfInfoPopData> response) {
                            // The response body is stored only for a 2xx reply, even when it is null.
                            if (response.isSuccessful()) {
                                RemoteControllerApplication.getInstance().setCurrentNetConfInfo(response.body());
                            }
                            // The popup is shown even for a non-2xx reply, in which case the body
                            // passed is null.
                            if (controlCameraView != null && ifShowPop) {
                                controlCameraView.dissmissLoading();
                                controlCameraView.showConfInfoPop(response.body());
                            }
                        }

                        @Override
                        public void onFailure(Call<ConfInfoPopData> call, Throwable t) {
                            // Failure dismisses loading and shows the error message whatever
                            // ifShowPop is.
                            if (controlCameraView != null) {
                                controlCameraView.dissmissLoading();
                            }
                            CLogCatAdapter.e(LOG_TAG, "请求会议信息时候发生意外" + t.getMessage());
                            controlCameraView.showMessage(R.string.confInfoPop_infoRequestError);
                        }
                    });
        } else {
            // No join state means no conference id or user id to query with, so no request is
            // made.
            CLogCatAdapter.e(LOG_TAG, "查询会议信息必要数据不存在");
        }
    }

    @Override
    public void questBoxBaseInfo() {
        if (RemoteControlMTPUtil.getInstance() != null) {
            RemoteControlMTPUtil.getInstance().questBoxBaseInfo();
            CLogCatAdapter.i(LOG_TAG, "questBoxBaseInfo");
        }
    }

    @Override
    public void start() {
        // Registering on EventBus before issuing the requests means replies posted by their
        // handlers reach this presenter; the voice state is first drawn from the local list and
        // then refined as events arrive.
        controlCameraView.showLoading();
        EventBus.getDefault().register(this);
        questBoxBaseInfo();
        RemoteControlMTPUtil.getInstance().upCameraOrDevInfoByR2Box();
        controlCameraView.upVoiceState(getUserCurrentAudioState(), getUserCanSelectAudioType());
        RemoteControlMTPUtil.getInstance().queryUserList();
        questConfInfo(false);
    }

    @Override
    public void stop() {
        // After this no handler here runs, so replies to requests still in flight are no longer
        // applied to the view.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public BaseView getView() {
        return controlCameraView;
    }

    @Subscribe
    public void MTPRestarEvent(ConferenceEvent conferenceEvent) {
        switch (conferenceEvent.getType()) {
            // Only reconnection success is handled; when bound, upDeviceListData already queries
            // the user list, so the query is issued twice.
            case "onReconnectionConferenceSuccess":
                CLogCatAdapter.i(LOG_TAG, "重连成功收到");
                upDeviceListData();
                RemoteControlMTPUtil.getInstance().queryUserList();
                break;
        }
    }

    /**
     * 分发控制台事件：设备刷新、设备插拔、音频设置、退会、参会列表及会议信息变化
     */
    @Subscribe
    public void eventTypeDevInfo(ControlPlatformEvent controlPlatformEvent) {
        // The event type string decides how getData() is cast; data of another type for a given
        // case throws ClassCastException.
        switch (controlPlatformEvent.getType()) {
            case "type_dev_info":
                CLogCatAdapter.d(LOG_TAG, "收到硬件设备刷新通知");
                if (controlPlatformEvent.getData() != null) {
                    RCRespBoxHardwareInfo rcRespBoxHardwareInfo = (RCRespBoxHardwareInfo) controlPlatformEvent.getData();
                    CLogCatAdapter.e(LOG_TAG, "设备更新数据成功==获得设备个数：" + (rcRespBoxHardwareInfo.getCameraConfig()
                            == null ? "0个" : String.valueOf(rcRespBoxHardwareInfo.getCameraConfig().size()) + "个"));
                    // A null camera list counts as zero devices, matching the "0个" log above.
                    currentContentDevCont = rcRespBoxHardwareInfo.getCameraConfig() == null
                            ? 0 : rcRespBoxHardwareInfo.getCameraConfig().size();
                    if (controlCameraView != null) {
                        controlCameraView.upDeviceListForUi(rcRespBoxHardwareInfo);
                    }
                } else {
                    CLogCatAdapter.e(LOG_TAG, "硬件设备刷新返回数据为空");
                }
                // Loading is dismissed whether or not the event carried data.
                controlCameraView.dissmissLoading();
                break;
            case "type_audio_set":
                CLogCatAdapter.d(LOG_TAG, "收到音频调整通知");
                CRCCommandRespWrapper cRCCommandRespWrapper = (CRCCommandRespWrapper) controlPlatformEvent.getData();
                // Only a non-null reply with result exactly 0 counts as success; anything else
                // takes the error path below.
                if (cRCCommandRespWrapper != null && cRCCommandRespWrapper.getResult() == 0L) {
                    RCModelAudioSelector rcModelAudioSelector = (RCModelAudioSelector) cRCCommandRespWrapper.getCommandData();
                    if (rcModelAudioSelector != null) {
                        controlCameraView.upVoiceState((int) rcModelAudioSelector.getmAudioStatus(), getUserCanSelectAudioType());
                        currentUserAudioType = (int) rcModelAudioSelector.getmAudioStatus();
                        CLogCatAdapter.e(LOG_TAG, "音频回传数据正常==当前用户音频状态是" + (int) rcModelAudioSelector.getmAudioStatus()
                                + "可选择的音频状态是" + getUserCanSelectAudioType());
                    } else {
                        // A success reply without command data leaves the shown state and
                        // currentUserAudioType unchanged.
                        controlCameraView.showMessage("音频同步失败");
                    }
                } else {
                    CLogCatAdapter.e(LOG_TAG, "设置音频状态返回错误码");
                    // Any failed reply resets both the view and currentUserAudioType to audio
                    // state 0, whatever the state was before.
                    controlCameraView.upVoiceState(0, getUserCanSelectAudioType());
                    CLogCatAdapter.e(LOG_TAG, "从列表获取当前用户音频状态,用于验证是否音频已经同步给列表==" + getUserCurrentAudioState());
                    currentUserAudioType = 0;
                    // Result 1203 ends handling after the reset, with no message.
                    if (cRCCommandRespWrapper != null && (int) cRCCommandRespWrapper.getResult() == 1203) {
                        break;
                    }
                    // A result code that SelectVoiceErrorCode maps to an empty string is not
                    // shown; a null reply shows a fixed text instead of a mapped one.
                    String result = cRCCommandRespWrapper == null ? null : SelectVoiceErrorCode.getErrorStr(
                            RemoteControllerApplication.getInstance().getApplicationContext(),
                            (int) cRCCommandRespWrapper.getResult());
                    if (cRCCommandRespWrapper == null || !TextUtils.isEmpty(result)) {
                        controlCameraView.showMessage(cRCCommandRespWrapper == null ? ":回传为空" : result);
                    }
                }
                break;
            case "type_conf_info_change":
                CLogCatAdapter.d(LOG_TAG, "收到会议信息发生变更");
                // The reply only decides whether to refresh; the audio state shown comes from the
                // local attendee list, not from this config.
                ModelConferenceConfig confInfoChangeResp = (ModelConferenceConfig)((CRCCommandRespWrapper) controlPlatformEvent.getData()).getCommandData();
                if (confInfoChangeResp != null) {
                    controlCameraView.upVoiceState(getUserCurrentAudioState(), getUserCanSelectAudioType());
                    currentUserAudioType = getUserCurrentAudioState();
                    CLogCatAdapter.e(LOG_TAG, "会议信息刷新后的当前用户音频状态:" + getUserCurrentAudioState()
                            + "当前用户可选择音频种类为" + getUserCanSelectAudioType());
                } else {
                    CLogCatAdapter.e(LOG_TAG, "会议信息回传信息为空");
                }
                break;
            case "type_dev_change":
                CLogCatAdapter.d(LOG_TAG, "收到设备插拔改变.");
                // The instanceof test also rejects null data; plug-in shows a message, while
                // plug-out adds a top toast before its message.
                if(controlPlatformEvent.getData()instanceof RCMoudlCamera)
                {
                    RCMoudlCamera rcMoudlCamera = (RCMoudlCamera)controlPlatformEvent.getData();
                    if(rcMoudlCamera != null && rcMoudlCamera.isPlugin() && controlCameraView != null){
                        controlCameraView.showMessage(R.string.MESSAGE_DEV_PLUG_IN);
                    }else if(rcMoudlCamera != null && !rcMoudlCamera.isPlugin() && controlCameraView != null)
                    {
                        controlCameraView.topToastShow(R.string.MESSAGE_DEV_NOHAVE_CAMERA,1,0L);
                        controlCameraView.showMessage(R.string.MESSAGE_DEV_PLUG_OUT);
                    }
                }
                // The device list is refreshed after every change event, including ones whose data
                // is not an RCMoudlCamera.
                upDeviceListData();
                break;
            case "type_exit_conf_prepare":
                CLogCatAdapter.d(LOG_TAG, "收到退会准备");
                // Only the result code is passed on; the view decides what the prepare step does
                // with it.
                long cRCCommandRespWrapperPre = ((CRCCommandRespWrapper) controlPlatformEvent.getData()).getResult();
                if (controlCameraView != null) {
                    controlCameraView.exitConfPrepare(cRCCommandRespWrapperPre);
                }
                break;
            case "type_exit_conf_official":
                controlCameraView.dissmissLoading();
                CLogCatAdapter.d(LOG_TAG, "收到正式退会");
                CRCCommandRespWrapper cRCCommandRespWrapperNext = (CRCCommandRespWrapper) controlPlatformEvent.getData();
                // Gson parses untyped JSON into a LinkedTreeMap with numbers as Double, so
                // LeaveConfReason is read as a Double and truncated to a long.
                long reason = ((Double) ((LinkedTreeMap) cRCCommandRespWrapperNext.getCommandData()).get(
                        "LeaveConfReason")).longValue();
                if (controlCameraView != null) {
                    controlCameraView.exitConf(reason);
                }
                break;
            case "type_conf_user_list_change":
                CLogCatAdapter.d(LOG_TAG, "参会列表发生改变");
                // The voice state is taken from the current user's entry in the list, which
                // onAttendeeListChangeCommand or onAttendeeStateChange may just have replaced or
                // changed.
                RCModelExtendUser rcModelExtendUser = RemoteControllerApplication.getInstance().getCurrentUserFromList();
                if (rcModelExtendUser != null) {
                    long currentAudioState = rcModelExtendUser.getAudioStatus();
                    CLogCatAdapter.d(LOG_TAG, "此时参会列表中,当前用户的音频状态是" + currentAudioState);
                    controlCameraView.upVoiceState((int) currentAudioState, getUserCanSelectAudioType());
                    currentUserAudioType = (int) currentAudioState;
                } else {
                    CLogCatAdapter.d(LOG_TAG, "当前用户列表未找到当前用户");
                }
                break;
            default:
                break;
        }
    }


    /**
     * 接收参会列表变化通知
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onAttendeeListChangeCommand(AttendeeListChangeEvent attendeeListChangeEvent) {
        // With priority 1 on the main thread, this runs before default-priority MAIN subscribers
        // of the same event, so they see the new list; the list is replaced as a whole rather than
        // merged.
        if ("ATTENDEE_LIST_CHANGE".equals(attendeeListChangeEvent.getType())) {
            RemoteControllerApplication.getInstance().setmConferenceUserList(
                    (ArrayList<RCModelExtendUser>) attendeeListChangeEvent.getData());
        }
    }

    /**
     * Being sticky, the last BoxInfoEvent posted before register() is delivered as soon as start()
     * registers.
     */
    @Subscribe(sticky = true)
    public void onBoxInfoEvent(BoxInfoEvent boxInfoEvent) {
        switch (boxInfoEvent.getType()) {
            case "onQuestBoxBaseInfo":
                onQuestBoxBaseInfo((RCBoxInfo) boxInfoEvent.getData());
                // This removes every sticky event of every type from the default bus, not only
                // this one, so later registrations will not receive them again.
                EventBus.getDefault().removeAllStickyEvents();
                // 继续刷新会议信息按钮
            case "onSyncJoinConfInfo":
                // The conference-info button is visible exactly when a join state exists; both
                // event types end up here.
                if (RemoteControllerApplication.getInstance().getJoinConfState() != null) {
                    controlCameraView.goneOrShowConfInfoBtn(View.VISIBLE);
                } else {
                    controlCameraView.goneOrShowConfInfoBtn(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    private void onQuestBoxBaseInfo(RCBoxInfo rcBoxInfo) {
        // A null reply keeps whatever box info the application already holds.
        if (rcBoxInfo != null) {
            RemoteControllerApplication.getInstance().setRCBoxInfo(rcBoxInfo);
        }
    }

    /**
     * @describe 参会人状态变化，同步本地列表和音频状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttendeeStateChange(PreviewInfoListEvent boxInfoEvent) {
        // Merges one attendee's new state into the application's attendee list in place; only the
        // first entry with the same user id is updated.
        if ("ATTENDEESTATE_CHANGE".equals(boxInfoEvent.getType())) {
            RCModelExtendUser rcModleMediaPreviewInfo = (RCModelExtendUser) boxInfoEvent.getData();
            if (rcModleMediaPreviewInfo != null) {
                List<RCModelExtendUser> rcModleMediaPreviewInfoList = RemoteControllerApplication
                        .getInstance().getmConferenceUserList();
                if (rcModleMediaPreviewInfoList != null) {
                    //在本地列表中查找该参会人，找到就同步其状态
                    for (RCModelExtendUser rcModelExtendUser :
                            rcModleMediaPreviewInfoList) {
                        if (rcModelExtendUser.getUserId() == rcModleMediaPreviewInfo.getUserId()) {
                            //被同步的用户是自己且为主持人并被降低角色时，保存为上一任主持人
                            if ((rcModelExtendUser.getUserId() == RemoteControllerApplication.getInstance().getCurrentUserId()
                                    && CUserRole.isMaster(rcModelExtendUser.getUserRole()))
                                    && rcModelExtendUser.getUserRole() > rcModleMediaPreviewInfo.getUserRole()) {
                                rcModelExtendUser.setUserRole(16L);
                                RemoteControllerApplication.getInstance().setLastBoxMasterId(rcModelExtendUser.getUserId());
                            } else {
                                // Otherwise the listed fields are copied from the event; fields
                                // not listed keep their old values.
                                rcModelExtendUser.setUserRole(rcModleMediaPreviewInfo.getUserRole());
                                rcModelExtendUser.setUserType(rcModleMediaPreviewInfo.getUserType());
                                rcModelExtendUser.setUserClientType(rcModleMediaPreviewInfo.getUserClientType());
                                rcModelExtendUser.setUserCustomRole(rcModleMediaPreviewInfo.getUserCustomRole());
                                rcModelExtendUser.setAudioStatus(rcModleMediaPreviewInfo.getAudioStatus());
                                rcModelExtendUser.setBoxVersion(rcModleMediaPreviewInfo.getBoxVersion());
                                rcModelExtendUser.setUmsUserId(rcModleMediaPreviewInfo.getUmsUserId());
                                rcModelExtendUser.setMultiClient(rcModleMediaPreviewInfo.isMultiClient());
                                rcModelExtendUser.setMediaShareStatus(rcModleMediaPreviewInfo.getMediaShareStatus());
                                rcModelExtendUser.setMediaName(rcModleMediaPreviewInfo.getMediaName());
                                rcModelExtendUser.setUserName(rcModleMediaPreviewInfo.getUserName());
                                rcModelExtendUser.setMcuSuperior(rcModleMediaPreviewInfo.getMcuSuperior());
                                rcModelExtendUser.setMcuDisplay(rcModleMediaPreviewInfo.getMcuDisplay());
                                rcModelExtendUser.setMcuUuid(rcModleMediaPreviewInfo.getMcuUuid());
                                rcModelExtendUser.setDesktopId(rcModleMediaPreviewInfo.getDesktopId());
                                rcModelExtendUser.setMediaId(rcModleMediaPreviewInfo.getMediaId());
                                rcModelExtendUser.setWhiteId(rcModleMediaPreviewInfo.getWhiteId());
                                rcModelExtendUser.setCameraList(rcModleMediaPreviewInfo.getCameraList());
                            }
                            break;
                        }
                    }
                }
                // The voice state is refreshed even when no matching attendee was found or the
                // list was null.
                if (controlCameraView != null) {
                    controlCameraView.upVoiceState(getUserCurrentAudioState(), getUserCanSelectAudioType());
                }
            }
        }
    }
}
