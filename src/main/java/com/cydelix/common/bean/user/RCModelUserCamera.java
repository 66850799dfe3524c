package com.cydelix.common.bean.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Comparator;

/**
 * One camera of a conference user, as the box lists it in "CameraList": its index on the user's
 * device and the video group it is sent in (0 while the video is not received).
 */
public class RCModelUserCamera implements Serializable {

    /**
     * Orders the cameras by their index, so that camera 1 comes before camera 2.
     */
    public static class SortComparator implements Comparator<RCModelUserCamera> {
        @Override
        public int compare(RCModelUserCamera a, RCModelUserCamera b) {
            // Integer.compare rather than a subtraction, which could overflow for indexes far
            // apart.
            return Integer.compare(a.getIndex(), b.getIndex());
        }
    }

    @SerializedName("Index")
    private int index;

    @SerializedName("GroupID")
    private long groupId;

    // "mcu" for the camera of a cascaded MCU
    @SerializedName("DeviceID")
    private String deviceId;

    //图标是否显示为已打开
    private transient boolean iconShow;

    public int getIndex() {
        return index;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setIconShow(boolean iconShow) {
        this.iconShow = iconShow;
    }
}
