/*
 * Serializes a list of MtpSerializabelPair with a length prefix. serializeTo writes the count and
 * then each pair. serializeFrom reads the count and rebuilds each pair from the two element
 * classes given to the constructor.
 */
package com.garvetor.base;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 可序列化的MtpSerializabelPair列表封装
 */
public class MtpSerializabelPairList<E1 extends MtpStreamObject, E2 extends MtpStreamObject> extends
		ArrayList<MtpSerializabelPair<E1, E2>> implements MtpStreamObject
{
	private static final long serialVersionUID = -7134287991357124846L;

	private Class<? extends MtpStreamObject> e1Class = null;
	private Class<? extends MtpStreamObject> e2Class = null;

	public MtpSerializabelPairList(Class<? extends MtpStreamObject> e1Class, Class<? extends MtpStreamObject> e2Class)
	{
		this.e1Class = e1Class;
		this.e2Class = e2Class;
	}

	public void serializeFrom(MtpByteStream byteStream)
	{
		// If either class is missing, nothing is read from the stream.
		if (this.e1Class == null || this.e2Class == null)
		{
			return;
		}

		try
		{
			// Items are added after whatever the list already holds. An IOException ends reading,
			// and the items read so far are kept.
			int nCount = byteStream.readLength();
			for (int i = 0; i < nCount; i++)
			{
				// A pair that cannot be instantiated is logged and skipped, and the loop continues
				// with the next index.
				try
				{
					MtpSerializabelPair<E1, E2> item = new MtpSerializabelPair<E1, E2>(e1Class, e2Class);
					byteStream.readStreamObject(item);
					this.add(item);
				}
				catch (InstantiationException e)
				{
					e.printStackTrace();
				}
				catch (IllegalAccessException e)
				{
					e.printStackTrace();
				}
			}
		}
		catch (IOException e)
		{
		}
	}

	public void serializeTo(MtpByteStream byteStream)
	{
		int nCount = this.size();
		byteStream.writeLength(nCount);
		for (int i = 0; i < nCount; i++)
		{
			MtpSerializabelPair<E1, E2> item = this.get(i);
			byteStream.writeStreamObject(item);
		}
	}
}
