/*
 * Integer command codes for RC and box messages. Codes fall into three ranges: below 100; the
 * 1000s, which the comments call box replies and many of which equal a small code plus 1000 (0 to
 * 1000, 1 to 1001, 14 to 1014); and the 2000s, which the comments describe as box notifications.
 * The grouping comments do not follow these ranges. Every value is distinct, so all of them can be
 * case labels in one switch.
 */
package com.cydelix.common.bean;

public class CommandConstant {

    /** 版本检测 */
    public static final int RCCMD_VERSION_DETECT = 0;
    /** 进入会议 */
    public static final int RCCMD_ENTER_CONFERENCE = 1;
    /** 退出会议 */
    public static final int RCCMD_QUIT_CONFERENCE = 2;
    /** 查询会议的预览信息 */
    public static final int RCCMD_QUERY_PREVIEWINFO = 3;


    /** 选择音频输入输出 */
    public static final int RCCMD_SELECT_AUDIO = 4;
    /** 关闭音频 */
    public static final int RCCMD_CLOSE_AUDIO = 5;
    /** 静音 */
    public static final int RCCMD_MUTE_AUDIO = 6;
    /** 取消静音 */
    public static final int RCCMD_UNMUTE_AUDIO = 7;
    /** 全场静音 */
    public static final int RCCMD_MUTE_ALL_AUDIO = 8;
    /** 全场取消静音 */
    public static final int RCCMD_UNMUTE_ALL_AUDIO = 9;
    /** 设置扬声器音量 */
    public static final int RCCMD_SET_LOUDSPEAKER_VOLUME = 10;
    /** 设置用户角色*/
    public static final int RCCMD_SET_ROLETYPE = 11;
    /** 踢出会议 */
    public static final int RCCMD_KICKOUT_CONFUSER = 12;
    /** 控制Camera转动 */
    public static final int RCCMD_CONTROL_PTZ = 13;
    /** 查询BOX配置信息 */
    public static final int RCCMD_QUERY_BOX_CONFIGINFO = 14;
    /** 通知BOX上传日志 */
    public static final int RCCMD_UPLOAD_BOX_LOG = 15;
    /** 获取最近一次上传日志的信息 */
    public static final int RCCMD_QUERY_RECENT_UPLOAD_INFO = 16;
    /** 结束会议 */
    public static final int RCCMD_END_CONF = 17;


    /**
     * 18 to 20 continue the small numbering after 17; by the plus-1000 pattern, 18 pairs with
     * RCCMD_LANGUAGE_SYNC_RLT, 1018.
     */
    public static final int RCCMD_LANGUAGE_SYNC = 18;
    public static final int RCCMD_START_CONF_SYNC = 19;
    public static final int RCCMD_STOP_CONF_SYNC = 20;
    /**
     * Although it sits among the small codes, 2016 belongs to the 2000s range.
     */
    public static final int RCCMD_SYNC_JOIN_CONF_STATE = 2016;


    /** Box向RC同步会议信息 */
    public static final int RCCMD_CONFERENCE_INFO_SYNC = 2002;
    /** Box通知RC摄像头设备状态变更 */
    public static final int RCCMD_REMOTE_CAMERA_USB_CHANGE = 2018;
    /** Box回复RC查询预览信息的结果 */
    public static final int RCCMD_QUERY_PREVIEWINFO_RLT = 1003;
    /** Box回复RC版本检测的结果 */
    public static final int RCCMD_VERSION_DETECT_RLT = 1000;
    /** Box回复RC加入会议的结果 */
    public static final int RCCMD_ENTER_CONFERENCE_RLT = 1001;
    /** Box回复RC退出会议的结果 */
    public static final int RCCMD_QUIT_CONFERENCE_RLT = 1002;
    /** Box通知RC选择音频输入输出的回复 */
    public static final int RCCMD_SELECT_AUDIO_RLT = 1004;
    /**
     * 47 and 48 fill gaps in the small range; 48's plus-1000 partner is
     * RCCMD_RESP_BOX_AUDIO_MIC_ENHANCE, 1048.
     */
    public static final int RCCMD_SET_AUDIO_DEVICE = 47;
    public static final int RCCMD_CONF_AUDIO_MIC_ENHANCE = 48;
    public static final int RCCMD_QUERY_BOX_CONFIGINFO_RLT = 1014;
    public static final int RCCMD_UPLOAD_BOX_LOG_RLT = 1015;
    public static final int RCCMD_QUERY_RECENT_UPLOAD_INFO_RLT = 1016;
    /** Box通知RC翻页信息的消息事件 */
    public static final int RCCMD_RESP_TURNPAGE_LIST = 1027;
    /**
     * 26 and 28 have no 1000s partner here, while 27 lines up with RCCMD_RESP_TURNPAGE_LIST, 1027.
     */
    public static final int RCCMD_MANUAL_TURNPAGE = 26;
    public static final int RCCMD_GET_TURNPAGEPREVIEWLIST = 27;
    public static final int RCCMD_SYNC_TURNPAGEPREVIEWLIST = 28;
    public static final int RCCMD_TRIGGER_CAMERACOMMONPOSITION = 29;
    public static final int RCCMD_QUEST_BOX_BASE_INFO = 33;
    /**
     * The _I suffix marks the 1000s counterpart of 33.
     */
    public static final int RCCMD_QUEST_BOX_BASE_INFO_I = 1033;
    public static final int RCCMD_REQ_LOCK = 34;
    public static final int RCCMD_RESP_EDIT_CAMERA_POSTION = 1037;
    /**
     * 1036 lines up with 36, and 1037, 1038 and 1044 line up with 37, 38 and 44 further down.
     */
    public static final int RCCMD_RESP_LAYOUT_INFO = 1036;
    public static final int RCCMD_RC_PASSPAGE_PASSAGETIME_CONFLAYOUT = 36;
    public static final int RCCMD_RESP_CHANGE_NAME_STATE = 1044;
    public static final int RCCMD_RESP_QUERY_BOX_STATE = 1038;
    /**
     * 1045 lines up numerically with 45, RCCMD_RC_CONF_CHANGE_SOMEONE_VIDEO_ORIENTATION.
     */
    public static final int RCCMD_RESP_BOX_VIDEO_LOCAL_CHANGE = 1045;


    //BOX服务器通知常量
    public static final int RCCMD_SELF_QUIT_CONFERENCE_SYNC = 2001;
    /**
     * The 2000s codes cover 2001 to 2004 and 2012 to 2023, counting those placed elsewhere in the
     * class.
     */
    public static final int RCCMD_BOX_CONFIG_INFO_SYNC = 2004;
    public static final int RCCMD_SIMPLE_EVENT_SYNC = 2003;
    public static final int RCCMD_LOUDSPEAKER_VOLUME_SYNC = 2012;
    /**
     * A 1000s code placed in the notification group; its small partner is RCCMD_LANGUAGE_SYNC, 18.
     */
    public static final int RCCMD_LANGUAGE_SYNC_RLT = 1018;
    public static final int RCCMD_ATTENDEE_LIST_CHANGE = 2013;
    public static final int RCCMD_ATTENDEE_STATE_CHANGE = 2014;
    public static final int RCCMD_AUDIO_DEV_CHANGE = 2015;
    public static final int RCCMD_REMOTE_SHARE_REQUEST = 2017;
    public static final int RCCMD_REJECT_REMOTE_SHARE = 2021;
    public static final int RCCMD_OPEN_MEETING_MASTER = 2023;// 强制接管主持人
    /**
     * From here down to RCCMD_CALLCAMERASTATUS, codes sit under the notification heading yet use
     * the low range.
     */
    public static final int RCCMD_CONF_CONTROL_IS_INCONF = 50;
    public static final int RCCMD_OPEN_VIDEO_FOR_SHARE = 30;
    public static final int RCCMD_CLOSE_VIDEO_FOR_SHARE = 31;
    public static final int RCCMD_SELECT_OPENSHARE_RLT = 32;
    /**
     * 24 and 25 are separate codes from RCCMD_REQ_LOCK, 34.
     */
    public static final int RCCMD_LOCKMEETING = 24;
    public static final int RCCMD_UNLOCKMEETING = 25;
    public static final int RCCMD_SET_CAMERAUSBNAME = 22;
    /** 摄像机状态 */
    public static final int RCCMD_CALLCAMERASTATUS = 23;

    /**
     * 37 to 45 run consecutively through this block; 38 and 44 have partners 1038 and 1044, and 40
     * lines up with RCCMD_RESP_BOX_DESKTOP_STATUS, 1040.
     */
    public static final int RCCMD_RC_EDIT_CAMERA_POSTION = 37;

    public static final int RCCMD_RC_QUERY_BOX_STATE = 38;
    public static final int RCCMD_RC_QUERY_USER_LIST = 39;
    public static final int RCCMD_RC_START_BOX_SHARE = 40;
    public static final int RCCMD_RC_STOP_BOX_SHARE = 41;
    /**
     * 42 and 43 are distinct from RCCMD_SIGN_MODE_CHANGED, 2019, and RCCMD_SIGN_USER_CHANGED,
     * 2020, which carry the same names without RC_ in the 2000s range.
     */
    public static final int RCCMD_RC_SIGN_MODE_CHANGED = 42;
    public static final int RCCMD_RC_SIGN_USER_CHANGED = 43;
    public static final int RCCMD_RC_CONF_CHANGE_NAME = 44;
    public static final int RCCMD_RESP_BOX_DESKTOP_STATUS = 1040;
    public static final int RCCMD_RC_CONF_CHANGE_SOMEONE_VIDEO_ORIENTATION = 45;
    public static final int RCCMD_RESP_BOX_AUDIO_MIC_ENHANCE = 1048;
    public static final int RCCMD_SIGN_MODE_CHANGED = 2019;
    public static final int RCCMD_SIGN_USER_CHANGED = 2020;
    public static final int RCCMD_USER_CONNECT_STATE_CHANGED = 2022;

}
