/*
 * Holds the leave-reason codes, where 0 means no error and 4000 to 4003 name why a conference
 * ended, plus the Language values that setLanguage maps to English or Chinese.
 */
package com.cydelix.cbremotecontrollerv2.sdk;

/**
 * <p>
 * 说明: 返回码常量
 * <p>
 */
public class QSRemoteControlSDKConstants {
    public static enum Language {
        CHINESE, ENGLISH
    }

    /**
     * 无错误<默认值>
     */
    public static final long LEAVE_REASON_NONE_ERROR = 0;

    /**
     * 主持人主动结束会议
     */
    public static final long LEAVE_REASON_HOSTENDMEETING = 4000;

    /**
     * 本身被踢出会议
     */
    public static final long LEAVE_REASON_HOSTKICKOUT = 4001;

    /**
     * 服务器停止服务
     */
    public static final long LEAVE_REASON_SERVERSTOPPED = 4002;

    /**
     * 网络断开
     */
    public static final long LEAVE_REASON_NETWORKDISCONNECT = 4003;
}
