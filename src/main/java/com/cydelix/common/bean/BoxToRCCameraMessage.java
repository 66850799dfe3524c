/*
 * Parcelable holder for one int result type passed between Android components. writeToParcel
 * writes it, and the Parcel constructor, reached through CREATOR, reads it back.
 */
package com.cydelix.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BoxToRCCameraMessage implements Parcelable {

    private int resultType;

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, hence 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write and read order must match, so any added field needs the same position in both
        // methods.
        dest.writeInt(this.resultType);
    }

    public BoxToRCCameraMessage() {
    }

    protected BoxToRCCameraMessage(Parcel in) {
        this.resultType = in.readInt();
    }

    public static final Parcelable.Creator<BoxToRCCameraMessage> CREATOR = new Parcelable.Creator<BoxToRCCameraMessage>() {
        @Override
        public BoxToRCCameraMessage createFromParcel(Parcel source) {
            return new BoxToRCCameraMessage(source);
        }

        @Override
        public BoxToRCCameraMessage[] newArray(int size) {
            return new BoxToRCCameraMessage[size];
        }
    };
}
