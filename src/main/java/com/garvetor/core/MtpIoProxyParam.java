/*
 * Plain holder of proxy settings: a type code from the constants below, plus address, port and
 * credentials.
 */
package com.garvetor.core;

public final class MtpIoProxyParam
{
	public static final int kIoPT_INVALID = 0;
	public static final int kIoPT_SOCKS4 = 1;
	public static final int kIoPT_SOCKS5 = 2;
	public static final int kIoPT_HTTPCONNECT = 3;
	public static final int kIoPT_HTTPTUNNEL = 4;
	
	/**
	 * Defaults to SOCKS5, not kIoPT_INVALID.
	 */
	public int proxyType = kIoPT_SOCKS5;
	public String sProxyAddr = "";
	public  int proxyPort = 0;
	public String sProxyUserName = "";
	public  String sProxyPwd = "";
	
	public MtpIoProxyParam() {
	}
	
}
