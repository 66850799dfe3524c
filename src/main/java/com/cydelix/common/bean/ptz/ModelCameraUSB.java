/*
 * Holds the USB side of one camera: port index and name, flags for whether pan-tilt control is
 * possible and whether it is in progress, a port response buffer with a length counter, and a
 * buffer for the last pan-tilt command. It can be passed as an Android Parcel or by Java
 * serialization. The Parcel form writes the fields in a fixed order that the protected Parcel
 * constructor reads back in the same order.
 */
package com.cydelix.common.bean.ptz;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;

public class ModelCameraUSB implements Parcelable, Serializable {
    private int usbIndex;
    private String usbName;
    private boolean ptzIng = false;
    private boolean ptzAble;
    /**
     * A separate counter; nothing in this class ties it to the buffer contents or caps it at 64.
     */
    private int allPortResponseLen = 0;
    /**
     * Both public constructors leave this buffer at 64 bytes. The setter replaces the array
     * object, so its length can differ afterwards, and the getter returns the field's own array
     * rather than a copy.
     */
    private byte[] portRedByteInfo = new byte[64];

    //用来存储上一次云台控制指令
    private byte[] lastCmd = new byte[64];

    public ModelCameraUSB() {

    }

    public ModelCameraUSB(int usbIndex, String usbName) {
        this.usbIndex = usbIndex;
        this.usbName = usbName;
        Arrays.fill(portRedByteInfo, (byte) 0);
        allPortResponseLen = 0;
    }

    public int getUsbIndex() {
        return usbIndex;
    }

    public void setUsbIndex(int usbIndex) {
        this.usbIndex = usbIndex;
    }

    public String getUsbName() {
        return usbName;
    }

    public void setUsbName(String usbName) {
        this.usbName = usbName;
    }

    public boolean isPtzIng() {
        return ptzIng;
    }

    public void setPtzIng(boolean ptzIng) {
        this.ptzIng = ptzIng;
    }

    public boolean isPtzAble() {
        return ptzAble;
    }

    public void setPtzAble(boolean ptzAble) {
        this.ptzAble = ptzAble;
    }

    public int getAllPortResponseLen() {
        return allPortResponseLen;
    }

    public void setAllPortResponseLen(int allPortResponseLen) {
        this.allPortResponseLen = allPortResponseLen;
    }

    public byte[] getPortRedByteInfo() {
        return portRedByteInfo;
    }

    public void setPortRedByteInfo(byte[] portRedByteInfo) {
        this.portRedByteInfo = portRedByteInfo;
    }

    public byte[] getLastCmd() {
        return lastCmd;
    }

    public void setLastCmd(byte[] lastCmd) {
        this.lastCmd = lastCmd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.usbIndex);
        dest.writeString(this.usbName);
        // Each boolean is written as one byte, 1 for true and 0 for false. Reading treats any
        // nonzero byte as true.
        dest.writeByte(this.ptzIng ? (byte) 1 : (byte) 0);
        dest.writeByte(this.ptzAble ? (byte) 1 : (byte) 0);
        dest.writeInt(this.allPortResponseLen);
        // writeByteArray stores the length before the bytes, so createByteArray restores each
        // array at its written length, which need not be 64.
        dest.writeByteArray(this.portRedByteInfo);
        dest.writeByteArray(this.lastCmd);
    }

    protected ModelCameraUSB(Parcel in) {
        this.usbIndex = in.readInt();
        this.usbName = in.readString();
        this.ptzIng = in.readByte() != 0;
        this.ptzAble = in.readByte() != 0;
        // Must stay in step with writeToParcel: one int, one string, two flag bytes, one int, then
        // the two arrays.
        this.allPortResponseLen = in.readInt();
        this.portRedByteInfo = in.createByteArray();
        this.lastCmd = in.createByteArray();
    }

    public static final Creator<ModelCameraUSB> CREATOR = new Creator<ModelCameraUSB>() {
        @Override
        public ModelCameraUSB createFromParcel(Parcel source) {
            return new ModelCameraUSB(source);
        }

        @Override
        public ModelCameraUSB[] newArray(int size) {
            return new ModelCameraUSB[size];
        }
    };
}
