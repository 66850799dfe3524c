/*
 * Control-platform event whose type is one of nine lowercase string keys, each value being the
 * lowercased field name without its prefix change. Constructors match the other super-calling
 * events: a type alone, or data first and then type, forwarded type first to BaseEvent.
 */
package com.cydelix.common.events;

public class ControlPlatformEvent<T> extends BaseEvent<T> {
    public static final String TYPE_CONF_INFO_CHANGE = "type_conf_info_change"; // 会议相关信息
    public static final String TYPE_EXIT_CONF_PREPARE = "type_exit_conf_prepare"; // 退会准备
    public static final String TYPE_EXIT_CONF_OFFICIAL = "type_exit_conf_official"; // 退会真正
    public static final String TYPE_DEV_INFO = "type_dev_info"; // 设设备信息
    public static final String TYPE_DEV_CHANGE = "type_dev_change"; // 设备更改
    /**
     * These four keys carry no inline note; listeners tell them apart only by the exact string.
     */
    public static final String TYPE_AUDIO_SET = "type_audio_set";
    public static final String TYPE_TURN_LIMIT = "type_turn_limit";
    public static final String TYPE_SYNC_BOX_VOLUME = "type_sync_box_volume";
    public static final String TYPE_CONF_USER_LIST_CHANGE = "type_conf_user_list_change";

    public ControlPlatformEvent(String type) {
        super(type);
    }

    public ControlPlatformEvent(T data, String type) {
        super(type, data);
    }

}
