/*
 * Date-only form of MtpDateTime: it formats as yyyy-MM-dd and streams just the day number, so
 * setDate keeps the existing time of day.
 */
package com.garvetor.base;

import java.text.SimpleDateFormat;

public class MtpDate extends MtpDateTime {

    @Override
    public String toString() {
        return new SimpleDateFormat("yyyy-MM-dd").format(dateTime);
    }

    @Override
    public void serializeFrom(MtpByteStream dis) {
        this.setDate(dis.readInt());
    }

    @Override
    public void serializeTo(MtpByteStream dos) {
        dos.writeInt(this.getDate());
    }
}
