/*
 * Error and leave-reason codes: generic codes 0 to 10, server codes mostly in the 50000s, and
 * reasons for leaving a conference from 4000 to 4003. Every constant except the host-ended leave
 * reason is a long, and Java cannot switch on a long, so callers compare these with ==.
 */
package com.cydelix.common.bean;

public class CommonErrorCode {

    /**
     * The private constructor keeps this a holder of constants that cannot be instantiated from
     * outside.
     */
    private CommonErrorCode() {
    }

    /**
     * 0 means success; 1 to 10 are consecutive generic failure kinds.
     */
    public static final long NONE_ERROR = 0;
    public static final long UNKNOWN_ERROR = 1;
    public static final long VERSION_ERROR = 2;
    public static final long PARAM_ERROR = 3;
    public static final long LOGIC_ERROR = 4;
    public static final long NETWORK_ERROR = 5;
    public static final long STATUS_ERROR = 6;
    public static final long LOGIN_ERROR = 7;
    public static final long PRIVILEGE_ERROR = 8;
    public static final long SDK_API_ERROR = 9;
    public static final long SERVER_RESP_ERROR = 10;

    /**
     * 操作过于频繁
     */
    public static final long ERROR_CODE_MESSAGE_50314 = 50314;
    /**
     * 1003 and 1018 are also reply codes in CommandConstant, so a number has to be read against
     * the field it came from.
     */
    public static final long DIFFERENT_CONF_PASSWORD = 1003;
    /**
     * Every value in this class is distinct. The ERROR_CODE_MESSAGE names carry their own number,
     * so a new one should use the same number in its name and its value.
     */
    public static final long CONFERENCE_ENDED  = 1018;
    /**
     * 上升上限了
     */
    public static final long ERROR_CODE_MESSAGE_50705 = 50705;
    /**
     * 没有上升
     */
    public static final long ERROR_CODE_MESSAGE_50710 = 50710;
    /**
     * 不支持此操作
     */
    public static final long ERROR_CODE_MESSAGE_50711 = 50711;
    /**
     * 当前用户的权限不够
     */
    public static final long ERROR_CODE_MESSAGE_50712 = 50712;
    /**
     * 该设备的权限不够
     */
    public static final long ERROR_CODE_MESSAGE_50713 = 50713;
    /**
     * 当前会议新在添加到中心的过程中，请稍候重试
     */
    public static final long ERROR_CODE_MESSAGE_50714 = 50714;
    /**
     * 不能踢出自己
     */
    public static final long ERROR_CODE_MESSAGE_50715 = 50715;
    /**
     * 频繁创建会议
     */
    public static final long ERROR_CODE_MESSAGE_50731 = 50731;
    /**
     * 已经存在预约会议，请明天再来
     */
    public static final long ERROR_CODE_MESSAGE_50732 = 50732;
    /**
     * 没有预约此会议
     */
    public static final long ERROR_CODE_MESSAGE_50734 = 50734;
    /**
     * 已经存在预约会议，请明天再来
     */
    public static final long ERROR_CODE_MESSAGE_50735 = 50735;
    /**
     * 即时会议未结束，请稍后再申请即时会议
     */
    public static final long ERROR_CODE_MESSAGE_50736 = 50736;
    /**
     * 当前会议不存在
     */
    public static final long ERROR_CODE_MESSAGE_50737 = 50737;
    /**
     * 即时会议已存在，请稍后再申请
     */
    public static final long ERROR_CODE_MESSAGE_50741 = 50741;
    /**
     * 加入会议失败
     */
    public static final long ERROR_CODE_MESSAGE_50751 = 50751;
    /**
     * 会议密码输入错误
     */
    public static final long ERROR_CODE_MESSAGE_50759 = 50759;
    /**
     * 会议密码输入错误次数超过3次，会议号已被锁定，请稍后再试
     */
    public static final long ERROR_CODE_MESSAGE_50760 = 50760;
    /**
     * 本次会议需要以用户身份登录才可加入
     */
    public static final long ERROR_CODE_MESSAGE_50765 = 50765;
    /**
     * 会议号输入错误次数超过3次，请15分钟后再试
     */
    public static final long ERROR_CODE_MESSAGE_50766 = 50766;
    /**
     * 参会人数超过上限
     */
    public static final long ERROR_CODE_MESSAGE_52232 = 52232;
    /**
     * 会议ID错误
     */
    public static final long CONF_CODE_ERROR = 1040;
    /**
     * 该场会议已经存在（重复请求获取会议ID）
     */
    public static final long HAS_PREVIOUS_CONFERENCE = 50738;

    /**
     * 主持人已进入该会议
     */
    public static final long IMMEDIATELY_MASTER_IN_CONF = 1046;

    /**
     * 离开会议原因
     * 主持人结束会议
     */
    public static final int LEFTCONFREASON_HOSTENDMEETING = 4000;
    /**
     * 主持人踢出会议
     */
    public static final long LEFTCONFREASON_HOSTKICKOUT = 4001;
    /**
     * 服务器停止服务（异常下线）
     */
    public static final long LEFTCONFREASON_SERVERSTOPPED = 4002;
    /**
     * 服务网络中断
     */
    public static final long LEFTCONFREASON_NETWORKDISCONNECT = 4003;

}
