/*
 * Time-of-day form of MtpDateTime: it prints its date as 24-hour HH:mm:ss and serializes the value
 * of getTime as one int.
 */
package com.garvetor.base;

import java.text.SimpleDateFormat;

/**
 * 处理时分秒的类型
 * 
 */
public class MtpTime extends MtpDateTime
{
	@Override
	public String toString()
	{
		// A new formatter is made on each call, so no SimpleDateFormat instance is shared between
		// threads.
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		return format.format(this.dateTime);
	}

	@Override
	public void serializeFrom(MtpByteStream byteStream)
	{
		this.setTime(byteStream.readInt());
	}

	@Override
	public void serializeTo(MtpByteStream byteStream)
	{
		byteStream.writeInt(this.getTime());
	}
}
