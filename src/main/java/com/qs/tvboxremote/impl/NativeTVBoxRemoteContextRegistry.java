/*
 * Loads mtp_core before tvboxremote when the class initializes and exposes native context register
 * and unregister calls.
 */
package com.qs.tvboxremote.impl;

import android.content.Context;

public class NativeTVBoxRemoteContextRegistry {

	static {
		System.loadLibrary("mtp_core");
		System.loadLibrary("tvboxremote");
	}
	
	public native void register(Context context, String root, String tmpdir);
	public native void unRegister();
}
