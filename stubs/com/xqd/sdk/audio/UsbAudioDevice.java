// Plain stand-in for the box's USB audio device (com.xqd.sdk.audio, a device library not served): the
// box reports its playback and capture devices in this form (commands 2015 and 47); only the members
// the app reads, carried as JSON by Gson and between components as a Parcelable.
package com.xqd.sdk.audio;

import android.os.Parcel;
import android.os.Parcelable;

public class UsbAudioDevice implements Parcelable {

    public String mCardName;
    public boolean mInUse;

    public UsbAudioDevice() {
    }

    protected UsbAudioDevice(Parcel in) {
        mCardName = in.readString();
        mInUse = in.readByte() != 0;
    }

    public boolean isInUse() {
        return mInUse;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCardName);
        dest.writeByte((byte) (mInUse ? 1 : 0));
    }

    public static final Creator<UsbAudioDevice> CREATOR = new Creator<UsbAudioDevice>() {
        @Override
        public UsbAudioDevice createFromParcel(Parcel in) {
            return new UsbAudioDevice(in);
        }

        @Override
        public UsbAudioDevice[] newArray(int size) {
            return new UsbAudioDevice[size];
        }
    };
}
