/*
 * Converts between JSON text and Java objects through one shared, lazily created Gson instance.
 * Each parse and generate method first fetches that instance through getGsonInstance and then
 * delegates to fromJson or toJson. Null or empty input is answered with null, but parse errors
 * raised by Gson still propagate. The GT variants take a reflect Type for parsing, so generic
 * targets can be described, and serialize using the source's runtime class.
 */
package com.cydelix.common.mtp.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/*****************************************************************************
* Comment : JSON的输入输出工具集
* 用于JSON的输入输出操作
******************************************************************************/
public final class CJSONIOStream
{
	/***********************************************************************/
	/** 解析JSON字符串为指定的JSON结构 */
	public static <ObjectType> ObjectType analyzeJSONString(String _clJsonString, Class<ObjectType> _clObjectType)
	{
		// A null or empty string returns null without touching Gson; malformed JSON still throws
		// Gson's syntax exception to the caller.
		if (null != _clJsonString && false == (_clJsonString.isEmpty()))
		{
			Gson clGson = getGsonInstance();

			if (null != clGson)
			{
				return(clGson.fromJson(_clJsonString, _clObjectType));
			}
		}

		return(null);
	}

	/***********************************************************************/
	/** 生成JSON字符串 */
	public static String makeJSONString(Object _clSourceObject)
	{
		Gson clGson = getGsonInstance();

		if (null != clGson)
		{
			// Unlike makeJSONStringGT, a null source is passed on, and Gson renders it as the text
			// "null".
			return(clGson.toJson(_clSourceObject));
		}

		return(null);
	}

	/***********************************************************************/
	/***********************************************************************/
	/** 解析JSON字符串为指定的JSON结构(没有使用Class创建的结构) */
	public static Object analyzeJSONStringGT(String _clJsonString, Type _clObjectType)
	{
		// Also requires a non-null Type; the result comes back as Object, so callers cast it to
		// the type they described.
		if (null != _clJsonString && false == (_clJsonString.isEmpty()) && null != _clObjectType)
		{
			Gson clGson = getGsonInstance();

			if (null != clGson)
			{
				return(clGson.fromJson(_clJsonString, _clObjectType));
			}
		}

		return(null);
	}

	/***********************************************************************/
	/** 生成含GenericType结构的JSON字符串 */
	public static <ObjectType> String makeJSONStringGT(ObjectType _clSourceObject)
	{
		// A null source returns null here, whereas makeJSONString returns "null" for it.
		if (null != _clSourceObject)
		{
			Gson clGson = getGsonInstance();

			if (null != clGson)
			{
				// The type parameter is erased at runtime, so the runtime class of the source is
				// used and serialization follows what Gson can resolve from it.
				Type clType = _clSourceObject.getClass();

				if (null != clType)
				{
					return(clGson.toJson(_clSourceObject, clType));
				}
			}
		}

		return(null);
	}

	/***********************************************************************/
	/***********************************************************************/
	/** 获取GSON单例 */
	public static Gson getGsonInstance()
	{
		// The outer check skips locking once the instance exists; the inner check below stops two
		// threads that both saw null from each building one.
		if (null == s_clGson)
		{
			synchronized (CJSONIOStream.class)
			{
				if (null == s_clGson)
				{
					s_clGson = new Gson();
				}
			}
		}

		// The same instance is handed to every caller; Gson supports concurrent toJson and
		// fromJson calls on one instance.
		return(s_clGson);
	}

	/***********************************************************************/
	/***********************************************************************/
	private static Gson					s_clGson					= null;

	/***********************************************************************/
	/***********************************************************************/
	private CJSONIOStream()
	{
	}

	/***********************************************************************/
	/***********************************************************************/
}
