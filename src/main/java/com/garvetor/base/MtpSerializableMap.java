/*
 * A hash map of stream objects, serialized as a count followed by key and value pairs. Entries are
 * written in HashMap iteration order and rebuilt from the key and value classes.
 */
package com.garvetor.base;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 可序列化的映射表
 */
public class MtpSerializableMap<K extends MtpStreamObject, V extends MtpStreamObject> extends HashMap<K, V> implements
		MtpStreamObject
{
	private static final long serialVersionUID = 776895450261025139L;

	private Class<?> kCls = null;
	private Class<?> vCls = null;

	public MtpSerializableMap(Class<? extends MtpStreamObject> kCls, Class<? extends MtpStreamObject> vCls)
	{
		this.kCls = kCls;
		this.vCls = vCls;
	}

	public void serializeFrom(MtpByteStream byteStream)
	{
		if (this.kCls == null || this.vCls == null)
		{
			return;
		}

		// Each entry gets a fresh key and value, and the key is read first. put replaces an equal
		// key, so a stream of 3 entries with two equal keys yields 2 map entries. Equality comes
		// from the key class, e.g. MtpShort compares values. A failure stops reading and keeps the
		// entries added so far.
		try
		{
			int nCount = byteStream.readLength();
			for (int i = 0; i < nCount; i++)
			{
				K k = (K)kCls.newInstance();
				V v = (V)vCls.newInstance();

				byteStream.readStreamObject(k);
				byteStream.readStreamObject(v);

				this.put(k, v);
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
		for (Map.Entry<K, V> entry : this.entrySet())
		{
			byteStream.writeStreamObject(entry.getKey());
			byteStream.writeStreamObject(entry.getValue());
		}
	}
}
