/*
 * Holds what a caller supplies to join a conference: the terminal name, the box number, an
 * optional conference number and an optional P code. The constructor replaces null or empty
 * strings with empty defaults, but the setters store whatever they are given, null included.
 * QSRemoteControlSDK.joinConferenceWithParameters reads these values through the getters and
 * copies them into its own join record.
 */
package com.cydelix.cbremotecontrollerv2.sdk;

import android.text.TextUtils;

/**
 * <p>
 * 说明: 遥控器加入会议实体类
 * <p>
 */
public class ConferenceInfo implements Cloneable {
    /**
     * 终端名称
     */
    private String mName = "";

    /**
     * 遥控器号
     */
    private String mBoxId = "";

    /**
     * 会议号，可选传
     */
    private long mConferenceId = 0;

    /**
     * P码，可选传
     */
    private String pCode = "";

    /**
     * For example, new ConferenceInfo(null, "B1", 5, null) leaves mName and pCode at their
     * defaults and sets mBoxId to "B1". The conference number is stored as passed, without any
     * check.
     */
    public ConferenceInfo(String name, String boxID, long conferenceID, String pCode) {
        if (!TextUtils.isEmpty(name)) {
            mName = name;
        }
        if (!TextUtils.isEmpty(boxID)) {
            mBoxId = boxID;
        }
        if (!TextUtils.isEmpty(pCode)) {
            this.pCode = pCode;
        }
        this.mConferenceId = conferenceID;
    }

    /**
     * 获取会议号
     */
    public long getConferenceId() {
        return mConferenceId;
    }

    /**
     * 设置会议号
     */
    public void setConferenceId(long ConferenceId) {
        this.mConferenceId = ConferenceId;
    }

    /**
     * 获取遥控器号
     */
    public String getBoxId() {
        return mBoxId;
    }

    /**
     * 设置遥控器号
     */
    public void setBoxId(String boxID) {
        this.mBoxId = boxID;
    }

    /**
     * 获取设备名
     */
    public String getName() {
        return mName;
    }

    /**
     * 设置设备名
     */
    public void setName(String name) {
        this.mName = name;
    }


    /**
     * 获取 p 码
     */
    public String getpCode() {
        return pCode;
    }

    /**
     * 设置 p 码
     */
    public void setpCode(String code) {
        this.pCode = code;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ConferenceInfo conferenceInfo = null;
        // super.clone() already makes a shallow copy of every field, pCode included, so the setter
        // calls below only write the same values again.
        conferenceInfo = (ConferenceInfo) super.clone();
        if (conferenceInfo != null) {
            conferenceInfo.setBoxId(this.getBoxId());
            conferenceInfo.setName(this.getName());
            conferenceInfo.setConferenceId(this.getConferenceId());
        }
        return conferenceInfo;
    }
}
