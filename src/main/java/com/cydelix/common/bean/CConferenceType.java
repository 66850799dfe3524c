/*
 * Conference kind codes; VIDEO through SCREEN_SYNC are distinct powers of two, so they can share
 * one bit mask.
 */
package com.cydelix.common.bean;

public class CConferenceType {
    public static final int UNKNOWN = -1;

    public static final int NORMAL = 0;

    public static final int VIDEO = 1;

    public static final int SYNC = 2;

    public static final int MAX = 4;

    public static final int SIGN = 8;

    public static final int SPEECH = 16;

    public static final int SCREEN_SYNC = 32;
}
