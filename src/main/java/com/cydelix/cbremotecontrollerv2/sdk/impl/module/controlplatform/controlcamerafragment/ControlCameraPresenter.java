/*
 * Presenter that links a camera-control view to the websocket utility and to EventBus events.
 * start registers this object on the EventBus, refreshes the cached user audio status and the
 * conference relieve-mute flag from QSRemoteController, then shows the initial voice state; stop
 * unregisters it. Key presses, volume steps and self mute or unmute requests go out through
 * WSUtil. Replies arrive as ControlPlatformEvent on the main thread and are dispatched by type
 * string to redraw the voice state, warn at volume limits or show the turn-limit message. Events
 * reach this object only between start and stop.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlplatform.controlcamerafragment;

import com.google.gson.internal.LinkedTreeMap;
import com.cydelix.cbremotecontrollerv2.sdk.impl.QSRemoteController;
import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseView;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlplatform.controlcameraactivity.ControlPlatformPersenter;
import com.cydelix.cbremotecontrollerv2.sdk.impl.utils.AudioUtils;
import com.cydelix.common.bean.ModelConferenceConfig;
import com.cydelix.common.bean.cmd2016.JoinConfState;
import com.cydelix.common.bean.ptz.CameraAction;
import com.cydelix.common.bean.ptz.RCModelAudioSelector;
import com.cydelix.common.bean.user.RCModelExtendUser;
import com.cydelix.common.events.ControlPlatformEvent;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.websocket.WSUtil;
import com.cydelix.common.websocket.util.CRCCommandRespWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
* 描述：云台控制 控制
*/
public class ControlCameraPresenter implements ControlCameraFrgContract.Presenter {

    public static final String LOG_TAG = "ControlCameraPresenter";

    /**
     * Cached audio status of the current user, refreshed by upCurrentInfo; 0 is also forced here
     * when an audio-set reply is missing or fails.
     */
    public int userCurrentAudioState = 0;//默认静音状态

    /**
     * Cached relieve-mute flag of the current conference, refreshed by upCurrentInfo and passed to
     * the view with most voice-state updates.
     */
    public boolean isAllowMySelfCancelCompereMute = false;//是否允许切换自由说状态

    private ControlCameraFrgContract.ControlCameraView mView = null;

    private RCModelExtendUser currentUserInfo;   //当前用户信息

    private ModelConferenceConfig currentConfInfo;


    public ControlCameraPresenter(ControlCameraFrgContract.ControlCameraView controlCameraView) {
        this.mView = controlCameraView;
    }

    @Override
    public void start() {
        // EventBus throws when the same subscriber registers twice, so this guard lets start be
        // called repeatedly.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        upCurrentInfo();
        // The initial voice state comes from the static value held by ControlPlatformPersenter,
        // not from userCurrentAudioState; only the flag comes from the refresh above.
        mView.upVoiceState(ControlPlatformPersenter.currentUserAudioType, isAllowMySelfCancelCompereMute);
    }

    /**
     * When the user or the conference is not found, the matching cached field keeps its previous
     * value instead of being reset.
     */
    private void upCurrentInfo() {
        currentUserInfo = QSRemoteController.getInstance().getCurrentUserFromList();
        currentConfInfo = QSRemoteController.getInstance().getCurrentConfInfo();
        if (currentUserInfo != null) {
            userCurrentAudioState = (int) currentUserInfo.getAudioStatus();
        }
        if (currentConfInfo != null) {
            isAllowMySelfCancelCompereMute = currentConfInfo.isEnableRelieveMute();
        }
    }

    @Override
    public void stop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public BaseView getView() {
        return mView;
    }

    @Override
    public void keyAction(CameraAction action) { //按键动作
        // An action ID of -1 counts as an unfilled action, so nothing is sent and the call is only
        // logged.
        if (action == null || action.getActionID() == -1) {
            CLogCatAdapter.i(LOG_TAG, "控制命令==为空无法发送,请检查包装");
            return;
        }
        // The send result is only logged; callers get no feedback.
        boolean isSuccess = WSUtil.getInstance().cameraActionByR2Box(action);
        CLogCatAdapter.i(LOG_TAG, "控制命令==" + action.getActionID() + "发送==" + isSuccess);
    }

    @Override
    public void volumeAdd() {//音量+
        // The argument is a relative step of +1 or -1, not an absolute level.
        WSUtil.getInstance().setBoxVolume(1);
    }

    @Override
    public void volumeSub() {//音量-
        WSUtil.getInstance().setBoxVolume(-1);
    }

    @Override
    public void muteCurrentUser(boolean isMute) {//mute up操作
        // A mute that AudioUtils forbids is dropped without a message, while a forbidden unmute
        // shows a hint to the user.
        if (isMute) {
            if (AudioUtils.canMute(mView.getContext(), QSRemoteController.getInstance().getCurrentUserFromList(), null)) {//能否静音
                WSUtil.getInstance().muteMySelf(getUserId());
            }
        } else {
            if (AudioUtils.canCancelMute(mView.getContext(), QSRemoteController.getInstance().getCurrentUserFromList(), null)) {
                WSUtil.getInstance().cancelMuteMySelf(getUserId());
            } else {
                mView.showMessage(R.string.AUDIO_PSTN_MUTE_CONT);
            }
        }
    }

    @Override
    public String getUserId() {
        JoinConfState joinConfState = QSRemoteController.getInstance().getJoinConfState();
        if (joinConfState == null) {
            // With no join state the websocket calls receive an empty user ID.
            return "";
        }
        return joinConfState.getUserID();
    }


    @Override
    public boolean isCurrentConfCompereMuteOpen() {
        // Reads the conference afresh on each call, unlike the cached field; no conference means
        // false.
        ModelConferenceConfig conferenceConfig = QSRemoteController.getInstance().getCurrentConfInfo();
        if (conferenceConfig == null) {
            return false;
        }
        return conferenceConfig.isMute();
    }

    @Override
    public boolean isAllowMySelfCancelCompereMute() {
        ModelConferenceConfig conferenceConfig = QSRemoteController.getInstance().getCurrentConfInfo();
        if (conferenceConfig == null) {
            return false;
        }
        return conferenceConfig.isEnableRelieveMute();
    }

    /**
     * Reads the user afresh and falls back to 0, the same default as the cached field.
     */
    public int getUserCurrentAudioState() {
        RCModelExtendUser currentUserFromList = QSRemoteController.getInstance().getCurrentUserFromList();
        if (currentUserFromList == null) {
            return 0;
        }
        CLogCatAdapter.d(LOG_TAG, "当前参会人的ID:" + currentUserFromList.getUserId());
        return (int) currentUserFromList.getAudioStatus();
    }


    /**
     * MAIN thread mode makes every view update here run on the UI thread, whichever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventTypeDevInfo(ControlPlatformEvent event) {
        switch (event.getType()) {

            case "type_audio_set":
                // Refreshing first keeps the flag current for both branches below.
                upCurrentInfo();
                CRCCommandRespWrapper respDataAudio = (CRCCommandRespWrapper) event.getData();
                // A null reply or a nonzero result overwrites the cached status with 0; a good
                // reply is shown but never stored in the field.
                if (respDataAudio == null || respDataAudio.getResult() != 0) {
                    userCurrentAudioState = 0;
                    mView.upVoiceState(userCurrentAudioState, isAllowMySelfCancelCompereMute);
                } else {
                    RCModelAudioSelector rcModelAudioSelector = (RCModelAudioSelector) respDataAudio.getCommandData();
                    if (rcModelAudioSelector != null) {
                        mView.upVoiceState((int) rcModelAudioSelector.getmAudioStatus(), isAllowMySelfCancelCompereMute);
                        CLogCatAdapter.e(LOG_TAG, "TYPE_AUDIO_SET");
                    }
                }
                break;
            case "type_conf_user_list_change":
                CLogCatAdapter.d(LOG_TAG, "TYPE_CONF_USER_LIST_CHANGE");
                RCModelExtendUser currentUserFromList = QSRemoteController.getInstance().getCurrentUserFromList();
                if (currentUserFromList != null) {
                    long userStaus = currentUserFromList.getAudioStatus();
                    // Uses the freshly read relieve-mute method rather than the cached field.
                    mView.upVoiceState((int) userStaus, isAllowMySelfCancelCompereMute());
                } else {
                    CLogCatAdapter.d(LOG_TAG, "当前用户列表未找到当前用户");
                }
                break;

            case "type_conf_info_change":
                CLogCatAdapter.d(LOG_TAG, "TYPE_CONF_USER_LIST_CHANGE");
                upCurrentInfo();
                CRCCommandRespWrapper respDataChange = (CRCCommandRespWrapper) event.getData();
                // The reply payload is only checked for null; the state shown comes from the cache
                // that upCurrentInfo just refreshed.
                ModelConferenceConfig conferenceConfig = (ModelConferenceConfig) respDataChange.getCommandData();
                if (conferenceConfig != null) {
                    mView.upVoiceState(userCurrentAudioState, isAllowMySelfCancelCompereMute());
                    CLogCatAdapter.e(LOG_TAG, "TYPE_AUDIO_SET");
                } else {
                    CLogCatAdapter.e(LOG_TAG, "TYPE_CONF_INFO_CHANGE==回传数据为空");
                }

                break;

            case "type_sync_box_volume":
                CRCCommandRespWrapper respData = (CRCCommandRespWrapper) event.getData();
                if (respData != null) {
                    // Gson parses the payload into a LinkedTreeMap whose numbers are Doubles,
                    // hence the casts and intValue; for example maxVolume 10.0 and volume 10.0
                    // become 10 and 10 and show the upper-limit message.
                    upCurrentBoxVolume(((Double) ((LinkedTreeMap) respData.getCommandData()).get("maxVolume")).intValue(), ((Double) ((LinkedTreeMap) respData.getCommandData()).get("volume")).intValue());
                } else {
                    CLogCatAdapter.e(LOG_TAG, "同步音量回传信息为空ID=2012");
                }
                break;
            case "type_turn_limit":
                CLogCatAdapter.d(LOG_TAG, "TYPE_TURN_LIMIT");
                if (mView != null) {
                    mView.showTurnLimitMessage();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Volume 1 counts as the lower bound and a volume equal to the maximum as the upper one;
     * values in between show nothing. If the maximum is 1, the lower-limit message wins because it
     * is checked first.
     */
    private void upCurrentBoxVolume(int maxVolum, int currentVol) {
        if (currentVol == 1) {
            mView.showMessage(mView.getContext().getResources().getString(R.string.MESSAGE_VOLUME_LIMIT_DOWN));
        } else if (currentVol == maxVolum) {
            mView.showMessage(mView.getContext().getString(R.string.MESSAGE_VOLUME_LIMIT_UP));
        }
    }
}
