/*
 * Holds one command reply as three fields that Gson maps to the JSON keys CommandID, Rlt and
 * CommandData, with the payload type left generic. The constructor fills all three through the
 * setters, and the accessors read and write the fields without checks. Because T is erased at
 * runtime, parsing this wrapper into a concrete payload needs a full reflect Type, as
 * CJSONIOStream.analyzeJSONStringGT accepts.
 */
package com.cydelix.common.mtp.util;

import com.google.gson.annotations.SerializedName;

/*****************************************************************************
* Module  : RemoteControl
* Comment :
* 所有带应答的命令包装类
******************************************************************************/
public final class CRCCommandRespWrapper<T>
{
	/***********************************************************************/
	@SerializedName("CommandID")
	private int		m_iCommandID;
	/** 命令ID */

	/***********************************************************************/
	@SerializedName("Rlt")
	private long	m_lResult;
	/** 执行结果应答 */

	/***********************************************************************/
	@SerializedName("CommandData")
	private T m_clCommandData;
	/** 命令数据 */

	/***********************************************************************/
	/***********************************************************************/
	/** Set/Get */
	/***********************************************************************/
	public final int getCommandID()
	{
		return(m_iCommandID);
	}

	/***********************************************************************/
	public final void setCommandID(int _iCommandID)
	{
		m_iCommandID = _iCommandID;
	}

	/***********************************************************************/
	public final long getResult()
	{
		return(m_lResult);
	}

	/***********************************************************************/
	public final void setResult(long _lResult)
	{
		m_lResult = _lResult;
	}

	/***********************************************************************/
	public final T getCommandData()
	{
		// After parsing through a raw Class, Gson cannot know T, so this holds Gson's generic map
		// or list form rather than the intended payload type.
		return(m_clCommandData);
	}

	/***********************************************************************/
	public final void setCommandData(T _clCommandData)
	{
		m_clCommandData = _clCommandData;
	}

	/***********************************************************************/
	/***********************************************************************/
	public CRCCommandRespWrapper(int _iCommandID, long _lResult, T _clCommandData)
	{
		// These defaults are overwritten at once by the three setter calls below, so every
		// constructed wrapper carries the arguments, not 0, 1 and null.
		m_iCommandID		= 0;
		m_lResult			= 1;
		m_clCommandData		= null;

		setCommandID(_iCommandID);

		setResult(_lResult);

		// A null payload is stored as given; Gson skips null fields by default, so CommandData is
		// then left out of the output.
		setCommandData(_clCommandData);
	}

	/***********************************************************************/
	/***********************************************************************/
}
