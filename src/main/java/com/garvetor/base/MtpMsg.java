package com.garvetor.base;

/**
 * One message of MtpMsgQueue: its id and two parameters.
 */
public final class MtpMsg {
	/**
	 * Public fields with no checks; by default message is 0, oParam null and lParam 0.
	 */
	public int message;
	public Object oParam;
	public long lParam;
}
