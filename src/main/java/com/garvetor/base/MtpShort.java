/*
 * Wraps a short as a stream object with value-based equality, so it can serve as a key in
 * MtpSerializableMap.
 */
package com.garvetor.base;

public class MtpShort implements MtpStreamObject
{
	private short value = 0;

	public MtpShort()
	{
		value = 0;
	}

	public MtpShort(short v)
	{
		value = v;
	}

	public short valueOfShort()
	{
		return value;
	}

	@Override
	public void serializeFrom(MtpByteStream byteStream)
	{
		value = byteStream.readShort();
	}

	@Override
	public void serializeTo(MtpByteStream byteStream)
	{
		byteStream.writeShort(value);
	}

	@Override
	public boolean equals(Object o)
	{
		if (o instanceof MtpShort)
		{
			return ((MtpShort)o).valueOfShort() == this.value;
		}
		else
		{
			return false;
		}
	}

	@Override
	public int hashCode()
	{
		// Widening keeps the sign: a value of -1 hashes to -1, so equal values always hash alike.
		return (int)value;
	}

	@Override
	public String toString()
	{
		return Short.toString(this.value);
	}
}
