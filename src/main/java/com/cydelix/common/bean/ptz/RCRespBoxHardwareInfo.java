/*
 * Carries a list of RCModelCameraConfig entries between Android components as a Parcelable.
 * writeToParcel writes the list as a typed list, and the Parcel constructor reads it back with the
 * element type's CREATOR. If fields are added, both sides must stay in the same order. The
 * framework calls CREATOR to rebuild instances.
 */
package com.cydelix.common.bean.ptz;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RCRespBoxHardwareInfo implements Parcelable {

    private List<RCModelCameraConfig> cameraConfig;

    public List<RCModelCameraConfig> getCameraConfig() {
        return cameraConfig;
    }

    public void setCameraConfig(List<RCModelCameraConfig> cameraConfig) {
        this.cameraConfig = cameraConfig;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.cameraConfig);
    }

    public RCRespBoxHardwareInfo() {
    }

    protected RCRespBoxHardwareInfo(Parcel in) {
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        this.cameraConfig = in.createTypedArrayList(RCModelCameraConfig.CREATOR);
    }

    public static final Parcelable.Creator<RCRespBoxHardwareInfo> CREATOR = new Parcelable.Creator<RCRespBoxHardwareInfo>() {
        @Override
        public RCRespBoxHardwareInfo createFromParcel(Parcel source) {
            return new RCRespBoxHardwareInfo(source);
        }

        @Override
        public RCRespBoxHardwareInfo[] newArray(int size) {
            return new RCRespBoxHardwareInfo[size];
        }
    };
}
