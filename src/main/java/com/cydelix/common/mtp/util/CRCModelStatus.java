/*
 * Numbers seven setup stages from 0 to 6 as long constants with no methods; each value is one
 * above the previous.
 */
package com.cydelix.common.mtp.util;

/*****************************************************************************
* Module  : RemoteControl
* Comment :
* 推流终端处于进入会议前的状态码
******************************************************************************/
public final class CRCModelStatus
{
	/***********************************************************************/
	public static final long RCMS_NON_INIT 	= 0x00000000; // 未初始化
	public static final long RCMS_INITED 	= 0x00000001; // 已初始化
	public static final long RCMS_STARTED 	= 0x00000002; // 已启动服务
	public static final long RCMS_CONNECTED = 0x00000003; // 已连上服务
	public static final long RCMS_BINDED 	= 0x00000004; // 已绑定用户
	public static final long RCMS_ENTERED 	= 0x00000005; // 已进入会议
	/**
	 * Highest code, the last stage before data is delivered.
	 */
	public static final long RCMS_DATAREADY = 0x00000006; // 已准备好数据下发
}
