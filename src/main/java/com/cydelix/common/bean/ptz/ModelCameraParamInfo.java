/*
 * Holds a camera's image and lens settings as plain ints keyed by a camera index string. An
 * instance can travel by Java serialization or as an Android Parcel. writeToParcel writes the
 * index string and then twelve ints in a fixed order, the Parcel constructor reads them back in
 * that same order, and CREATOR is the entry point the platform uses to rebuild instances.
 * RCModelCameraVideoParam copies most of these values under other names, and RCModelCameraConfig
 * takes autoFocus from here.
 */
package com.cydelix.common.bean.ptz;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ModelCameraParamInfo implements Parcelable, Serializable {
    /**
     * Stored as a String; RCModelCameraVideoParam does not copy it.
     */
    private String cameraIndex;
    private int filterType;
    private int wbType;
    private int aperture;
    private int brightness;
    private int constrast;
    private int saturation;
    private int wbBlue;
    private int wbRed;
    private int reversal;

    /**
     * RCModelCameraVideoParam maps mirrorTransform to its horizontal flip and transform to its
     * vertical flip, so keep the two distinct when changing either side.
     */
    private int mirrorTransform;
    private int transform;
    /**
     * Copied into RCModelCameraConfig.cameraAutoFocus only when this object is present;
     * RCModelCameraVideoParam does not carry it.
     */
    private int autoFocus;


    public String getCameraIndex() {
        return cameraIndex;
    }

    public void setCameraIndex(String cameraIndex) {
        this.cameraIndex = cameraIndex;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public int getWbType() {
        return wbType;
    }

    public void setWbType(int wbType) {
        this.wbType = wbType;
    }

    public int getAperture() {
        return aperture;
    }

    public void setAperture(int aperture) {
        this.aperture = aperture;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getConstrast() {
        return constrast;
    }

    public void setConstrast(int constrast) {
        this.constrast = constrast;
    }

    public int getSaturation() {
        return saturation;
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }

    public int getWbBlue() {
        return wbBlue;
    }

    public void setWbBlue(int wbBlue) {
        this.wbBlue = wbBlue;
    }

    public int getWbRed() {
        return wbRed;
    }

    public void setWbRed(int wbRed) {
        this.wbRed = wbRed;
    }

    public int getReversal() {
        return reversal;
    }

    public void setReversal(int reversal) {
        this.reversal = reversal;
    }

    public int getMirrorTransform() {
        return mirrorTransform;
    }

    public void setMirrorTransform(int mirrorTransform) {
        this.mirrorTransform = mirrorTransform;
    }

    public int getTransform() {
        return transform;
    }

    public void setTransform(int transform) {
        this.transform = transform;
    }

    public int getAutoFocus() {
        return autoFocus;
    }

    public void setAutoFocus(int autoFocus) {
        this.autoFocus = autoFocus;
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors, which fits since only a string and ints
        // are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. The Parcel constructor must read the same fields in
        // the same order, so a new field has to be appended in both places, or every later value
        // shifts.
        dest.writeString(this.cameraIndex);
        dest.writeInt(this.filterType);
        dest.writeInt(this.wbType);
        dest.writeInt(this.aperture);
        dest.writeInt(this.brightness);
        dest.writeInt(this.constrast);
        dest.writeInt(this.saturation);
        dest.writeInt(this.wbBlue);
        dest.writeInt(this.wbRed);
        dest.writeInt(this.reversal);
        dest.writeInt(this.mirrorTransform);
        dest.writeInt(this.transform);
        dest.writeInt(this.autoFocus);
    }

    public ModelCameraParamInfo() {
    }

    protected ModelCameraParamInfo(Parcel in) {
        // Reads in the order writeToParcel wrote. A parcel written with a different field order
        // would load values into the wrong fields without any error.
        this.cameraIndex = in.readString();
        this.filterType = in.readInt();
        this.wbType = in.readInt();
        this.aperture = in.readInt();
        this.brightness = in.readInt();
        this.constrast = in.readInt();
        this.saturation = in.readInt();
        this.wbBlue = in.readInt();
        this.wbRed = in.readInt();
        this.reversal = in.readInt();
        this.mirrorTransform = in.readInt();
        this.transform = in.readInt();
        this.autoFocus = in.readInt();
    }

    /**
     * The platform looks up this static field by name when unparcelling; newArray only allocates
     * an array of nulls of the given size.
     */
    public static final Parcelable.Creator<ModelCameraParamInfo> CREATOR = new Parcelable.Creator<ModelCameraParamInfo>() {
        @Override
        public ModelCameraParamInfo createFromParcel(Parcel source) {
            return new ModelCameraParamInfo(source);
        }

        @Override
        public ModelCameraParamInfo[] newArray(int size) {
            return new ModelCameraParamInfo[size];
        }
    };
}
