/*
 * Carries two lists of USB audio devices, one for playback and one for capture, and passes them
 * between Android components as a Parcelable. writeToParcel writes the playback list and then the
 * capture list. The Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so the two methods must stay in step.
 */
package com.cydelix.common.bean.cmd2015;

import android.os.Parcel;
import android.os.Parcelable;

import com.xqd.sdk.audio.UsbAudioDevice;

import java.util.ArrayList;
import java.util.List;

public class ModelAudioDeviceBean implements Cloneable, Parcelable {

    /**
     * 放音设备列表
     */
    private List<UsbAudioDevice> mPlaybackDeviceList;
    /**
     * 录音设备列表
     */
    private List<UsbAudioDevice> mCaptureDeviceList;

    public List<UsbAudioDevice> getPlaybackDeviceList() {
        return mPlaybackDeviceList;
    }

    public void setPlaybackDeviceList(List<UsbAudioDevice> mPlaybackDeviceList) {
        this.mPlaybackDeviceList = mPlaybackDeviceList;
    }

    public List<UsbAudioDevice> getCaptureDeviceList() {
        return mCaptureDeviceList;
    }

    public void setCaptureDeviceList(List<UsbAudioDevice> mCaptureDeviceList) {
        this.mCaptureDeviceList = mCaptureDeviceList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the Parcel order. A new field has to be written here and read at the
     * same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.mPlaybackDeviceList);
        dest.writeList(this.mCaptureDeviceList);
    }

    public ModelAudioDeviceBean() {
    }

    /**
     * Each list is allocated before readList fills it, so a bean restored from a Parcel always has
     * two non-null lists. One made by the no-arg constructor keeps null lists until they are set.
     * Elements are resolved with UsbAudioDevice's class loader.
     */
    protected ModelAudioDeviceBean(Parcel in) {
        this.mPlaybackDeviceList = new ArrayList<UsbAudioDevice>();
        in.readList(this.mPlaybackDeviceList, UsbAudioDevice.class.getClassLoader());
        this.mCaptureDeviceList = new ArrayList<UsbAudioDevice>();
        in.readList(this.mCaptureDeviceList, UsbAudioDevice.class.getClassLoader());
    }

    public static final Parcelable.Creator<ModelAudioDeviceBean> CREATOR = new Parcelable.Creator<ModelAudioDeviceBean>() {
        @Override
        public ModelAudioDeviceBean createFromParcel(Parcel source) {
            return new ModelAudioDeviceBean(source);
        }

        @Override
        public ModelAudioDeviceBean[] newArray(int size) {
            return new ModelAudioDeviceBean[size];
        }
    };


}
