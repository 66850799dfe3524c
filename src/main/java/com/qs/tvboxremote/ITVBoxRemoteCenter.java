/*
 * Declares the control surface for a TV box remote session: start and stop, server addresses, box
 * discovery and connection, box and pan-tilt commands, and listener registration for the callbacks
 * in ITVBoxRemoteCenterLitener.
 */
package com.qs.tvboxremote;

import android.content.Context;

public interface ITVBoxRemoteCenter {
	/** 
	 * 
	 * 启动
	 * 
	 * @param context							上下文，存储媒体信息
	 * 
	 * */
	public boolean start(Context context, String cfg);
	/**
	 * 
	 * 停止
	 */
	public void stop();
	
	/**
	 * 
	 * 设置服务器地址
	 */
	public int setServerAddress(String ip);
	/**
	 * Two-address form; TVBoxRemoteCenterImpl's one-argument form passes an empty second address
	 * here.
	 */
	public int setServerAddress(String ip, String ip2);
	
	/**
	 * 
	 * 查找TVBOX
	 */
	public int findTVBox(String info);
	
	/**
	 *  
	 * 连接TVBox
	 */
	public int connectTVBox(String strTVBox);
	/**
	 * 
	 * 断开TVBox连接
	 */
	public int disconnectTVBox();
	/**
	 * 
	 * 下发TVBox命令
	 */
	public int toTVBoxCommand(String cmd);
	/**
	 * 
	 * 下发云台命令
	 */
	public int toPanTiltCommand(String cmd);
	/**
	 * 
	 * 增加监听者
	 */
	public boolean addListener(ITVBoxRemoteCenterLitener litener);
	/**
	 * 
	 * 删除监听者
	 */
	public void removeListener(ITVBoxRemoteCenterLitener litener);
}
