/*
 * Serializes a list of stream objects of one class with a length prefix. serializeTo writes the
 * size and then each element. serializeFrom creates each element with newInstance and reads it in.
 */
package com.garvetor.base;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 可序列化的列表封装
 */
public class MtpSerializableList<E extends MtpStreamObject> extends ArrayList<E> implements MtpStreamObject
{
	private static final long serialVersionUID = 3563894552762726849L;

	private Class<?> cls = null;

	public MtpSerializableList(Class<? extends MtpStreamObject> cls)
	{
		this.cls = cls;
	}

	public void serializeFrom(MtpByteStream byteStream)
	{
		// With no class, nothing is read.
		if (this.cls == null)
		{
			return;
		}

		try
		{
			// Elements are added after the existing contents. Any instantiation or IO failure ends
			// the whole read and keeps the elements already added, e.g. a failure on the third of
			// five leaves two.
			int nCount = byteStream.readLength();
			for (int i = 0; i < nCount; i++)
			{
				E item = (E)cls.newInstance();
				byteStream.readStreamObject(item);
				this.add(item);
			}
		}
		catch (InstantiationException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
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
			E item = this.get(i);
			byteStream.writeStreamObject(item);
		}
	}
}
