/*
 * Single-bit flags for active sharing, where 0 means none, with two helper families that each test
 * one bit of a combined status.
 */
package com.cydelix.common.bean;

public class CMediaShareStatus {

    /** 没有任何共享 */
    public static final long CLOSE_SHARE_ALL = 0;

    /** 视频共享 */
    public static final long VIDEO_SHARE = 1;

    /** 桌面共享 */
    public static final long DESKTOP_SHARE = 2;

    /** 媒体共享 */
    public static final long MEDIA_SHARE = 4;

    /** 白板共享 */
    public static final long WB_SHARE = 8;

    /** 文档共享 */
    public static final long DOC_SHARE = 16;

    /**
     * Masks out one bit and checks that it is set: for status 10 (2 | 8) this gives 10 & 1 = 0, so
     * false, while isDesktopShare gives 10 & 2 = 2, so true.
     */
    public static boolean isVideoShare(long shareStatus) {
        return VIDEO_SHARE == (shareStatus & VIDEO_SHARE);
    }

    public static boolean isDesktopShare(long shareStatus) {
        return DESKTOP_SHARE == (shareStatus & DESKTOP_SHARE);
    }

    public static boolean isMediaShare(long shareStatus) {
        return MEDIA_SHARE == (shareStatus & MEDIA_SHARE);
    }

    public static boolean isDocShare(long shareStatus) {
        return DOC_SHARE == (shareStatus & DOC_SHARE);
    }

    public static boolean isWbShare(long shareStatus) {
        return WB_SHARE == (shareStatus & WB_SHARE);
    }

    /**
     * Each single-bit mask leaves either 0 or that positive bit, so every has method returns the
     * same result as its is twin for any input, including negative ones.
     */
    public static boolean hasVideoShare(long shareStatus) {
        return (shareStatus & VIDEO_SHARE) > 0;
    }

    public static boolean hasDesktopShare(long shareStatus) {
        return (shareStatus & DESKTOP_SHARE) > 0;
    }

    public static boolean hasMediaShare(long shareStatus) {
        return (shareStatus & MEDIA_SHARE) > 0;
    }

    public static boolean hasDocShare(long shareStatus) {
        return (shareStatus & DOC_SHARE) > 0;
    }

    public static boolean hasWbShare(long shareStatus) {
        return (shareStatus & WB_SHARE) > 0;
    }
}
