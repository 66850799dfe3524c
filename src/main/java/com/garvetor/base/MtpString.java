/*
 * Wraps a String, which may be null, as a stream object whose equality and hash follow the text.
 */
package com.garvetor.base;

public class MtpString implements MtpStreamObject
{
	private String value = null;

	public MtpString()
	{
		value = null;
	}

	public MtpString(String v)
	{
		value = v;
	}

	public String valueOfString()
	{
		return value;
	}

	@Override
	public void serializeFrom(MtpByteStream byteStream)
	{
		value = byteStream.readString();
	}

	@Override
	public void serializeTo(MtpByteStream byteStream)
	{
		byteStream.writeString(value);
	}

	@Override
	public boolean equals(Object o)
	{
		if (o instanceof MtpString)
		{
			// Two instances with the same text are equal and share a hash, so they work as
			// MtpSerializableMap keys.
			return this.value.equals(((MtpString)o).valueOfString());
		}
		else
		{
			return false;
		}
	}

	@Override
	public int hashCode()
	{
		return value.hashCode();
	}

	@Override
	public String toString()
	{
		return this.value;
	}
}
