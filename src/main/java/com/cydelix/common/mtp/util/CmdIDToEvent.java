/*
 * Maps integer command IDs to method names and dispatches JSON messages to those methods by
 * reflection. Callers register pairs with addCommandID, then pass an owner object and a JSON text
 * to invokeEventFucByJSONStr. That method reads the CommandID field, looks up the name and calls
 * the owner's method with the whole JSON string. The SparseArray is the only state and is not
 * synchronized, so registration and dispatch on different threads need outside locking.
 */
package com.cydelix.common.mtp.util;

import android.util.SparseArray;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/*****************************************************************************
* Module  : MTP
* Comment :
* CommandID 到 事件函数的映射
******************************************************************************/
public class CmdIDToEvent
{
	/** 调试信息的TAG */
	private static final String TAG = "CRCCmdIDToEvent";

	/** CommandID 到 事件函数的映射 */
	protected SparseArray<String> m_clCmdIDToEventMap = null;

	/*****************************************************************************/
	/*****************************************************************************/
	/** 构造 */
	public CmdIDToEvent(int _iAutoIncreaseLength)
	{
		// The argument is only the array's initial capacity; the SparseArray still grows past it
		// as IDs are added.
		m_clCmdIDToEventMap = new SparseArray<String>(_iAutoIncreaseLength);

		if (null == m_clCmdIDToEventMap)
		{
			throw new NullPointerException(TAG + " : m_clCmdIDToEventMap is null.");
		}
	}

	/*****************************************************************************/
	/** 添加命令ID到事件函数 */
	public boolean addCommandID(int _iCommandID, String _clEvent)
	{
		boolean blResult = false;
		if (null != m_clCmdIDToEventMap)
		{
			// A second add for the same ID replaces the earlier name. A null name is stored, but
			// lookup then returns null, so dispatch treats that ID as unregistered.
			m_clCmdIDToEventMap.put(_iCommandID, _clEvent);
			blResult = true;
		}
		return(blResult);
	}

	/*****************************************************************************/
	/** 去掉命令ID到事件函数 */
	public void removeCommandID(int _iCommandID)
	{
		if (null != m_clCmdIDToEventMap)
		{
			// Removing an ID that was never added has no effect.
			m_clCmdIDToEventMap.remove(_iCommandID);
		}
	}

	/*****************************************************************************/
	/** 根据命令ID获取对应的事件函数名称 */
	public String getEventFuncBy(int _iCommandID)
	{
		if (null != m_clCmdIDToEventMap)
		{
			// Returns null for an unregistered ID, and dispatch reads that as no handler.
			return(m_clCmdIDToEventMap.get(_iCommandID));
		}

		return(null);
	}

	/*****************************************************************************/
	/** 清除所有的命令ID到事件函数的映射 */
	public void clear()
	{
		if (null != m_clCmdIDToEventMap)
		{
			m_clCmdIDToEventMap.clear();
		}
	}

	/*****************************************************************************/
	/** 调用事件函数 */
	public <FuncOwnerType> boolean invokeEventFucByJSONStr(FuncOwnerType _clOwner, String _clJsonString)
	{
		boolean blResult = false;

		// A null owner or a null or empty JSON text is logged and rejected before any parsing.
		if (null == _clOwner || null == _clJsonString || _clJsonString.isEmpty())
		{
			CLogCatAdapter.e(TAG, "CmdIDToEvent.invokeEventFucByJSONStr: Param error!");
			return(false);
		}
		CLogCatAdapter.i(TAG, "CmdIDToEvent.invokeEventFucByJSONStr: JSONStr = " + _clJsonString);

		JsonParser jsonParser = new JsonParser();
		if (null == jsonParser)
		{
			CLogCatAdapter.e(TAG, "CmdIDToEvent.invokeEventFucByJSONStr: JSONParser create error!");
			return(false);
		}

		try
		{
			// Malformed text makes parse throw a runtime exception, which the final catch logs
			// before returning false.
			Object objJSON = jsonParser.parse(_clJsonString);
			if (null != objJSON)
			{
				// A top-level array or primitive, for example "[1]", makes getAsJsonObject throw
				// IllegalStateException, which also ends in the final catch.
				JsonObject objJsonObject = ((JsonElement)objJSON).getAsJsonObject();
				if (null != objJsonObject)
				{
					// A message without a CommandID key gives null here, and the method returns
					// false without logging anything.
					JsonElement objCommandID = objJsonObject.get("CommandID");
					if (null != objCommandID)
					{
						// A numeric string such as "12" converts to 12; a CommandID that is an
						// object throws UnsupportedOperationException, which is caught below.
						String strEvent = getEventFuncBy(objCommandID.getAsInt());
						if (null != strEvent)
						{
							// getDeclaredMethod searches only the owner's own class, not its
							// superclasses, and needs exactly one String parameter. A private
							// handler is found but then fails on invoke with
							// IllegalAccessException.
							Method clsMethod = _clOwner.getClass().getDeclaredMethod(strEvent, String.class);
							if (null != clsMethod)
							{
								// The handler receives the full original JSON, not just
								// CommandData, and its return value is ignored. An exception it
								// throws arrives wrapped as InvocationTargetException and makes
								// the result false.
								clsMethod.invoke(_clOwner, _clJsonString);
								blResult = true;
							}
						}
						else
						{
							CLogCatAdapter.e(TAG, "CmdIDToEvent.invokeEventFucByJSONStr: Event not find!");
						}
					}
				}
			}
		}
		catch (NoSuchMethodException clNoSuchMethodException)
		{
			// Each catch only logs and sets false; none rethrows, so callers learn of a failure
			// only through the return value.
			blResult = false;
			CLogCatAdapter.e(TAG,
					"invokeEventFucByJSONStr: JSONStr = " + _clJsonString + " NoSuchMethodException = "
					+ clNoSuchMethodException.getMessage());
		}
		catch (InvocationTargetException clInvocationTargetException)
		{
			blResult = false;
			CLogCatAdapter.e(TAG,
					"invokeEventFucByJSONStr: JSONStr = " + _clJsonString + " InvocationTargetException = "
					+ clInvocationTargetException.getMessage());
		}
		catch (IllegalAccessException clIllegalAccessException)
		{
			blResult = false;
			CLogCatAdapter.e(TAG,
					"invokeEventFucByJSONStr: JSONStr = " + _clJsonString + " IllegalAccessException = "
					+ clIllegalAccessException.getMessage());
		}
		catch (UnsupportedOperationException clUnsupportedOperationException)
		{
			blResult = false;
			CLogCatAdapter.e(TAG,
					"invokeEventFucByJSONStr: JSONStr = " + _clJsonString + " UnsupportedOperationException = "
					+ clUnsupportedOperationException.getMessage());
		}
		catch (Exception clException)
		{
			// Catches the remaining runtime failures from parsing and conversion, so only Errors
			// escape this method.
			blResult = false;
			CLogCatAdapter.e(TAG,
					"invokeEventFucByJSONStr: JSONStr = " + _clJsonString + " Exception = "
					+ clException.getMessage());
		}

		return(blResult);
	}

	/*****************************************************************************/
	/*****************************************************************************/
}
