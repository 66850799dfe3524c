/*
 * Holds app-wide constants: box-id prefixes and key, language codes, a storage key, and nested
 * classes grouping bind codes, bind states, a shared-preferences key, a broadcast action and
 * network result codes.
 */
package com.cydelix.common.constant;

public class CommonConstant {

    public static final String FIRST_BOX_ID_PREFIX = "3288";
    public static final String BOX_ID_PREFIX = "GN3399BOX";

    public static final String BOX_ID = "box_id";

    //语言
    public static final String LANGUAGE_ZH = "zh";
    public static final String LANGUAGE_EN = "en";

    //当前活动名称存储地点的key
    public static final String ACTIVITY_NAME = "ACTIVITY_NAME";

    /**
     * These nested classes are inner (non-static) classes, but their static final fields are
     * compile-time constants, so they are read as CommonConstant.BindType.BIND with no instance.
     */
    public class BindBOXCode {
        public static final int BIND = 0;
        public static final int CHECK = 1;
    }

    /**
     * BindType.BIND is 1 while BindBOXCode.BIND is 0, so the qualifying class matters when
     * comparing.
     */
    public class BindType {
        public static final int UNBIND = 0;// =0表示未绑定
        public static final int BIND = 1;
        public static final int BINDOTHER = 2;
        public static final int BINDALL = 3;
    }

    public class SPConstant {
        public static final String SP_BOX_ID = "sp_box_id";
    }

    public class AppBroadCast {
        public static final String EXIT_CONFERENCE_FLAG = "com.cydelix.cbremotecontrollerv2.exit";
    }

    public class NetworkCode {
        public static final int NET_CODE_SUCCESS = 0;
        public static final int NET_CODE_ERROR = -1;
        public static final int RESULT_DATA_NULL = 3001;
        public static final int NET_IS_NOT_CONNECTED = 3002;
        public static final int REQUEST_FALIURE = 3004;
    }

}
