/*
 * Serializable bean for one camera's device id, status, video-share starter flag and share group
 * id, which Gson maps from capitalised JSON keys through @SerializedName.
 */
package com.cydelix.common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or renaming
 * fields makes earlier serialized instances unreadable.
 */
public class CameraProperty implements Serializable {

    /**
     * Gson matches the annotated key exactly as written. The Java field can be renamed freely, but
     * changing this string leaves the value unread.
     */
    @SerializedName("CameraDeviceID")
    private String cameraDeviceID;
    @SerializedName("CameraStatus")
    private long cameraStatus;
    @SerializedName("CameraIsVideoShareStarter")
    private boolean cameraIsVideoShareStarter;
    @SerializedName("CameraShareGroupID")
    private long cameraShareGroupID;

    /**
     * Gson uses this constructor, so a key missing from the JSON leaves the field null, 0 or
     * false.
     */
    public CameraProperty() {
    }

    public String getCameraDeviceID() {
        return cameraDeviceID;
    }

    public void setCameraDeviceID(String cameraDeviceID) {
        this.cameraDeviceID = cameraDeviceID;
    }

    public long getCameraStatus() {
        return cameraStatus;
    }

    public void setCameraStatus(long cameraStatus) {
        this.cameraStatus = cameraStatus;
    }

    public boolean isCameraIsVideoShareStarter() {
        return cameraIsVideoShareStarter;
    }

    public void setCameraIsVideoShareStarter(boolean cameraIsVideoShareStarter) {
        this.cameraIsVideoShareStarter = cameraIsVideoShareStarter;
    }

    public long getCameraShareGroupID() {
        return cameraShareGroupID;
    }

    public void setCameraShareGroupID(long cameraShareGroupID) {
        this.cameraShareGroupID = cameraShareGroupID;
    }

    /**
     * Argument order is id, status, starter flag, then group id; the two longs are separated by
     * the boolean.
     */
    public CameraProperty(String cameraDeviceID, long cameraStatus, boolean cameraIsVideoShareStarter, long cameraShareGroupID) {
        this.cameraDeviceID = cameraDeviceID;
        this.cameraStatus = cameraStatus;
        this.cameraIsVideoShareStarter = cameraIsVideoShareStarter;
        this.cameraShareGroupID = cameraShareGroupID;
    }
}
