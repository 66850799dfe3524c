/*
 * Request body for a feedback report: log reference, contact details, description, conference
 * identifiers, and client and OS details. It has only the implicit no-argument constructor, so a
 * caller fills it setter by setter and reads it back through the getters or toString. Strings
 * start null and ints and the long start at 0, except deviceType, which starts at 2. setPhone is
 * the only setter that changes its input; every other setter stores its argument unchanged, nulls
 * included.
 */
package com.cydelix.common.bean;

import android.text.TextUtils;

public class ReqFeedbackVSec {

    // 日志id
    private String logId;
    // 日志地址
    private String logUrl;

    // 提交人联系电话
    private String phone;
    // 邮箱
    private String email;
    // 昵称
    private String name;
    // 用户ID
    private String userId;
    // 设备类型
    private int deviceType = 2;
    // 问题描述
    private String description;

    // 组网方式
    private int deployment;
    // 客户端版本号
    private String productVersion;
    // 会议状态
    private int meetStatus;
    // 会议boxid
    private String boxId;
    // 会议title
    private String confTitle;
    // 会议id
    private String conferenceId;
    // 临时会议id
    private String tempConferenceId;
    // 出账码
    private String billingCode;
    //pcode1
    private String pcode1;
    //pcode2
    private String pcode2;
    //HostUserID
    private long hostUserId;
    //os type
    private int osType;
    //os ver
    private String osVersion;
    //os language
    private String osLanguage;
    //from sdk
    private int formSDK;
    //platfrom version
    private String platFromVersion;
    // 网络状态
    private int netWorkConnetType;

    /**
     * logId and logUrl are independent; setting one neither fills nor clears the other.
     */
    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }

    public String getLogUrl() {
        return logUrl;
    }

    /**
     * A null or empty phone becomes "", so after this runs getPhone returns a non-null string;
     * before any call the field is still null.
     */
    public void setPhone(String phone) {
        this.phone = phone;
        // Checks the field after assignment; TextUtils.isEmpty treats both null and zero length as
        // empty.
        if(TextUtils.isEmpty(this.phone)){
            this.phone = "" ;
        }
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Unlike setPhone, this keeps null, so getEmail may return null even after being set.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The user id is kept as text, while hostUserId is a long, so the two ids are typed
     * differently in the same request.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Overwrites the default of 2; nothing checks the range of the value.
     */
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setDeployment(int deployment) {
        this.deployment = deployment;
    }

    public int getDeployment() {
        return deployment;
    }

    /**
     * Stored as given; no formatting or validation of the version text happens here.
     */
    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public void setMeetStatus(int meetStatus) {
        this.meetStatus = meetStatus;
    }

    public int getMeetStatus() {
        return meetStatus;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public String getBoxId() {
        return boxId;
    }

    public void setConfTitle(String confTitle) {
        this.confTitle = confTitle;
    }

    public String getConfTitle() {
        return confTitle;
    }

    /**
     * conferenceId and tempConferenceId are separate text fields; setting one leaves the other
     * unchanged.
     */
    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public void setTempConferenceId(String tempConferenceId) {
        this.tempConferenceId = tempConferenceId;
    }

    public String getTempConferenceId() {
        return tempConferenceId;
    }

    /**
     * billingCode, pcode1 and pcode2 are stored without checks; an empty string stays empty rather
     * than becoming null.
     */
    public void setBillingCode(String billingCode) {
        this.billingCode = billingCode;
    }

    public String getBillingCode() {
        return billingCode;
    }

    public void setPcode1(String pcode1) {
        this.pcode1 = pcode1;
    }

    public String getPcode1() {
        return pcode1;
    }

    public void setPcode2(String pcode2) {
        this.pcode2 = pcode2;
    }

    public String getPcode2() {
        return pcode2;
    }

    /**
     * Primitive long, so an unset host id reads as 0 rather than null.
     */
    public void setHostUserId(long hostUserId) {
        this.hostUserId = hostUserId;
    }

    public long getHostUserId() {
        return hostUserId;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public int getOsType() {
        return osType;
    }

    /**
     * osType, osVersion and osLanguage are three separate fields, each set and read on its own.
     */
    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsLanguage(String osLanguage) {
        this.osLanguage = osLanguage;
    }

    public String getOsLanguage() {
        return osLanguage;
    }

    public void setFormSDK(int formSDK) {
        this.formSDK = formSDK;
    }

    public int getFormSDK() {
        return formSDK;
    }

    public void setPlatFromVersion(String platFromVersion) {
        this.platFromVersion = platFromVersion;
    }

    public String getPlatFromVersion() {
        return platFromVersion;
    }

    public void setNetWorkConnetType(int netWorkConnetType) {
        this.netWorkConnetType = netWorkConnetType;
    }

    public int getNetWorkConnetType() {
        return netWorkConnetType;
    }

    @Override
    public String toString() {
        // Concatenates every field, in declaration order, into one line. Null strings print as the
        // word null through string concatenation, and the ints and the long print as decimal
        // numbers.
        return "ReqFeedbackVSec{" +
                "logId=" + logId +
                "', logUrl=" + logUrl +
                ", phone='" + phone +
                "', email=" + email +
                "', name='" + name +
                "', userId='" + userId +
                "', deviceType='" + deviceType + '\'' +
                ", description='" + description + '\'' +
                ", deployment=" + deployment +
                ", productVersion='" + productVersion + '\'' +
                ", meetStatus='" + meetStatus + '\'' +
                ", boxId='" + boxId + '\'' +
                ", confTitle='" + confTitle + '\'' +
                ", conferenceId='" + conferenceId + '\'' +
                ", tempConferenceId='" + tempConferenceId + '\'' +
                ", billingCode='" + billingCode + '\'' +
                ", pcode1=" + pcode1 + '\'' +
                ", pcode2=" + pcode2 + '\'' +
                ", hostUserId=" + hostUserId + '\'' +
                ", osType=" + osType + '\'' +
                ", osVersion=" + osVersion + '\'' +
                ", osLanguage=" + osLanguage + '\'' +
                ", formSDK=" + formSDK + '\'' +
                ", platFromVersion=" + platFromVersion + '\'' +
                ", netWorkConnetType=" + netWorkConnetType + '\'' +
                '}';
    }
}
