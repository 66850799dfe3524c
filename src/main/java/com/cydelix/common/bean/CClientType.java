/*
 * Integer codes for client kinds, with one equality test per kind except NONE.
 */
package com.cydelix.common.bean;

public class CClientType {
    public static final int NONE = 0;

    public static final int PC = 2;

    public static final int PHONE = 6;

    public static final int HWVIDEO = 13;
    public static final int BOX = 14;

    /**
     * The long parameter is compared with the widened int code, so only exactly 2 matches.
     */
    public static boolean isPc(long clientType) {
        return PC == clientType;
    }

    public static boolean isPhone(long clientType) {
        return PHONE == clientType;
    }

    public static boolean isHWVideo(long clientType) {
        return HWVIDEO == clientType;
    }
    public static boolean isBox(long clientType) {
        return BOX == clientType;
    }
}
