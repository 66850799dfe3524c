/*
 * Defines long codes for a connection's state and static predicates that classify a code; each
 * predicate is a plain comparison against the constants, so it accepts any long, including values
 * not listed here.
 */
package com.cydelix.common.mtp.util;

/*****************************************************************************
* Module  : MTP
* Comment :
* 联接状态码
******************************************************************************/
public final class CConnectStatusCode
{
	/***********************************************************************/
	/** 已联接 */
	public static final long CSC_CONNECTED = 0x00000000;

	/***********************************************************************/
	/** 已断开, 本地异常 */
	public static final long CSC_DISCONNECTED_LOCAL_ERROR = 0x00000001;
	/** 已断开, 远端异常 */
	public static final long CSC_DISCONNECTED_REMOTE_ERROR = 0x00000002;
	/** 正在重连 */
	public static final long CSC_RECONNECTTING = 0x00000003;

	/***********************************************************************/
	/** 已绑定用户，正常的状态 */
	public static final long CSC_BINDED = 0x00000004;
	/** 未绑定用户 */
	public static final long CSC_UNBINDED = 0x00000005;

	/***********************************************************************/
	/** 被踢下线 */
	public static final long CSC_KICKOUTED = 0x00000006;

	/***********************************************************************/
	/** 账号已存在 */
	public static final long CSC_HADUSER = 0x00000007;

	/***********************************************************************/
	/***********************************************************************/
	/** 判断是否为正常连接状态 */
	public static final boolean isNormalStatus(long _lStatusCode)
	{
		// Only connected (0) and bound (4) count as normal; disconnected, reconnecting, unbound,
		// kicked out, user already present and any unlisted value all give false.
		return(CSC_CONNECTED == _lStatusCode || CSC_BINDED == _lStatusCode);
	}

	/***********************************************************************/
	/** 判断是否为非正常异常连接 */
	public static final boolean isAbnormalStatus(long _lStatusCode)
	{
		// Exact complement of isNormalStatus, so an unknown code such as 9 counts as abnormal.
		return!(isNormalStatus(_lStatusCode));
	}

	/***********************************************************************/
	/** 判断是否为重连状态 */
	public static final boolean isReconnecting(long _lStatusCode)
	{
		return(CSC_RECONNECTTING == _lStatusCode);
	}

	/***********************************************************************/
	/** 判断是否为已绑定用户(非未绑定用户) */
	public static final boolean isBinded(long _lStatusCode)
	{
		// Exact match only: CSC_CONNECTED (0) gives false here even though isNormalStatus accepts
		// it.
		return(CSC_BINDED == _lStatusCode);
	}

	/***********************************************************************/
	/** 判断是否未绑定用户(非已绑定用户) */
	public static final boolean isUnBinded(long _lStatusCode)
	{
		// True for every code except CSC_BINDED, not only for CSC_UNBINDED; for example
		// CSC_CONNECTED (0) and CSC_KICKOUTED (6) both return true.
		return(CSC_BINDED != _lStatusCode);
	}
	
	/***********************************************************************/
	/** 判断是否被踢下线 */
	public static final boolean isKickouted(long _lStatusCode)
	{
		// Exact match against one constant; any other value, including unknown ones, gives false.
		return(CSC_KICKOUTED == _lStatusCode);
	}

	/***********************************************************************/
	/** 判断是否账号已存在 */
	public static final boolean isHadUser(long _lStatusCode)
	{
		// Exact match against CSC_HADUSER only.
		return(CSC_HADUSER == _lStatusCode);
	}

	/***********************************************************************/
	/***********************************************************************/
}
