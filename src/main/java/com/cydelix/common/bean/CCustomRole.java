/*
 * Long codes for custom roles and for the meeting-control abilities described by the Chinese
 * comments. The values are plain identifiers, not bit flags.
 */
package com.cydelix.common.bean;

public class CCustomRole {
    /**
     * Unlike CUserRole's bits, these are ordinals: 6 and 5 share bits with 4, so a mask test such
     * as 6 & HOST would match HOST wrongly. Only HOST's 4 equals its CUserRole counterpart.
     */
    public static final long ATTENDEE = 6;
    public static final long SPEAKER = 5;
    public static final long HOST = 4;

    public static final long RAISING_HAND = 20;//举手操作后
    /**
     * Codes are not in numeric order (35 follows 36 and 37, and 99 sits mid-list), so a new value
     * has to be checked against every existing one; all current values are distinct.
     */
    public static final long VIDEO_OPEN = 22;


    // 会控能力
    /** 允许聊天 */
    public static final long ENABLE_CHAT = 7;
    /** 允许查看参会人列表信息 */
    public static final long ENABLE_VIEW_USER_LIST = 8;
    /** 允许下载*/
    public static final long ENABLE_DOWNLOAD = 9;
    /** 文档是否可以标注 */
    public static final long ENABLE_DOC_OPERATION = 10;
    /** 允许评论 */
    public static final long ENABLE_COMMENT = 11;
    /** 允许翻页 */
    public static final long ENABLE_TURN_PAGE = 12;
    /** 允许打印 */
    public static final long ENABLE_PRINT = 13;
    /** 允许共享视频 */
    public static final long ENABLE_SHARE_VIDEO = 14;
    /** 允许举手 */
    public static final long ENABLE_RASIGNG_HAND = 15;
    /** 允许解除静音 */
    public static final long ENABLE_RELIEVE_MUTE = 16;
    /** 允许查看用户名称 */
    public static final long ENABLE_NAME_FUN = 17;
    /** 允许发言人举手 */
    public static final long RAISE_HAND_PERMITED = 21; // 是否允许发言人请求主持人打开其视频
    /** 允许与会者放大视频 */
    public static final long VIDEO_ADD = 23;
    /** 是视频分组本地 回显视频大小为高 */
    public static final long VIDEO_HIGH = 36;
    /** 是视频分组本地 回显视频大小为中 */
    public static final long VIDEO_NORMAL = 37;
    /** 允许打开监控面板 */
    public static final long ENABLE_MONITOR = 35;
    //是否自定义主席权限
    public static final long MANUL_MONITOR_MODE = 99;
    //是否可以显示会议提示TIPS
    public static final long CONF_TIPS = 30;
    //是否可以锁定会议
    public static final long OPEN_LOCK = 31;
}
