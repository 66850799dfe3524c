/*
 * Builds a parcelable snapshot of a ModelCamera. The ModelCamera constructor copies the scalar
 * fields and converts the USB info, the image parameters and each position into their RC
 * counterparts. The snapshot travels as an Android Parcel, with the position list written through
 * writeList and the USB and image objects through Java serialization. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order.
 */
package com.cydelix.common.bean.ptz;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RCModelCameraConfig implements Parcelable {
    public RCModelCameraConfig() {

    }

    /**
     * Null parts of the camera are skipped. Without param info, cameraAutoFocus stays 0 and
     * cameraFilterParameterInfo stays null; without USB info, cameraUsbInfo stays null. The
     * position list is always created, so it is empty rather than null when the camera has no
     * positions.
     */
    public RCModelCameraConfig(ModelCamera c) {
        this.cameraName = c.getDeviceName();
        this.cameraIndex = c.getIndex();
        this.cameraShareStatus = c.isShared();
        this.shareType = c.getShareType();
        this.cameraPlugStatus = c.isPlugIn();
        this.cameraControlStatus = c.isControl();
        this.cameraType = c.getCameraType();
        this.cameraPositionList = new ArrayList<>();
        this.cameraFocus = c.getCameraCurrentFocus();
        if (c.getModelCameraParamInfo() != null) {
            this.cameraAutoFocus = c.getModelCameraParamInfo().getAutoFocus();
        }
        if (c.getModelCameraUSB() != null) {
            this.cameraUsbInfo = new RCModelCameraUsb(c.getModelCameraUSB());
            // The USB copy gets the camera index as text, for example 3 becomes "3";
            // RCModelCameraUsb stores the index as a String, and its own constructor leaves it
            // unset.
            this.cameraUsbInfo.setCameraIndex(this.cameraIndex + "");
        }
        if (c.getModelCameraParamInfo() != null) {
            this.cameraFilterParameterInfo = new RCModelCameraVideoParam(c.getModelCameraParamInfo());
        }
        if (c.getModelCameraPositions() != null) {
            // Each ModelCameraPosition becomes a new RCModelCameraPosition in the same order; the
            // source list itself is not kept.
            for (int i = 0; i < c.getModelCameraPositions().size(); i++) {
                RCModelCameraPosition rcModelCameraPosition = new RCModelCameraPosition(c.getModelCameraPositions().get(i));
                this.cameraPositionList.add(rcModelCameraPosition);
            }
        }
    }

    /**
     * Creates the list on first use, because an instance from the no-arg constructor, or one after
     * setCameraPositionList(null), has no list.
     */
    public void addPostion(RCModelCameraPosition rcModelCameraPosition) {
        if (this.cameraPositionList == null) {
            this.cameraPositionList = new ArrayList<>();
        }
        this.cameraPositionList.add(rcModelCameraPosition);
    }

    private String cameraName;
    private int cameraIndex;
    private boolean cameraShareStatus;
    private boolean cameraPlugStatus;
    private boolean cameraControlStatus;
    private int cameraFocus;
    private List<RCModelCameraPosition> cameraPositionList;
    private RCModelCameraUsb cameraUsbInfo;
    private RCModelCameraVideoParam cameraFilterParameterInfo;    // 视频图像调节
    private int cameraType = 0;    // 摄像头类型
    private int cameraAutoFocus; // 自动对焦
    /**
     * Defaults to 0 here, while ModelCamera defaults to 1; the ModelCamera constructor overwrites
     * it with the camera's value.
     */
    private int shareType = 0;    //摄像机常用类型

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public int getCameraIndex() {
        return cameraIndex;
    }

    public void setCameraIndex(int cameraIndex) {
        this.cameraIndex = cameraIndex;
    }

    public boolean isCameraShareStatus() {
        return cameraShareStatus;
    }

    public void setCameraShareStatus(boolean cameraShareStatus) {
        this.cameraShareStatus = cameraShareStatus;
    }

    public boolean isCameraPlugStatus() {
        return cameraPlugStatus;
    }

    public void setCameraPlugStatus(boolean cameraPlugStatus) {
        this.cameraPlugStatus = cameraPlugStatus;
    }

    public boolean isCameraControlStatus() {
        return cameraControlStatus;
    }

    public void setCameraControlStatus(boolean cameraControlStatus) {
        this.cameraControlStatus = cameraControlStatus;
    }

    public int getCameraFocus() {
        return cameraFocus;
    }

    public void setCameraFocus(int cameraFocus) {
        this.cameraFocus = cameraFocus;
    }

    public List<RCModelCameraPosition> getCameraPositionList() {
        return cameraPositionList;
    }

    public void setCameraPositionList(List<RCModelCameraPosition> cameraPositionList) {
        this.cameraPositionList = cameraPositionList;
    }

    public RCModelCameraUsb getCameraUsbInfo() {
        return cameraUsbInfo;
    }

    public void setCameraUsbInfo(RCModelCameraUsb cameraUsbInfo) {
        this.cameraUsbInfo = cameraUsbInfo;
    }

    public RCModelCameraVideoParam getCameraFilterParameterInfo() {
        return cameraFilterParameterInfo;
    }

    public void setCameraFilterParameterInfo(RCModelCameraVideoParam cameraFilterParameterInfo) {
        this.cameraFilterParameterInfo = cameraFilterParameterInfo;
    }

    public int getCameraType() {
        return cameraType;
    }

    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }

    public int getCameraAutoFocus() {
        return cameraAutoFocus;
    }

    public void setCameraAutoFocus(int cameraAutoFocus) {
        this.cameraAutoFocus = cameraAutoFocus;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format shared with the Parcel constructor; a field added in
        // only one of the two places shifts every value after it.
        dest.writeString(this.cameraName);
        dest.writeInt(this.cameraIndex);
        dest.writeByte(this.cameraShareStatus ? (byte) 1 : (byte) 0);
        dest.writeByte(this.cameraPlugStatus ? (byte) 1 : (byte) 0);
        dest.writeByte(this.cameraControlStatus ? (byte) 1 : (byte) 0);
        dest.writeInt(this.cameraFocus);
        // writeList writes each element by its own runtime type, so every RCModelCameraPosition
        // must be a type that Parcel can write.
        dest.writeList(this.cameraPositionList);
        // Both nested objects go through Java serialization, so RCModelCameraUsb and
        // RCModelCameraVideoParam implement Serializable. A null value is written as null and read
        // back as null.
        dest.writeSerializable(this.cameraUsbInfo);
        dest.writeSerializable(this.cameraFilterParameterInfo);
        dest.writeInt(this.cameraType);
        dest.writeInt(this.cameraAutoFocus);
        dest.writeInt(this.shareType);
    }

    protected RCModelCameraConfig(Parcel in) {
        this.cameraName = in.readString();
        this.cameraIndex = in.readInt();
        this.cameraShareStatus = in.readByte() != 0;
        this.cameraPlugStatus = in.readByte() != 0;
        this.cameraControlStatus = in.readByte() != 0;
        this.cameraFocus = in.readInt();
        // readList fills an existing list, so the list is created first. The class loader of
        // RCModelCameraPosition lets the parcel resolve that element type.
        this.cameraPositionList = new ArrayList<RCModelCameraPosition>();
        in.readList(this.cameraPositionList, RCModelCameraPosition.class.getClassLoader());
        // The casts match the types written at the same position in writeToParcel.
        this.cameraUsbInfo = (RCModelCameraUsb) in.readSerializable();
        this.cameraFilterParameterInfo = (RCModelCameraVideoParam) in.readSerializable();
        this.cameraType = in.readInt();
        this.cameraAutoFocus = in.readInt();
        this.shareType = in.readInt();
    }

    public static final Creator<RCModelCameraConfig> CREATOR = new Creator<RCModelCameraConfig>() {
        @Override
        public RCModelCameraConfig createFromParcel(Parcel source) {
            return new RCModelCameraConfig(source);
        }

        @Override
        public RCModelCameraConfig[] newArray(int size) {
            return new RCModelCameraConfig[size];
        }
    };
}
