/*
 * One eagerly created instance holds the join parameters and the enter type for the current login,
 * shared across the process. The join-failure event in SDKEvents reads the join info from here
 * when it is constructed.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl;

public class LoginInfoData {
    public enum EnterType {
        NORMAL, IMMEDIATE
    }

    private JoinConferenceInfo mJoinConferenceInfo;

    private EnterType mEnterType;

    private static LoginInfoData instance = new LoginInfoData();

    public static LoginInfoData getInstance() {
        return instance;
    }

    public EnterType getEnterType() {
        return mEnterType;
    }

    public void setEnterType(EnterType mEnterType) {
        this.mEnterType = mEnterType;
    }

    public JoinConferenceInfo getJoinConferenceInfo() {
        return mJoinConferenceInfo;
    }

    public void setJoinConferenceInfo(JoinConferenceInfo info) {
        this.mJoinConferenceInfo = info;
    }

    /**
     * After clearing, getJoinConferenceInfo returns an object with empty strings and zero ids
     * rather than null, while getEnterType returns null. Before any set or clear, both return
     * null.
     */
    public void clearCache() {
        mJoinConferenceInfo = new JoinConferenceInfo("", "", "", 0, 0);
        mEnterType = null;
    }
}
