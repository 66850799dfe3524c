/*
 * Pairs two stream objects and serializes them in a fixed order, first then second; serializeFrom
 * reads them in the same order that serializeTo writes them.
 */
package com.garvetor.base;

/**
 * 可用于序列化的Pair
 */
public class MtpSerializabelPair<E1 extends MtpStreamObject, E2 extends MtpStreamObject> extends MtpPair<E1, E2>
		implements MtpStreamObject
{
	public MtpSerializabelPair(Class<? extends MtpStreamObject> firstClass, Class<? extends MtpStreamObject> secondClass)
			throws InstantiationException, IllegalAccessException
	{
		// Both elements are created through the classes' accessible no-arg constructors via
		// newInstance; the casts to E1 and E2 are unchecked.
		super((E1)firstClass.newInstance(), (E2)secondClass.newInstance());
	}

	@Override
	public void serializeFrom(MtpByteStream byteStream)
	{
		byteStream.readStreamObject(first);
		byteStream.readStreamObject(second);
	}

	@Override
	public void serializeTo(MtpByteStream byteStream)
	{
		byteStream.writeStreamObject(first);
		byteStream.writeStreamObject(second);
	}
}
