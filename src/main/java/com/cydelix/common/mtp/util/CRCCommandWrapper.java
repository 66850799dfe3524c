/*
 * Holds a command as an integer ID and a generic payload that Gson maps to the JSON keys CommandID
 * and CommandData. It mirrors CRCCommandRespWrapper without the result code.
 */
package com.cydelix.common.mtp.util;

import com.google.gson.annotations.SerializedName;

/*****************************************************************************
* Module  : RemoteControl
* Comment :
* 命令包装类
******************************************************************************/
public final class CRCCommandWrapper<CommandDataType>
{
	/***********************************************************************/
	@SerializedName("CommandID")
	private int m_iCommandID;
	/** 命令ID */

	/***********************************************************************/
	@SerializedName("CommandData")
	private CommandDataType m_clCommandData;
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
	public final CommandDataType getCommandData()
	{
		// Parsed through a raw Class, this holds Gson's generic map or list form, because the
		// payload type is erased.
		return(m_clCommandData);
	}

	/***********************************************************************/
	public final void setCommandData(CommandDataType _clCommandData)
	{
		m_clCommandData = _clCommandData;
	}

	/***********************************************************************/
	/***********************************************************************/
	public CRCCommandWrapper(int _iCommandID, CommandDataType _clCommandData)
	{
		// The defaults are replaced at once by the setter calls below, so the fields always end up
		// holding the arguments.
		m_iCommandID		= 0;
		m_clCommandData		= null;

		setCommandID(_iCommandID);

		// A null payload is kept, and with Gson's default settings CommandData is then omitted
		// from the JSON.
		setCommandData(_clCommandData);
	}

	/***********************************************************************/
	/***********************************************************************/

}
