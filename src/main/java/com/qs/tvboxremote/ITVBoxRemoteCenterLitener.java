/*
 * Receives results and inbound messages from a remote center: discovery, connection and
 * disconnection outcomes carry an iRC code, while box and pan-tilt commands arrive as strings.
 */
package com.qs.tvboxremote;

public interface ITVBoxRemoteCenterLitener {
	
	/**
	 * Result codes for iRC: zero means success, and each failure is a distinct negative value from
	 * -1 to -11; -1 also matches what TVBoxRemoteCenterImpl returns before start.
	 */
	public static final int kErrorTVBoxSucess = 0;
	public static final int kErrorTVBoxFail = -1;
	public static final int kErrorTimeout = -2;
	public static final int kErrorAuthcode = -3;
	public static final int kErrorPeerClose = -4;
	public static final int kErrorKickout = -5;
	public static final int kErrorHasUser = -6;
	public static final int kErrorNoTVBox = -7;
	public static final int kErrorNoController = -8;
	public static final int kErrorLongtimeNoActive = -9;
	public static final int kErrorNet = -10;
	public static final int kErrorReconnect = -11;
	
	/**
	 * 
	 * 查找到TVBox
	 */
	public void onFindTVBox(int iRC, String strTVBox);
	/**
	 * 
	 * 连接TVBox
	 */
	public void onConnectedTVBox(int iRC);
	/**
	 * 
	 * 断开TVBox连接
	 */
	public void onDisconnectTVBox(int iRC, boolean notifyPeer);
	/**
	 * 
	 * TVBox回复命令
	 */
	public void onFromTVBoxCommand(String strRemoteCmd);
	/**
	 * 
	 * 云台发来命令
	 */
	public void onFromPanTiltCommand(String strPanTiltCmd);
}
