/*
 * Holds one conference participant's state as a Serializable bean and derives flags from its raw
 * codes. Audio state is one numeric code that isMute, isPSTN, isVOIP and the related checks
 * classify by value. Role is a bit field tested by isPresenter and isHost. customRoles is a
 * semicolon-separated list searched by enableVideoSharedBySelf. isMultiClient(ModelUser) compares
 * two instances to tell whether they are the same UMS account on different client types, and
 * toString flattens the fields and the camera list into one string.
 */
package com.cydelix.common.bean.user;

import com.cydelix.common.bean.CameraProperty;

import java.io.Serializable;
import java.util.ArrayList;

public class ModelUser implements Serializable {

    private int index = 0;
    /* 用户类型 */
    private long userType;
    /* 用户标识。 */
    private long userId;
    /**
     * Account id that isMultiClient(ModelUser) matches on to pair entries of the same user.
     */
    private long umsUserID;
    /**
     * Audio code whose values 1 to 6 match the constants in RCModelExtendUser.AudioStatus; the is*
     * audio checks below classify it.
     */
    private long audioStatus;
    /**
     * Bit field where bit value 2 is read by isPresenter and bit value 4 by isHost, so one role
     * value can set both.
     */
    private long role;
    /**
     * Only the value 1 counts as speaking in isSpeaking().
     */
    private long isSpeaking;
    private int videoShareStatus;
    /**
     * Starts at the closed value of DesktopShareStatus, the same value MediaShareStatus uses for
     * its own default below.
     */
    private int desktopShareStatus = DesktopShareStatus.close;
    private int mediaShareStatus = MediaShareStatus.close;
    private boolean showVideo;
    private String email;
    private String mobile;
    private String phoneNumber;
    private String userName;
    /**
     * Compared between two instances by isMultiClient(ModelUser); two entries with the same client
     * type are never treated as multi-client.
     */
    private long clientType = 0;
    private boolean isOnline;
    /**
     * Records which property an update touched; it stays null until set.
     */
    private PropertyChangeType propertyChangeType;
    private String iconImagePath;
    private String jobTitle;
    private String department;
    private String groupName;
    // 分享视频者数量
    private int shareVideoNum = 0;
    // 用户所在组ID 字符串
    private String groupIdListStr = "";
    // first代表第一个分享组
    private long firstVideoGroupId = -1;
    /**
     * Stays -1 until a setter assigns a group id, like firstVideoGroupId.
     */
    private long secondVideoGroupId = -1;
    /**
     * Starts as an empty list, which toString iterates to print camera details.
     */
    private ArrayList<CameraProperty> cameraPropertyList = new ArrayList<>();
    private int boxVersion = 0;

    public long getMcuSuperior() {
        return mcuSuperior;
    }

    public void setMcuSuperior(long mcuSuperior) {
        this.mcuSuperior = mcuSuperior;
    }

    public String getMcuDisplay() {
        return mcuDisplay;
    }

    public void setMcuDisplay(String mcuDisplay) {
        this.mcuDisplay = mcuDisplay;
    }

    public String getMcuUuid() {
        return mcuUuid;
    }

    public void setMcuUuid(String mcuUuid) {
        this.mcuUuid = mcuUuid;
    }

    public void setCustomRoles(String customRoles) {
        this.customRoles = customRoles;
    }

    /**
     * Initialised with 0 and empty strings, so the getters return non-null values before any
     * setter runs.
     */
    private long mcuSuperior = 0;
    private String mcuDisplay = "";
    private String mcuUuid = "";
    /**
     * Starts empty, so enableVideoSharedBySelf splits it into a single empty entry and returns
     * false until roles are set.
     */
    private String customRoles = "";


    /**
     * Stored flag returned by isMultiClient(); isMultiClient(ModelUser) computes its answer from
     * other fields and does not read it.
     */
    private boolean mMultiClient = false;

    @Override
    public String toString() {
        // Builds the camera part first. Each CameraProperty adds two fragments, group and device
        // id and then status and starter flag, appended directly after the previous one.
        StringBuffer stringBuffer = new StringBuffer();
        for (CameraProperty cameraProperty : cameraPropertyList) {
            String temp = "GroupID:" + cameraProperty.getCameraShareGroupID() + ",CameraDeviceID:" + cameraProperty.getCameraDeviceID();
            stringBuffer.append(temp);
            temp = "CameraStatus:" + cameraProperty.getCameraStatus() + ",VideoShareStarter:" + cameraProperty.isCameraIsVideoShareStarter();
            stringBuffer.append(temp);
        }
        // Fields print in declaration order; customRoles and mMultiClient are not included.
        return "ModelUser{" +
                "index=" + index +
                ", userType=" + userType +
                ", userId=" + userId +
                ", umsUserID=" + umsUserID +
                ", audioStatus=" + audioStatus +
                ", role=" + role +
                ", isSpeaking=" + isSpeaking +
                ", videoShareStatus=" + videoShareStatus +
                ", desktopShareStatus=" + desktopShareStatus +
                ", mediaShareStatus=" + mediaShareStatus +
                ", showVideo=" + showVideo +
                ", email='" + email + '\'' +
                ", mobile='" + mobile + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", userName='" + userName + '\'' +
                ", clientType=" + clientType +
                ", isOnline=" + isOnline +
                ", propertyChangeType=" + propertyChangeType +
                ", iconImagePath='" + iconImagePath + '\'' +
                ", jobTitle='" + jobTitle + '\'' +
                ", department='" + department + '\'' +
                ", groupName='" + groupName + '\'' +
                ", shareVideoNum=" + shareVideoNum +
                ", groupIdListStr='" + groupIdListStr + '\'' +
                ", firstVideoGroupId=" + firstVideoGroupId +
                ", secondVideoGroupId=" + secondVideoGroupId +
                ", cameraPropertyList=" + stringBuffer.toString() +
                ", boxVersion=" + boxVersion +
                ", mcuDisplay=" + mcuDisplay +
                ", mcuSuperior=" + mcuSuperior +
                ", mcuUuid=" + mcuUuid +
                '}';
    }

    public boolean isMultiClient() {
        return mMultiClient;
    }

    public void setMultiClient(boolean multiClient) {
        mMultiClient = multiClient;
    }

    /**
     * Returns true only when one semicolon-separated entry equals "14" exactly. For "3;14" the
     * split gives ["3","14"] and the result is true, while "140" or " 14" do not match.
     */
    public boolean enableVideoSharedBySelf() {
        String[] lists = customRoles.split(";");
        for (int i = 0; i < lists.length; i ++) {
            if (lists[i].equals("14")) {
                return true;
            }
        }
        return false;
    }


    /**
     * True when the other instance is a different object with a different client type and the same
     * umsUserID. For example, clientType 1 and 2 with umsUserID 500 on both gives true. The same
     * object, equal client types or a null argument give false.
     */
    public boolean isMultiClient(ModelUser modelUser) {
        if (modelUser == null) {
            return false;
        }

        if (this == modelUser) {
            return false;
        }

        if (modelUser.clientType == this.clientType) {
            return false;
        }

        return this.umsUserID == modelUser.umsUserID;
    }

    public boolean isPresenter() {
        // Tests bit value 2 of role. Role 6 (binary 110) makes both isPresenter and isHost true,
        // while role 4 makes only isHost true.
        return (((role) & 2) == 2);
    }

    public boolean isHost() {
        return (((role) & 4) == 4);
    }

    /**
     * Int codes for mediaShareStatus, where 0 is closed and 1 is open.
     */
    public static class MediaShareStatus {
        public static final int close = 0;
        public static final int open = 1;
    }

    public static class DesktopShareStatus {
        public static final int close = 0;
        public static final int open = 1;
    }

    /**
     * Names which property an update changed; the value is stored in propertyChangeType and
     * printed by toString.
     */
    public enum PropertyChangeType {
        none,
        chgAudioStatus,
        chgEmail,
        chgIsSpeaking,
        chgMobile,
        chgPhoneNum,
        chgUserName,
        chgUserRoles,
        chgUserType,
        chgVideoShareStatus,
        chgClientType,
        chgIndex,
        chgDesktopShareStatus,
        chgCameraStatus
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }


    public long getUserType() {
        return userType;
    }

    public void setUserType(long userType) {
        this.userType = userType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getUmsUserID() {
        return umsUserID;
    }

    public void setUmsUserID(long umsUserID) {
        this.umsUserID = umsUserID;
    }

    public long getAudioStatus() {
        return audioStatus;
    }

    public void setAudioStatus(long audioStatus) {
        this.audioStatus = audioStatus;
    }

    public boolean isMute() {
        // Muted codes are 2, 3, 5 and 6, the voip and phone self-mute and master-mute values of
        // RCModelExtendUser.AudioStatus; 1 and 4 count as unmuted.
        return audioStatus == 2 || audioStatus == 3 || audioStatus == 5 || audioStatus == 6;
    }

    public boolean isPSTNMute() {
        // Phone-side mute only, codes 5 or 6.
        return audioStatus == 5 || audioStatus == 6;
    }

    public boolean isPSTN() {
        // Phone audio whether muted or not, codes 4 to 6.
        return audioStatus == 4 || audioStatus == 5 || audioStatus == 6;
    }

    public boolean isVOIPMute() {
        // VOIP mute only, codes 2 or 3.
        return audioStatus == 2 || audioStatus == 3;
    }

    public boolean isVOIP() {
        // VOIP audio whether muted or not, codes 1 to 3.
        return audioStatus == 1 || audioStatus == 3 || audioStatus == 2;
    }

    public boolean isAudioOpen() {
        // True for every code from 1 to 6, muted or not; 0 and any value outside that range give
        // false.
        return audioStatus <= 6 && audioStatus >= 1;
    }

    public long getRole() {
        return role;
    }

    public void setRole(long role) {
        this.role = role;
    }

    public long getIsSpeaking() {
        return isSpeaking;
    }

    public boolean isSpeaking() {
        // Any value other than 1, including 0, reads as not speaking.
        return isSpeaking == 1;
    }

    public void setIsSpeaking(long isSpeaking) {
        this.isSpeaking = isSpeaking;
    }

    public int getVideoShareStatus() {
        return videoShareStatus;
    }

    public void setVideoShareStatus(int videoShareStatus) {
        this.videoShareStatus = videoShareStatus;
    }

    public int getDesktopShareStatus() {
        return desktopShareStatus;
    }

    public void setDesktopShareStatus(int desktopShareStatus) {
        this.desktopShareStatus = desktopShareStatus;
    }

    public int getMediaShareStatus() {
        return mediaShareStatus;
    }

    public void setMediaShareStatus(int mediaShareStatus) {
        this.mediaShareStatus = mediaShareStatus;
    }

    public boolean isShowVideo() {
        return showVideo;
    }

    public void setShowVideo(boolean showVideo) {
        this.showVideo = showVideo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getClientType() {
        return clientType;
    }

    public void setClientType(long clientType) {
        this.clientType = clientType;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public PropertyChangeType getPropertyChangeType() {
        return propertyChangeType;
    }

    public void setPropertyChangeType(PropertyChangeType propertyChangeType) {
        this.propertyChangeType = propertyChangeType;
    }

    public String getIconImagePath() {
        return iconImagePath;
    }

    public void setIconImagePath(String iconImagePath) {
        this.iconImagePath = iconImagePath;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getShareVideoNum() {
        return shareVideoNum;
    }

    public void setShareVideoNum(int shareVideoNum) {
        this.shareVideoNum = shareVideoNum;
    }

    public String getGroupIdListStr() {
        return groupIdListStr;
    }

    public void setGroupIdListStr(String groupIdListStr) {
        this.groupIdListStr = groupIdListStr;
    }

    public long getFirstVideoGroupId() {
        return firstVideoGroupId;
    }

    public void setFirstVideoGroupId(long firstVideoGroupId) {
        this.firstVideoGroupId = firstVideoGroupId;
    }

    public long getSecondVideoGroupId() {
        return secondVideoGroupId;
    }

    public void setSecondVideoGroupId(long secondVideoGroupId) {
        this.secondVideoGroupId = secondVideoGroupId;
    }

    public ArrayList<CameraProperty> getCameraPropertyList() {
        // Returns the stored list itself, so a caller's edits change this user's cameras and what
        // toString prints.
        return cameraPropertyList;
    }

    public void setCameraPropertyList(ArrayList<CameraProperty> cameraPropertyList) {
        // Keeps the given list reference as it is, with no copy.
        this.cameraPropertyList = cameraPropertyList;
    }

    public int getBoxVersion() {
        return boxVersion;
    }

    public void setBoxVersion(int boxVersion) {
        this.boxVersion = boxVersion;
    }

    public String getCustomRoles() {
        return customRoles;
    }
}
