/*
 * Receives the raw JSON strings for command replies and pushes from the box, turns each into a
 * generic command wrapper with Gson, and republishes the payload or the whole wrapper on the
 * default EventBus under a string key for subscribers. Two wrapper shapes appear: response
 * wrappers carry a result code, and most of their handlers forward only when it equals
 * COMMANDRESPSUCCESS, while plain command wrappers are forwarded with no result check. A few
 * handlers also change the shared in-conference flag in WSUtil: a successful join sync sets it,
 * and quit or exit clears it. Many handlers first pass their input to JsonStrEquals, which logs
 * the payload and tells them to return early when the string is empty.
 */
package com.cydelix.common.websocket.listener;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.cydelix.common.bean.BoxToRCCameraMessage;
import com.cydelix.common.bean.ModelConferenceConfig;
import com.cydelix.common.bean.UserLogin;
import com.cydelix.common.bean.cmd1003.RCRespCurrentPageInfo;
import com.cydelix.common.bean.cmd1027.RCRespTurnPageList;
import com.cydelix.common.bean.cmd1033.RCBoxInfo;
import com.cydelix.common.bean.cmd1044.RCModelUserChangeToRc;
import com.cydelix.common.bean.cmd1048.RCMicEnhance;
import com.cydelix.common.bean.cmd2002.RCRespConferenceConfig;
import com.cydelix.common.bean.cmd2015.RCRespAudioDeviceChanged;
import com.cydelix.common.bean.cmd2016.JoinConfState;
import com.cydelix.common.bean.cmd2022.RCModelUserConnectState;
import com.cydelix.common.bean.cmd2023.MasterEnter;
import com.cydelix.common.bean.cmd45.RCModelChangeConfSomeOneVideoOrientation;
import com.cydelix.common.bean.ptz.RCModelAudioSelector;
import com.cydelix.common.bean.ptz.RCMoudlCamera;
import com.cydelix.common.bean.ptz.RCRespBoxHardwareInfo;
import com.cydelix.common.bean.user.RCModelExtendUser;
import com.cydelix.common.events.AdminEvent;
import com.cydelix.common.events.AttendeeListChangeEvent;
import com.cydelix.common.events.AudioEvent;
import com.cydelix.common.events.BoxInfoEvent;
import com.cydelix.common.events.ChangeNameEvent;
import com.cydelix.common.events.ConferenceEvent;
import com.cydelix.common.events.ControlPlatformEvent;
import com.cydelix.common.events.LogUploadEvent;
import com.cydelix.common.events.PreviewInfoListEvent;
import com.cydelix.common.events.SingChangeEvent;
import com.cydelix.common.events.UserStateChangeEvent;
import com.cydelix.common.events.WebSocketEvent;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.websocket.WSUtil;
import com.cydelix.common.websocket.util.CJSONIOStream;
import com.cydelix.common.websocket.util.CRCCommandRespWrapper;
import com.cydelix.common.websocket.util.CRCCommandWrapper;
import com.cydelix.common.websocket.util.ParameterizedTypeImpl;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Has no instance fields, so each callback builds its own wrapper and event; calls depend on each
 * other only through WSUtil's in-conference flag, which onQueryBoxState reads after the join and
 * exit handlers have written it.
 */
public class CommandWraperListener implements ICommandWraperListener {

    private static final String TAG = "CommandWraperListener";

    /**
     * Result value that marks a successful response; handlers compare getResult() with it before
     * they forward anything.
     */
    public static long COMMANDRESPSUCCESS = 0L;
    /**
     * Result value put into the wrapper that onSyncJoinConfInfo builds itself when the reply
     * cannot be parsed, so subscribers still get a failed reply.
     */
    public static long COMMANDRESPERROR = 1L;

    @Override
    public void onConnectStatusNotify(long connectStatus) {
        // The status number is passed through as it is, with no parsing, wrapped in a
        // ConferenceEvent keyed onConnectStatusNotify.
        EventBus.getDefault().post(new ConferenceEvent<>("onConnectStatusNotify", connectStatus));
    }

    /**
     * 进会请求的返回结果
     */
    @Override
    public void onEnterConferenceCommand(String jsonStr) {
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds commandData
        // as a UserLogin and not as a generic map.
        Type applyType = new TypeToken<CRCCommandRespWrapper<UserLogin>>() {
        }.getType();
        CRCCommandRespWrapper<UserLogin> commandWrapper = CJSONIOStream.analyzeJSONStringGT(jsonStr, applyType);
        // Only a parsed, successful reply is forwarded, and only its UserLogin payload is posted;
        // failed or unparseable replies are dropped without a log line.
        if (commandWrapper != null && commandWrapper.getResult() == COMMANDRESPSUCCESS) {
            EventBus.getDefault().post(new ConferenceEvent<>("onEnterConferenceCommandRlt", commandWrapper.getCommandData()));
        }
    }

    /**
     * 盒子进会同步数据
     */
    @Override
    public void onSyncJoinConfInfo(String jsonStr) {
        Type applyType1 = new TypeToken<CRCCommandRespWrapper<JoinConfState>>() {
        }.getType();
        CRCCommandRespWrapper<JoinConfState> commandWrapper = CJSONIOStream.analyzeJSONStringGT(jsonStr, applyType1);
        // The whole wrapper is posted sticky, so a subscriber that registers later still gets the
        // latest join result; the in-conference flag is set only on this success path.
        if (commandWrapper != null && commandWrapper.getResult() == COMMANDRESPSUCCESS) {
            EventBus.getDefault().postSticky(new BoxInfoEvent<>("onSyncJoinConfInfo", commandWrapper));
            WSUtil.setInConf(true);
            return;
        } else if (commandWrapper != null) {
            CLogCatAdapter.i("onSyncJoinConfInfo", jsonStr);
            // Failure codes are logged with the raw JSON and then cast to int for the switch. Each
            // listed code posts a sticky event keyed ERROR_CODE_MESSAGE_ followed by the code, so
            // result 50710 posts key ERROR_CODE_MESSAGE_50710 with the full wrapper.
            switch ((int) commandWrapper.getResult()) {
                case 50705:
                    CLogCatAdapter.i("ERROR_CODE_MESSAGE_50705", "send event bus");
                    EventBus.getDefault().postSticky(new BoxInfoEvent<>("ERROR_CODE_MESSAGE_50705", commandWrapper));
                    break;
                case 50710:
                    CLogCatAdapter.i("ERROR_CODE_MESSAGE_50710", "send event bus");
                    EventBus.getDefault().postSticky(new BoxInfoEvent<>("ERROR_CODE_MESSAGE_50710", commandWrapper));
                    break;
                case 50711:
                    CLogCatAdapter.i("ERROR_CODE_MESSAGE_50711", "send event bus");
                    EventBus.getDefault().postSticky(new BoxInfoEvent<>("ERROR_CODE_MESSAGE_50711", commandWrapper));
                    break;
                case 50712:
                    CLogCatAdapter.i("ERROR_CODE_MESSAGE_50712", "send event bus");
                    EventBus.getDefault().postSticky(new BoxInfoEvent<>("ERROR_CODE_MESSAGE_50712", commandWrapper));
                    break;
                case 50713:
                    CLogCatAdapter.i("ERROR_CODE_MESSAGE_50713", "send event bus");
                    EventBus.getDefault().postSticky(new BoxInfoEvent<>("ERROR_CODE_MESSAGE_50713", commandWrapper));
                    break;
                case 50715:
                    CLogCatAdapter.i("ERROR_CODE_MESSAGE_50715", "send event bus");
                    EventBus.getDefault().postSticky(new BoxInfoEvent<>("ERROR_CODE_MESSAGE_50715", commandWrapper));
                    break;
                case 50731:
                    CLogCatAdapter.i("ERROR_CODE_MESSAGE_50731", "send event bus");
                    EventBus.getDefault().postSticky(new BoxInfoEvent<>("ERROR_CODE_MESSAGE_50731", commandWrapper));
                    break;
                case 50732:
                    CLogCatAdapter.i("ERROR_CODE_MESSAGE_50732", "send event bus");
                    EventBus.getDefault().postSticky(new BoxInfoEvent<>("ERROR_CODE_MESSAGE_50732", commandWrapper));
                    break;
                case 50734:
                    CLogCatAdapter.i("ERROR_CODE_MESSAGE_50734", "send event bus");
                    EventBus.getDefault().postSticky(new BoxInfoEvent<>("ERROR_CODE_MESSAGE_50734", commandWrapper));
                    break;
                case 50735:
                    CLogCatAdapter.i("ERROR_CODE_MESSAGE_50735", "send event bus");
                    EventBus.getDefault().postSticky(new BoxInfoEvent<>("ERROR_CODE_MESSAGE_50735", commandWrapper));
                    break;
                case 50736:
                    CLogCatAdapter.i("ERROR_CODE_MESSAGE_50736", "send event bus");
                    EventBus.getDefault().postSticky(new BoxInfoEvent<>("ERROR_CODE_MESSAGE_50736", commandWrapper));
                    break;
                case 50737:
                    CLogCatAdapter.i("ERROR_CODE_MESSAGE_50737", "send event bus");
                    EventBus.getDefault().postSticky(new BoxInfoEvent<>("ERROR_CODE_MESSAGE_50737", commandWrapper));
                    break;
                // This code alone is posted under the key onPreviousConferenceError and not under
                // the ERROR_CODE_MESSAGE_ pattern.
                case 50738:
                    CLogCatAdapter.i("onPreviousConferenceError", "send event bus");
                    EventBus.getDefault().postSticky(new BoxInfoEvent<>("onPreviousConferenceError", commandWrapper));
                    return;
                case 50741:
                    CLogCatAdapter.i("ERROR_CODE_MESSAGE_50741", "send event bus");
                    EventBus.getDefault().postSticky(new BoxInfoEvent<>("ERROR_CODE_MESSAGE_50741", commandWrapper));
                    break;
                case 50751:
                    CLogCatAdapter.i("ERROR_CODE_MESSAGE_50751", "send event bus");
                    EventBus.getDefault().postSticky(new BoxInfoEvent<>("ERROR_CODE_MESSAGE_50751", commandWrapper));
                    break;
                case 50759:
                    CLogCatAdapter.i("ERROR_CODE_MESSAGE_50759", "send event bus");
                    EventBus.getDefault().postSticky(new BoxInfoEvent<>("ERROR_CODE_MESSAGE_50759", commandWrapper));
                    break;
                case 50760:
                    CLogCatAdapter.i("ERROR_CODE_MESSAGE_50760", "send event bus");
                    EventBus.getDefault().postSticky(new BoxInfoEvent<>("ERROR_CODE_MESSAGE_50760", commandWrapper));
                    break;
                case 52232:
                    CLogCatAdapter.i("ERROR_CODE_MESSAGE_52232", "send event bus");
                    EventBus.getDefault().postSticky(new BoxInfoEvent<>("ERROR_CODE_MESSAGE_52232", commandWrapper));
                    break;
                // Any failure code not listed is posted under the same key as success, so
                // subscribers of onSyncJoinConfInfo must check the result inside the wrapper to
                // tell the two apart.
                default:
                    EventBus.getDefault().postSticky(new BoxInfoEvent<>("onSyncJoinConfInfo", commandWrapper));
                    return;
            }
            // Every failure path ends here or earlier without touching the in-conference flag.
            return;
        } else {
            //解析结果为空,按错误结果通知
            commandWrapper = new CRCCommandRespWrapper<JoinConfState>(2016, COMMANDRESPERROR, null);
            // Input that cannot be parsed becomes a wrapper built from 2016, COMMANDRESPERROR and
            // null data, posted sticky under the normal key, so the join flow always gets some
            // reply and never waits on silence.
            EventBus.getDefault().postSticky(new BoxInfoEvent<>("onSyncJoinConfInfo", commandWrapper));
        }
    }

    /**
     * 向盒子请求会议基本信息后回调执行
     */
    @Override
    public void onQuestBoxBaseInfo(String jsonStr) {
        // Same parse-and-check pattern as the join request, with a box info payload.
        Type applyType = new TypeToken<CRCCommandRespWrapper<RCBoxInfo>>() {
        }.getType();
        CRCCommandRespWrapper<RCBoxInfo> commandWrapper = CJSONIOStream.analyzeJSONStringGT(jsonStr, applyType);
        if (commandWrapper != null && commandWrapper.getResult() == COMMANDRESPSUCCESS) {
            // Only the RCBoxInfo payload is posted, and as a normal event, not a sticky one.
            EventBus.getDefault().post(new BoxInfoEvent<>("onQuestBoxBaseInfo", commandWrapper.getCommandData()));
        }
    }

    /**
     * 上传盒子日志
     */
    @Override
    public void onUploadBoxLogCommand(String jsonStr) {
        // The raw Map type leaves the log-upload payload as whatever generic structure Gson builds
        // for it.
        Type applyType = new TypeToken<CRCCommandRespWrapper<Map>>() {
        }.getType();
        CRCCommandRespWrapper<Map> commandWrapper = CJSONIOStream.analyzeJSONStringGT(jsonStr, applyType);
        if (commandWrapper != null && commandWrapper.getResult() == COMMANDRESPSUCCESS) {
            EventBus.getDefault().post(new LogUploadEvent<>("onUploadBoxLogCommand", commandWrapper.getCommandData()));
        }
    }

    /**
     * 退会准备
     *
     * @param jsonStr
     */
    @Override
    public void onQuitConferenceCommand(String jsonStr) {
        // Empty input returns before parsing and also before the in-conference flag is cleared.
        if (JsonStrEquals(jsonStr, "onQuitConferenceCommand"))
            return;
        // fromJsonObjectRes builds the parameterized type at runtime; the wrapper is posted
        // whatever its result code.
        CRCCommandRespWrapper<Map> CRCCommandRespWrapper = fromJsonObjectRes(jsonStr, Map.class);
        // The key type_exit_conf_prepare marks the preparation step, apart from the
        // type_exit_conf_official event that onExitConferenceCommand posts.
        ControlPlatformEvent<CRCCommandRespWrapper> event = new ControlPlatformEvent<>(CRCCommandRespWrapper, "type_exit_conf_prepare");
        EventBus.getDefault().post(event);
        //发出退会指令收,不管成功失败都退会.
        WSUtil.setInConf(false);
    }

    /**
     * 退会
     *
     * @param jsonStr
     */
    @Override
    public void onExitConferenceCommand(String jsonStr) {
        // Same steps as onQuitConferenceCommand, with the quit method's name passed as the log
        // label.
        if (JsonStrEquals(jsonStr, "onQuitConferenceCommand"))
            return;
        CRCCommandRespWrapper<Map> CRCCommandRespWrapper = fromJsonObjectRes(jsonStr, Map.class);
        // The official-exit key lets subscribers tell the final exit from the preparation step;
        // the flag is cleared the same way right after.
        ControlPlatformEvent<CRCCommandRespWrapper> event = new ControlPlatformEvent<>(CRCCommandRespWrapper, "type_exit_conf_official");
        EventBus.getDefault().post(event);
        //发出退会指令收,不管成功失败都退会.
        WSUtil.setInConf(false);
    }

    /**
     * 【声音控制模块】音频设备插拔
     *
     * @param jsonStr
     */
    @Override
    public void syncAudioDevPlugInStateChange(String jsonStr) {
        Type applyType = new TypeToken<CRCCommandRespWrapper<RCRespAudioDeviceChanged>>() {
        }.getType();
        CRCCommandRespWrapper<RCRespAudioDeviceChanged> commandWrapper = CJSONIOStream.analyzeJSONStringGT(jsonStr, applyType);
        // Only the device-change payload is posted, and only after a successful result.
        if (commandWrapper != null && commandWrapper.getResult() == COMMANDRESPSUCCESS) {
            EventBus.getDefault().post(new AudioEvent<>("syncAudioDevPlugInStateChange", commandWrapper.getCommandData()));
        }

    }

    /**
     * 【声音控制模块】Mic增益
     *
     * @param jsonObject
     */
    @Override
    public void syncBoxAudioMicEnhance(String jsonObject) {
        Type applyType = new TypeToken<CRCCommandRespWrapper<RCMicEnhance>>() {
        }.getType();
        CRCCommandRespWrapper<RCMicEnhance> commandWrapper = CJSONIOStream.analyzeJSONStringGT(jsonObject, applyType);
        // The payload is pulled out in a null-safe way so that the log call below reads it only
        // after both the wrapper and the payload are known to exist.
        RCMicEnhance rcMicEnhance = commandWrapper != null ? commandWrapper.getCommandData() : null;
        // All three conditions must hold; a failed result, a missing wrapper or a missing payload
        // each fall to the else branch.
        if (commandWrapper != null && rcMicEnhance != null && commandWrapper.getResult() == COMMANDRESPSUCCESS) {
            CLogCatAdapter.e(TAG, "当前获得MIC增益盒子传来的数据==" + rcMicEnhance.isEnhanceSuccess());
            EventBus.getDefault().post(new AudioEvent<>("sync_audio_mic_enhance", rcMicEnhance));
        } else {
            // The error path only logs; no event is posted, so subscribers see no change in mic
            // enhance.
            CLogCatAdapter.e(TAG, "当前获得MIC增益盒子传来的数据有问题");
        }
    }


    /**
     * 【PTZ控制模块】更新摄像机或设备信息
     *
     * @param jsonStr
     */
    @Override
    public void upCameraOrDevInfoByBox2R(String jsonStr) {
        if (JsonStrEquals(jsonStr, "upCameraOrDevInfoByBox2R"))
            return;
        // The plain command wrapper has no result check; only the hardware info payload goes into
        // the type_dev_info event.
        CRCCommandWrapper<RCRespBoxHardwareInfo> CRCCommandWrapper = fromJsonObject(jsonStr, RCRespBoxHardwareInfo.class);
        ControlPlatformEvent<RCRespBoxHardwareInfo> event = new ControlPlatformEvent<>(CRCCommandWrapper.getCommandData(), "type_dev_info");
        EventBus.getDefault().post(event);
    }

    /**
     * 【PTZ控制模块】云台摄像机达到极限位置
     *
     * @param jsonStr
     */
    @Override
    public void onGetCameraPosition(String jsonStr) {
        if (JsonStrEquals(jsonStr, "onGetCameraPosition"))
            return;
        CRCCommandWrapper<BoxToRCCameraMessage> CRCCommandWrapper = fromJsonObject(jsonStr, BoxToRCCameraMessage.class);
        BoxToRCCameraMessage cameraMessage = CRCCommandWrapper.getCommandData();
        // Only result types 101 to 104 post an event, and they share one key, type_turn_limit,
        // with the whole wrapper attached; any other value returns without posting.
        switch (cameraMessage.getResultType()) {
            case 101:
            case 102:
            case 103:
            case 104:
                ControlPlatformEvent<CRCCommandWrapper> event = new ControlPlatformEvent<>(CRCCommandWrapper, "type_turn_limit");
                EventBus.getDefault().post(event);
                break;
            default:
                return;
        }

    }

    /**
     * 【PTZ控制模块】设备改变
     *
     * @param jsonStr
     */
    @Override
    public void onDevHaveChange(String jsonStr) {
        if (JsonStrEquals(jsonStr, "onDevHaveChange"))
            return;
        // The parsed camera payload is posted under type_dev_change with no result check.
        CRCCommandWrapper<RCMoudlCamera> CRCCommandWrapper = fromJsonObject(jsonStr, RCMoudlCamera.class);
        ControlPlatformEvent<RCMoudlCamera> event = new ControlPlatformEvent<>(CRCCommandWrapper.getCommandData(), "type_dev_change");
        EventBus.getDefault().post(event);
    }

    /**
     * 【声音控制模块】用户音频状态设置通知RC
     *
     * @param jsonStr
     */
    @Override
    public void setUserAudioStateBox2Rc(String jsonStr) {
        if (JsonStrEquals(jsonStr, "setUserAudioStateBox2Rc"))
            return;
        // The whole response wrapper is posted, whatever its result code, so subscribers of
        // type_audio_set must read the result themselves.
        CRCCommandRespWrapper<RCModelAudioSelector> CRCCommandRespWrapper = fromJsonObjectRes(jsonStr, RCModelAudioSelector.class);
        ControlPlatformEvent<CRCCommandRespWrapper> event = new ControlPlatformEvent<>(CRCCommandRespWrapper, "type_audio_set");
        EventBus.getDefault().post(event);
    }

    /**
     * 【声音控制模块】盒子扬声器音量设置
     *
     * @param jsonStr
     */
    @Override
    public void syncBoxVolumeBox2Rc(String jsonStr) {
        if (JsonStrEquals(jsonStr, "setUserAudioStateBox2Rc"))
            return;
        // The volume payload stays a generic Map, and the whole response wrapper goes into a
        // type_sync_box_volume event.
        CRCCommandRespWrapper<Map> CRCCommandRespWrapper = fromJsonObjectRes(jsonStr, Map.class);
        ControlPlatformEvent<CRCCommandRespWrapper> event = new ControlPlatformEvent<>(CRCCommandRespWrapper, "type_sync_box_volume");
        EventBus.getDefault().post(event);
    }

    /**
     * 【USB变化通知】USB变化通知RC
     */
    @Override
    public void onUsbChangeBox2Rc(String jsonStr) {
        // The payload is never parsed; a non-empty string is only used as a trigger.
        if (JsonStrEquals(jsonStr, "onDevHaveChange"))
            return;
        // A null payload is posted under the same type_dev_change key that onDevHaveChange uses
        // with a camera object, so subscribers to that key must accept null data.
        ControlPlatformEvent<RCMoudlCamera> event = new ControlPlatformEvent<>(null, "type_dev_change");
        EventBus.getDefault().post(event);
    }

    /**
     * 【会议配置信息】会议配置信息设置通知RC
     *
     * @param jsonStr
     */
    @Override
    public void confInfoChangeBox2Rc(String jsonStr) {
        if (JsonStrEquals(jsonStr, "setUserAudioStateBox2Rc"))
            return;
        // The same JSON is parsed twice. The first time, as RCRespConferenceConfig, reaches its
        // converter method. The second time, as ModelConferenceConfig, gives an envelope with the
        // reply's wrapper fields.
        CRCCommandRespWrapper<RCRespConferenceConfig> CRCCommandRespWrapper1 = fromJsonObjectRes(jsonStr, RCRespConferenceConfig.class);
        CRCCommandRespWrapper<ModelConferenceConfig> CRCCommandRespWrapper2 = fromJsonObjectRes(jsonStr, ModelConferenceConfig.class);
        // The second wrapper's data is replaced by the value converted from the first, so the
        // event carries the config built by getModelConferenceConfigFromValue and not Gson's
        // direct mapping into ModelConferenceConfig.
        CRCCommandRespWrapper2.setCommandData(CRCCommandRespWrapper1.getCommandData().getModelConferenceConfigFromValue(null));
        ControlPlatformEvent<CRCCommandRespWrapper> event = new ControlPlatformEvent<>(CRCCommandRespWrapper2, "type_conf_info_change");
        EventBus.getDefault().post(event);
    }

    /**
     * 【会议配置信息】会议主持人状态同步
     *
     * @param jsonStr(commandId : 2023 管理员进入会议)
     */
    @Override
    public void syncMeetingMasterState(String jsonStr) {
        // Every payload is logged before parsing, including failed ones, because this handler does
        // not call JsonStrEquals.
        CLogCatAdapter.i(TAG,"syncMeetingMasterState : "+jsonStr);
        Type applyType = new TypeToken<CRCCommandRespWrapper<MasterEnter>>() {
        }.getType();
        CRCCommandRespWrapper<MasterEnter> commandWrapper = CJSONIOStream.analyzeJSONStringGT(jsonStr, applyType);
        // Only a successful reply posts the MasterEnter payload under ADMIN_CONTROL_MEETING; other
        // results are dropped.
        if (commandWrapper != null && commandWrapper.getResult() == COMMANDRESPSUCCESS) {
            MasterEnter masterEnter = commandWrapper.getCommandData();
            EventBus.getDefault().post(new AdminEvent<>(masterEnter, "ADMIN_CONTROL_MEETING"));
        }
    }

    /**
     * Version-detect replies are accepted and dropped; nothing is parsed or posted.
     */
    @Override
    public void onVersionDetect(String jsonStr) {
    }

    @Override
    public void onAttendeeListChangeCommand(String jsonStr) {
        // The label passed to JsonStrEquals appears only in the log lines.
        if (JsonStrEquals(jsonStr, "onAttendeeListChangeCommand,参会人列表变更"))
            return;
        // The nested TypeToken keeps the element type, so the list holds RCModelExtendUser objects
        // and not generic maps.
        CRCCommandWrapper<ArrayList<RCModelExtendUser>> CRCCommandWrapper = CJSONIOStream.analyzeJSONStringGT(jsonStr, new TypeToken<CRCCommandWrapper<ArrayList<RCModelExtendUser>>>() {
        }.getType());
        // The whole attendee list is posted under ATTENDEE_LIST_CHANGE with no result check.
        AttendeeListChangeEvent<ArrayList<RCModelExtendUser>> event = new AttendeeListChangeEvent<>(CRCCommandWrapper.getCommandData(), "ATTENDEE_LIST_CHANGE");
        EventBus.getDefault().post(event);
    }

    @Override
    public void onQueryPreviewInfoCommand(String jsonStr) {
        // This handler checks emptiness with TextUtils itself and does not use JsonStrEquals, so
        // the payload is not logged.
        if (!TextUtils.isEmpty(jsonStr)) {
            CRCCommandWrapper<RCRespCurrentPageInfo> CRCCommandWrapper = CJSONIOStream.analyzeJSONStringGT(jsonStr, new TypeToken<CRCCommandWrapper<RCRespCurrentPageInfo>>() {
            }.getType());
            // PREVIEW_INFO and TURNPAGE_INFO share the PreviewInfoListEvent type, so subscribers
            // tell them apart by key.
            PreviewInfoListEvent<RCRespCurrentPageInfo> event = new PreviewInfoListEvent<>(CRCCommandWrapper.getCommandData(), "PREVIEW_INFO");
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onGetTurnPageViewListCommand(String jsonStr) {
        // Same emptiness check without logging as onQueryPreviewInfoCommand.
        if (!TextUtils.isEmpty(jsonStr)) {
            CRCCommandWrapper<RCRespTurnPageList> CRCCommandWrapper = CJSONIOStream.analyzeJSONStringGT(jsonStr, new TypeToken<CRCCommandWrapper<RCRespTurnPageList>>() {
            }.getType());
            PreviewInfoListEvent<RCRespTurnPageList> event = new PreviewInfoListEvent<>(CRCCommandWrapper.getCommandData(), "TURNPAGE_INFO");
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onAttendeeStateChange(String jsonStr) {
        if (JsonStrEquals(jsonStr, "onAttendeeStateChange,参会人状态变更"))
            return;
        CRCCommandWrapper<RCModelExtendUser> CRCCommandWrapper = CJSONIOStream.analyzeJSONStringGT(jsonStr, new TypeToken<CRCCommandWrapper<RCModelExtendUser>>() {
        }.getType());
        // A single attendee's state also travels as a PreviewInfoListEvent, keyed
        // ATTENDEESTATE_CHANGE.
        PreviewInfoListEvent<RCModelExtendUser> event = new PreviewInfoListEvent<>(CRCCommandWrapper.getCommandData(), "ATTENDEESTATE_CHANGE");
        EventBus.getDefault().post(event);
    }

    @Override
    public void onSendRcLocalVideoChangeUserList(String jsonStr) {
        if (JsonStrEquals(jsonStr, "onSendRcLocalVideoChangeUserList,改变某用户的视频本地方向"))
            return;
        // The list element type is kept through the nested TypeToken so each entry is an
        // orientation object.
        CRCCommandWrapper<ArrayList<RCModelChangeConfSomeOneVideoOrientation>> CRCCommandWrapper = CJSONIOStream.analyzeJSONStringGT(jsonStr, new TypeToken<CRCCommandWrapper<ArrayList<RCModelChangeConfSomeOneVideoOrientation>>>() {
        }.getType());
        // Posted as an AttendeeListChangeEvent, but under its own key, VIDEO_CHANGE_LIST_CHANGE,
        // apart from attendee list changes.
        AttendeeListChangeEvent<ArrayList<RCModelChangeConfSomeOneVideoOrientation>> event = new AttendeeListChangeEvent<>(CRCCommandWrapper.getCommandData(), "VIDEO_CHANGE_LIST_CHANGE");
        EventBus.getDefault().post(event);
    }

    @Override
    public void onSyncSignMode(String jsonStr) {
        if (JsonStrEquals(jsonStr, "onSyncSignMode,开启/关闭签到模式"))
            return;
        // The payload is read as a string-to-Integer map; the handler does not look at its
        // entries.
        CRCCommandWrapper<Map<String, Integer>> CRCCommandWrapper = CJSONIOStream.analyzeJSONStringGT(jsonStr, new TypeToken<CRCCommandWrapper<Map<String, Integer>>>() {
        }.getType());
        // Sign-mode and sign-user changes share SingChangeEvent and are told apart only by the
        // keys SING_MODE_CHANGE and SING_USER_CHANGE.
        SingChangeEvent<Map<String, Integer>> event = new SingChangeEvent<>(CRCCommandWrapper.getCommandData(), "SING_MODE_CHANGE");
        EventBus.getDefault().post(event);
    }

    @Override
    public void onSyncSignUserChanged(String jsonStr) {
        if (JsonStrEquals(jsonStr, "onSyncSignUserChanged,更换签到人员"))
            return;
        CRCCommandWrapper<Map<String, Integer>> CRCCommandWrapper = CJSONIOStream.analyzeJSONStringGT(jsonStr, new TypeToken<CRCCommandWrapper<Map<String, Integer>>>() {
        }.getType());

        // The same map payload is posted unchanged under the user-change key.
        SingChangeEvent<Map<String, Integer>> event = new SingChangeEvent<>(CRCCommandWrapper.getCommandData(), "SING_USER_CHANGE");
        EventBus.getDefault().post(event);
    }

    @Override
    public void onQueryBoxState(String jsonStr) {
        if (JsonStrEquals(jsonStr, "onQueryBoxState,查询盒子状态"))
            return;
        CRCCommandWrapper<Map<String, Integer>> CRCCommandWrapper = CJSONIOStream.analyzeJSONStringGT(jsonStr, new TypeToken<CRCCommandWrapper<Map<String, Integer>>>() {
        }.getType());
        // The Integer for key state is unboxed into an int. For example, {"state":1} while WSUtil
        // reports in-conference posts STATUS_BIND_QUIT; state 1 outside a conference, or any other
        // state, posts nothing.
        int state = CRCCommandWrapper.getCommandData().get("state");
        // This check depends on the flag set by onSyncJoinConfInfo and cleared by the quit and
        // exit handlers, so the order in which those replies arrive decides the outcome.
        if (state == 1 && WSUtil.isInConf()) {
            CLogCatAdapter.i("websocket","查询盒子状态结果盒子在会前，发送event");
            WebSocketEvent<String> event = new WebSocketEvent<>("STATUS_BIND_QUIT");
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onUserConnectStateChange(String jsonStr) {
        if (JsonStrEquals(jsonStr, "onUserConnectStateChange,用户上下线提示"))
            return;
        CRCCommandWrapper<RCModelUserConnectState> CRCCommandWrapper = CJSONIOStream.analyzeJSONStringGT(jsonStr, new TypeToken<CRCCommandWrapper<RCModelUserConnectState>>() {
        }.getType());
        // Online and offline changes are forwarded under STATE_CHANGE with no result check.
        UserStateChangeEvent<RCModelUserConnectState> event = new UserStateChangeEvent<>(CRCCommandWrapper.getCommandData(), "STATE_CHANGE");
        EventBus.getDefault().post(event);
    }

    @Override
    public void onChangeNameState(String jsonStr) {
        if (JsonStrEquals(jsonStr, "onChangeNameState,改名是否成功回调"))
            return;
        CRCCommandWrapper<RCModelUserChangeToRc> CRCCommandWrapper = CJSONIOStream.analyzeJSONStringGT(jsonStr, new TypeToken<CRCCommandWrapper<RCModelUserChangeToRc>>() {
        }.getType());
        // The rename outcome is posted under CHANGE_NAME; the payload is expected to say whether
        // the rename succeeded, since the wrapper's result is not checked here.
        ChangeNameEvent<RCModelUserChangeToRc> event = new ChangeNameEvent<>(CRCCommandWrapper.getCommandData(), "CHANGE_NAME");
        EventBus.getDefault().post(event);
    }

    /**
     * 判断返回的JSON是否为空
     *
     * @param jsonStr
     * @param methodName
     * @return
     */
    public boolean JsonStrEquals(String jsonStr, String methodName) {
        // TextUtils.isEmpty is true for both null and a zero-length string; a true return tells
        // the caller to stop. No comparison takes place.
        boolean flag = TextUtils.isEmpty(jsonStr);
        if (flag) {
            CLogCatAdapter.e(TAG, "方法名" + methodName + "的JSON为空");
        } else {
            // A non-empty payload is logged in full at error level, so every handler that uses
            // this check leaves the raw JSON in the log.
            CLogCatAdapter.e(TAG, "方法名" + methodName + "返回的JSON内容是===:" + jsonStr + "===");
        }
        return flag;
    }

    /**
     * 解析方法
     * 解析为 CRCCommandWrapper 包装的单个对象
     *
     * @param jsonStr
     * @param wrapperClass
     * @param <T>
     * @return
     */
    public <T> CRCCommandWrapper<T> fromJsonObject(String jsonStr, Class<T> wrapperClass) {
        // A Class argument cannot carry generic information the way a TypeToken literal does, so
        // the parameterized type is built at runtime; fromJsonObject(s, RCMoudlCamera.class) asks
        // Gson for CRCCommandWrapper<RCMoudlCamera>.
        Type type = new ParameterizedTypeImpl(CRCCommandWrapper.class, new Class[]{wrapperClass});
        // Gson's fromJson returns null for null input and throws JsonSyntaxException for malformed
        // JSON, so callers get no null-on-error wrapping here.
        return CJSONIOStream.getGsonInstance().fromJson(jsonStr, type);
    }


    /**
     * 解析方法
     * 解析为 CRCCommandRespWrapper 包装的单个对象
     *
     * @param jsonStr
     * @param wrapperClass
     * @param <T>
     * @return
     */
    public <T> CRCCommandRespWrapper<T> fromJsonObjectRes(String jsonStr, Class<T> wrapperClass) {
        // Same runtime type building as fromJsonObject, but around the response wrapper that
        // carries a result code.
        Type type = new ParameterizedTypeImpl(CRCCommandRespWrapper.class, new Class[]{wrapperClass});
        return CJSONIOStream.getGsonInstance().fromJson(jsonStr, type);
    }

    /**
     * 解析为 CRCCommandWrapper 包装的列表数据
     * @param jsonStr
     * @param wrapperClass
     * @param <T>
     * @return
     */
    public <T> CRCCommandWrapper<List<T>> fromJsonArray(String jsonStr, Class<T> wrapperClass) {
        // The inner List<T> type is built first and then wrapped; for RCModelExtendUser.class this
        // gives CRCCommandWrapper<List<RCModelExtendUser>>.
        Type type = new ParameterizedTypeImpl(CRCCommandWrapper.class, new Type[]{new ParameterizedTypeImpl(List.class, new Class[]{wrapperClass})});
        return CJSONIOStream.getGsonInstance().fromJson(jsonStr, type);
    }

    /**
     * 解析为 CRCCommandRespWrapper 包装的列表数据
     * @param jsonStr
     * @param wrapperClass
     * @param <T>
     * @return
     */
    public <T> CRCCommandRespWrapper<List<T>> fromJsonArrayRes(String jsonStr, Class<T> wrapperClass) {
        // Same nesting as fromJsonArray around the response wrapper, so the result code and a
        // typed list come back together.
        Type type = new ParameterizedTypeImpl(CRCCommandRespWrapper.class, new Type[]{new ParameterizedTypeImpl(List.class, new Class[]{wrapperClass})});
        return CJSONIOStream.getGsonInstance().fromJson(jsonStr, type);
    }
}
