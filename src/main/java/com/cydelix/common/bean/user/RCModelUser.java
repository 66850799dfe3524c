/*
 * Maps a user record from JSON onto a Serializable bean of identity, role, audio, share and camera
 * fields, using Gson's @SerializedName keys. Apart from the plain accessors, getCameraList drops
 * cameras without a positive group id before returning them. desktopId, mediaId and whiteId start
 * at -1 rather than 0.
 */
package com.cydelix.common.bean.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RCModelUser implements Serializable {
    @SerializedName("Department")
    private String department;

    @SerializedName("MediaName")
    private String mediaName;

    @SerializedName("UserID")
    private long userId;

    @SerializedName("UserType")
    private long userType;

    @SerializedName("UserClientType")
    private long userClientType;

    @SerializedName("UserRole")
    private long userRole;

    @SerializedName("UserCustomRole")
    private String userCustomRole;

    @SerializedName("AudioStatus")
    private long audioStatus;

    /**
     * Set to -1 in the field initialiser; Gson keeps this value when the JSON lacks the key,
     * because it builds the object through the implicit no-argument constructor.
     */
    @SerializedName("DesktopId")
    private long desktopId = -1;

    @SerializedName("MediaId")
    private long mediaId = -1;

    /**
     * Read from the JSON key WhiteboardId although the field is named whiteId. Renaming the field
     * leaves the mapping unchanged, while changing the annotation breaks it.
     */
    @SerializedName("WhiteboardId")
    private long whiteId = -1;

    @SerializedName("IconImagePath")
    private String iconImagePath;

    /**
     * Stored as a long here, while ModelUser keeps boxVersion as an int.
     */
    @SerializedName("BoxVersion")
    private long boxVersion;

    @SerializedName("CameraList")
    private List<RCModelUserCamera> cameraList;

    //ums的id
    @SerializedName("UMSUserID")
    private long umsUserId;

    /**
     * Kept exactly as deserialized; nothing in this class derives it from other fields.
     */
    @SerializedName("IsMultiClient")
    private boolean isMultiClient;

    @SerializedName("MediaShareStatus")
    private long mediaShareStatus;

    @SerializedName("UserName")
    private String userName;

    /**
     * The Gson keys Superior, Display and UUID map to the three mcu-prefixed fields.
     */
    @SerializedName("Superior")
    private long mcuSuperior;

    @SerializedName("Display")
    private String mcuDisplay;

    @SerializedName("UUID")
    private String mcuUuid;

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getUserType() {
        return userType;
    }

    public void setUserType(long userType) {
        this.userType = userType;
    }

    public long getUserClientType() {
        return userClientType;
    }

    public void setUserClientType(long userClientType) {
        this.userClientType = userClientType;
    }

    public long getUserRole() {
        return userRole;
    }

    public void setUserRole(long userRole) {
        this.userRole = userRole;
    }

    public String getUserCustomRole() {
        return userCustomRole;
    }

    public void setUserCustomRole(String userCustomRole) {
        this.userCustomRole = userCustomRole;
    }

    public long getAudioStatus() {
        return audioStatus;
    }

    public void setAudioStatus(long audioStatus) {
        this.audioStatus = audioStatus;
    }

    public long getBoxVersion() {
        return boxVersion;
    }

    public void setBoxVersion(long boxVersion) {
        this.boxVersion = boxVersion;
    }

    public long getUmsUserId() {
        return umsUserId;
    }

    public void setUmsUserId(long umsUserId) {
        this.umsUserId = umsUserId;
    }

    public boolean isMultiClient() {
        return isMultiClient;
    }

    public void setMultiClient(boolean multiClient) {
        isMultiClient = multiClient;
    }

    public long getMediaShareStatus() {
        return mediaShareStatus;
    }

    public void setMediaShareStatus(long mediaShareStatus) {
        this.mediaShareStatus = mediaShareStatus;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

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

    public List<RCModelUserCamera> getCameraList() {
        //去掉 groupId 不大于 0 的摄像头
        List<RCModelUserCamera> list = new ArrayList<>();
        // A null or empty stored list is returned as it is, so callers may get null or the same
        // empty list; otherwise they get a new list.
        if (cameraList == null || cameraList.isEmpty()) {
            return cameraList;
        }
        for (RCModelUserCamera rcModelUserCamera : cameraList) {
            // Keeps only cameras with a groupId above 0. For example, group ids 3, 0 and -1 leave
            // just the camera with 3. Edits to the returned list do not reach the stored list.
            if (rcModelUserCamera.getGroupId() > 0) {
                list.add(rcModelUserCamera);
            }
        }
        return list;
    }

    public void setCameraList(List<RCModelUserCamera> cameraList) {
        // Stores the unfiltered list; filtering runs again on each getCameraList call.
        this.cameraList = cameraList;
    }

    public long getDesktopId() {
        return desktopId;
    }

    public void setDesktopId(long desktopId) {
        this.desktopId = desktopId;
    }

    public long getMediaId() {
        return mediaId;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public long getWhiteId() {
        return whiteId;
    }

    public void setWhiteId(long whiteId) {
        this.whiteId = whiteId;
    }

    public String getIconImagePath() {
        return iconImagePath;
    }

    public void setIconImagePath(String iconImagePath) {
        this.iconImagePath = iconImagePath;
    }
}
