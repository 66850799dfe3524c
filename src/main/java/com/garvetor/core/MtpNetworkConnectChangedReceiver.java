/*
 * Listens for Android connectivity broadcasts and forwards a bitmask of connected network types to
 * native code, identified by the long handle given at construction. start registers the receiver
 * for CONNECTIVITY_ACTION and stop unregisters it, so stop must follow a matching start, because
 * Android throws when unregistering a receiver that is not registered. On each broadcast,
 * getNetState queries mobile, Wi-Fi and Ethernet status, and the result goes to
 * jniNetworkConnectChanged.
 */
package com.garvetor.core;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garvetor.base.MtpFunction;

public class MtpNetworkConnectChangedReceiver extends BroadcastReceiver {

	private final IntentFilter filter_;
	/**
	 * Never read in Java; it is only handed back with every callback.
	 */
	private final long native_Receiver; // pointer to the native receiver object

	public MtpNetworkConnectChangedReceiver(long native_Receiver)
	{
		filter_ = new IntentFilter();
		this.native_Receiver = native_Receiver;
	}

	public void start(Context context)
	{
		filter_.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		context.registerReceiver(this, filter_);
	}
	
	public void stop(Context context)
	{
		context.unregisterReceiver(this);
	}

	@SuppressLint("InlinedApi")
	public int getNetState(Context context) {  
		// Bits: 1 for Wi-Fi, 2 for mobile, 4 for Ethernet, and 8 when none of these is connected
		// but a local IPv4 address is found; for example, Wi-Fi plus mobile gives 3.
		int state = 0;
        //获得ConnectivityManager对象  
        ConnectivityManager connMgr = (ConnectivityManager) context  
                .getSystemService(Context.CONNECTIVITY_SERVICE);  
        //获取ConnectivityManager对象对应的NetworkInfo对象  
        //获取移动网络和WIFI连接的信息  
        NetworkInfo wifiNetworkInfo = connMgr  
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);  
        NetworkInfo wifiWifiNetworkInfo = connMgr  
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        //获取ETHERNET连接的信息  
        NetworkInfo wifiEthNetworkInfo = connMgr  
                .getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);  
        // wifiNetworkInfo holds the mobile info; getNetworkInfo returns null for a type the device
        // lacks, hence the null checks.
        boolean isWIFIConn = false;
        if (wifiWifiNetworkInfo != null) {
        	isWIFIConn = wifiWifiNetworkInfo.isConnected();
        }
        boolean isMOBIEConn = false; 
        if (wifiNetworkInfo != null) {
        	isMOBIEConn = wifiNetworkInfo.isConnected();  
        }
        boolean isETHIEConn = false;  
        if (wifiEthNetworkInfo != null) {
        	isETHIEConn = wifiEthNetworkInfo.isConnected();  
        }

        if (isWIFIConn)
        {
        	state |= 1;
        }
        if (isMOBIEConn)
        {
        	state |= 2;
        }
        if (isETHIEConn)
        {
        	state |= 4;
        }
        
        // no known network type is connected, but a local IPv4 address may still exist
        if (!isWIFIConn && !isMOBIEConn && !isETHIEConn)
        {
        	// Bit 8 is never combined with the others, since it is checked only when all three
        	// types are disconnected.
        	String ip = MtpFunction.getLocalAndBroadcastAddressForV4();
        	if (ip.length() != 0)
        	{
        		state |= 8;
        	}
        }
        return state;
    }
	
	public String getLocalIPAddress(Context context) { 
		return MtpFunction.getLocalIPAddress(context);
	}
		
	public String getLocalAndBroadcastAddressForV4() { 

		return MtpFunction.getLocalAndBroadcastAddressForV4();
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		// Filters on the action even though only CONNECTIVITY_ACTION is registered.
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			jniNetworkConnectChanged(getNetState(context), native_Receiver);
        }
	}

	/**
	 * Implemented in native code; it receives the bitmask and the handle stored at construction.
	 */
	private native void jniNetworkConnectChanged(int nNetState, long ppReceiver);
}
