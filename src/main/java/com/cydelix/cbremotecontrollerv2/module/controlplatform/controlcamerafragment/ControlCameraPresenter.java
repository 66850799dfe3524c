/*
 * Drives the camera-control screen. It forwards camera key actions, box volume steps and self-mute
 * requests to RemoteControlMTPUtil, and turns ControlPlatformEvent notifications into voice-state,
 * volume-limit and turn-limit updates on the view. start registers with the default EventBus and
 * must run before any event can arrive; stop unregisters it. User and conference data come from
 * RemoteControllerApplication, and upCurrentInfo caches the user's audio status and the
 * conference's self-unmute permission in public fields. start and several event branches pass
 * those cached values to mView.upVoiceState, while some getters skip the cache and read the
 * application state on every call.
 */
package com.cydelix.cbremotecontrollerv2.module.controlplatform.controlcamerafragment;

import com.google.gson.internal.LinkedTreeMap;
import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.RemoteControllerApplication;
import com.cydelix.cbremotecontrollerv2.base.BaseView;
import com.cydelix.cbremotecontrollerv2.module.controlplatform.controlcameraactivity.ControlPlatformPersenter;
import com.cydelix.cbremotecontrollerv2.utils.AudioUtils;
import com.cydelix.common.bean.ModelConferenceConfig;
import com.cydelix.common.bean.cmd2016.JoinConfState;
import com.cydelix.common.bean.ptz.CameraAction;
import com.cydelix.common.bean.ptz.RCModelAudioSelector;
import com.cydelix.common.bean.user.RCModelExtendUser;
import com.cydelix.common.events.ControlPlatformEvent;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.mtp.RemoteControlMTPUtil;
import com.cydelix.common.mtp.util.CRCCommandRespWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ControlCameraPresenter implements ControlCameraFrgContract.Presenter {
    public static final String LOG_TAG = ControlCameraPresenter.class.getSimpleName();

    /**
     * The view this presenter updates; the constructor sets it and nothing here clears it, not
     * even stop.
     */
    private ControlCameraFrgContract.ControlCameraView mView = null;

    public ControlCameraPresenter(ControlCameraFrgContract.ControlCameraView view) {
        mView = view;
    }
    /**
     * 当前用户的语音状态
     */
    public int userCurrentAudioState = 0;

    /**
     * 是否可以自主解除主席静音
     */
    public boolean isAllowMySelfCancelCompereMute = false;
    /**
     * 当前用户信息
     */
    private RCModelExtendUser currentUserInfo ;
    /**
     * 当前会议信息
     */
    private ModelConferenceConfig currentConfInfo ;
    @Override
    public void start() {
        // The guard lets start be called again without stop, since EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // Refresh the cache first so the upVoiceState call below gets the current self-unmute
        // permission; the audio type itself comes from ControlPlatformPersenter's static field,
        // not from the cache.
        upCurrentInfo();
        mView.upVoiceState(ControlPlatformPersenter.currentUserAudioType,isAllowMySelfCancelCompereMute);
    }

    /**
     * Copies the current user and conference from the application into the fields. When either is
     * null, its cached value keeps its previous content, which starts as 0 or false.
     */
    private void upCurrentInfo() {
        currentUserInfo = RemoteControllerApplication.getInstance().getCurrentUserFromList();
        currentConfInfo = RemoteControllerApplication.getInstance().getCurrentConfInfo();
        if(currentUserInfo!=null){
            userCurrentAudioState = (int) currentUserInfo.getAudioStatus();
        }
        if(currentConfInfo!=null){
            isAllowMySelfCancelCompereMute = currentConfInfo.isEnableRelieveMute();
        }
    }

    @Override
    public void stop() {
        // The guard makes a stop without an earlier start do nothing.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Override
    public BaseView getView() {
        return mView;
    }

    @Override
    public void keyAction(CameraAction camera) {
        // An action ID of -1 counts as no action, so a null action or ID -1 is only logged and
        // nothing is sent.
        if (camera != null && camera.getActionID()!=-1) {
            // The result only goes to the log; a failed send is never reported to the view.
            boolean isSuccess = RemoteControlMTPUtil.getInstance().cameraActionByR2Box(camera);
            CLogCatAdapter.i(LOG_TAG,"控制命令=="+camera.getActionID()+"发送=="+String.valueOf(isSuccess));
        }else{
            CLogCatAdapter.i(LOG_TAG,"控制命令==为空无法发送,请检查包装");
        }

    }

    @Override
    public void volumeAdd() {
        // volumeSub makes the same call with -1. Any limit message comes only from the
        // type_sync_box_volume event handling, not from here.
        RemoteControlMTPUtil.getInstance().setBoxVolume(1);
    }

    @Override
    public void volumeSub() {
        RemoteControlMTPUtil.getInstance().setBoxVolume(-1);
    }

    @Override
    public void muteCurrentUser(boolean isOpenMute) {
        // true asks to mute and false to unmute. Each direction is first checked by AudioUtils
        // against the current user read fresh from the application, not against the cached fields.
        if(isOpenMute){
            //具备静音条件
            if(AudioUtils.canMute(mView.getContext(), RemoteControllerApplication.getInstance().getCurrentUserFromList(),null)){
                // If the mute check fails, nothing is sent and, unlike the unmute branch, no
                // message is shown.
                RemoteControlMTPUtil.getInstance().muteMySelf(getUserId());
            }
        }else {
            //具备解除静音条件
            if(AudioUtils.canCancelMute(mView.getContext(), RemoteControllerApplication.getInstance().getCurrentUserFromList(),null)){
                RemoteControlMTPUtil.getInstance().cancelMuteMySelf(getUserId());
            }else{
                // Shown whenever AudioUtils refuses the unmute, whatever its reason.
                mView.showMessage(R.string.AUDIO_PSTN_MUTE_CONT);
            }
        }
    }
    @Override
    public String getUserId() {
        // With no join state the ID is an empty string, not null.
        JoinConfState state = RemoteControllerApplication.getInstance().getJoinConfState();
        if (state == null) {
            return "";
        }
        return state.getUserID();
    }
    @Override
    public boolean isCurrentConfCompereMuteOpen(){
        ModelConferenceConfig config = RemoteControllerApplication.getInstance().getCurrentConfInfo();
        if(config == null){
            return false;
        }
        return config.isMute();
    }
    @Override
    public boolean isAllowMySelfCancelCompereMute(){
        ModelConferenceConfig config = RemoteControllerApplication.getInstance().getCurrentConfInfo();
        if(config == null){
            return false;
        }
        return config.isEnableRelieveMute();
    }
    /**
     * Reads the live user list on each call; returns 0 when the current user is missing, the same
     * as the field's starting value.
     */
    public int getUserCurrentAudioState() {
        RCModelExtendUser user = RemoteControllerApplication.getInstance().getCurrentUserFromList();
        if(user==null){
            return 0;
        }
        CLogCatAdapter.d(LOG_TAG,"当前参会人的ID:"+user.getUserId());
        return (int)user.getAudioStatus();
    }
    /**
     * 事件
     */
    @Subscribe
    public void eventTypeDevInfo(ControlPlatformEvent event) {
        int maxVolume;
        int curVolume;
        // Dispatches on the event's string type; types not listed are ignored.
        switch (event.getType()) {
            case "type_conf_user_list_change":
                CLogCatAdapter.d(LOG_TAG,"TYPE_CONF_USER_LIST_CHANGE");
                RCModelExtendUser user = RemoteControllerApplication.getInstance().getCurrentUserFromList();
                if(user!=null){
                    long audioStatus = user.getAudioStatus();
                    // Pushes the user's live audio status and the live self-unmute permission; the
                    // cached fields are not updated here.
                    mView.upVoiceState((int)audioStatus,isAllowMySelfCancelCompereMute());
                }else{
                    CLogCatAdapter.d(LOG_TAG,"当前用户列表未找到当前用户");
                }
                break;
            case "type_turn_limit":
                CLogCatAdapter.d(LOG_TAG,"TYPE_TURN_LIMIT");
                if(mView != null){
                    mView.showTurnLimitMessage();
                }
                break;
            case "type_audio_set":
                // Refreshed first so that the cached permission passed below reflects the
                // conference after the change.
                upCurrentInfo();
                CRCCommandRespWrapper wrapper = (CRCCommandRespWrapper) event.getData();
                // Result 0 is success. A null wrapper or any other result resets the shown state
                // to 0. If the result is 0 but the command data is null, the view is left as it
                // was.
                if (wrapper != null && wrapper.getResult() == 0) {//强转的数据不一定正确
                    RCModelAudioSelector audioSelector = (RCModelAudioSelector) wrapper.getCommandData();
                    if(audioSelector!=null){
                        int selectorResult= (int) audioSelector.getmAudioStatus();
                        mView.upVoiceState(selectorResult,isAllowMySelfCancelCompereMute);
                        CLogCatAdapter.e(LOG_TAG,"TYPE_AUDIO_SET");
                    }
                }else{
                    userCurrentAudioState = 0;
                    mView.upVoiceState(userCurrentAudioState,isAllowMySelfCancelCompereMute);
                }
                break;
            case "type_conf_info_change":
                //会议状态(主席静音变更等)
                CLogCatAdapter.d(LOG_TAG,"TYPE_CONF_USER_LIST_CHANGE");
                upCurrentInfo();
                // Assumes the event data is a CRCCommandRespWrapper. The config is only checked
                // for null, and the view gets the user's audio status cached by upCurrentInfo.
                ModelConferenceConfig modelConferenceConfig =(ModelConferenceConfig)((CRCCommandRespWrapper) event.getData()).getCommandData();
                if(modelConferenceConfig!=null){
                    //修改后自主解除状态
                    mView.upVoiceState(userCurrentAudioState,isAllowMySelfCancelCompereMute());
                    CLogCatAdapter.e(LOG_TAG,"TYPE_AUDIO_SET");
                }else{
                    CLogCatAdapter.e(LOG_TAG,"TYPE_CONF_INFO_CHANGE==回传数据为空");
                }
                break;
            case "type_sync_box_volume"://音量调节事件
                CRCCommandRespWrapper syncBoxVolumeWrapper = (CRCCommandRespWrapper) event.getData();
                if (syncBoxVolumeWrapper != null) {
                    // Gson parses untyped JSON numbers into Double inside a LinkedTreeMap, hence
                    // the casts. intValue truncates, so maxVolume 15.0 and volume 15.0 become 15
                    // and 15, which upCurrentBoxVolume reports as the upper limit.
                    maxVolume = ((Double) ((LinkedTreeMap) syncBoxVolumeWrapper.getCommandData()).get("maxVolume")).intValue();
                    curVolume = ((Double) ((LinkedTreeMap) syncBoxVolumeWrapper.getCommandData()).get("volume")).intValue();
                    upCurrentBoxVolume(maxVolume, curVolume);
                } else {
                    CLogCatAdapter.e(LOG_TAG, "同步音量回传信息为空ID=2012");
                }
            default:
                break;
        };
    }

    /**
     * 当前音量状态
     * @param maxVolume
     * @param curVolume
     */
    private void upCurrentBoxVolume(int maxVolume, int curVolume) {
        // Volume 1 is taken as the lowest level and is checked first, so if maxVolume were also 1
        // the lower-limit message would win. Any value between 1 and maxVolume shows no message.
        if (curVolume == 1) {
            mView.showMessage(RemoteControllerApplication.getInstance().getResources().getString
                    (R.string.MESSAGE_VOLUME_LIMIT_DOWN));
        } else if (curVolume == maxVolume) {
            mView.showMessage(RemoteControllerApplication.getInstance().getResources().getString
                    (R.string.MESSAGE_VOLUME_LIMIT_UP));
        }
    }
}
