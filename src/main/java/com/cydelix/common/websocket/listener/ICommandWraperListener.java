/*
 * Callbacks for incoming commands, one per message kind. Each callback receives the raw JSON text
 * of the message, so every implementation parses the fields it needs. Because CmdIDToEvent looks a
 * handler up by its method name and a single String parameter, renaming or re-signing any of these
 * breaks any name that table maps to it.
 */
package com.cydelix.common.websocket.listener;

public interface ICommandWraperListener {
    /*
    获取设备基本信息
     */
    void onQuestBoxBaseInfo(String datajson);

    /*
    用户状态变化
     */
    void onAttendeeStateChange( String datajson);

    /*
    同步会议签到状态
    */
    void onSyncSignMode(String datajson);

    /*
    版本信息
     */
    void onVersionDetect(String datajson);

    void onUsbChangeBox2Rc(String datajson);

    void onSyncJoinConfInfo(String datajson);

    void syncMeetingMasterState(String datajson);

    void onAttendeeListChangeCommand(String datajson);

    void syncBoxVolumeBox2Rc(String datajson);

    void setUserAudioStateBox2Rc(String datajson);

    void onDevHaveChange(String datajson);

    void onEnterConferenceCommand(String datajson);

    void onQuitConferenceCommand(String datajson);

    void onExitConferenceCommand(String datajson);

    void syncAudioDevPlugInStateChange(String datajson);

    void onChangeNameState(String datajson);

    void onUserConnectStateChange(String datajson);

    void onQueryBoxState(String datajson);

    void syncBoxAudioMicEnhance(String datajson);

    void confInfoChangeBox2Rc(String datajson);

    void onQueryPreviewInfoCommand(String datajson);

    void onUploadBoxLogCommand(String datajson);

    void onGetTurnPageViewListCommand(String datajson);

    void onSyncSignUserChanged(String datajson);

    /**
     * The only callback here that takes a numeric status instead of JSON, so it cannot be reached
     * through the String-parameter reflective dispatch in CmdIDToEvent.
     */
    void onConnectStatusNotify(long connectStatus);

    void onGetCameraPosition(String datajson);

    void upCameraOrDevInfoByBox2R(String datajson);

    void onSendRcLocalVideoChangeUserList(String datajson);
}
