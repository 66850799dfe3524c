/*
 * Role bits with helpers that each test one bit, so a role of 6 (2 | 4) counts as both speaker and
 * master.
 */
package com.cydelix.common.bean;

public class CUserRole {
    public static final int NORMAL = 1;

    public static final int PRESENTER = 2;

    public static final int HOST = 4;

    public static boolean isSpeaker(long role) {
        return ((role & PRESENTER) > 0);
    }

    public static boolean isCommon(long role) {
        return ((role & NORMAL) > 0);
    }

    public static boolean isMaster(long role) {
        return ((role & HOST) > 0);
    }
}
