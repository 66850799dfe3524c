/*
 * Callbacks that QSRemoteControlSDK delivers on the main thread for log uploads, join failures,
 * leaving a conference and the exit broadcast.
 */
package com.cydelix.cbremotecontrollerv2.sdk;

public interface QSRemoteControlListener {
    /**
     * 上传本地日志
     */
    void onUploadLocalLog(long state, String errorMessage);

    /**
     * 加入会议失败
     */
    void onJoinConferenceWithBoxIdFailed(ConferenceErrorResult result);

    /**
     * 离开会议
     */
    void onLeave(long leaveReason);

    /**
     * 接收到退会的广播
     */
    void onBackToList();
}
