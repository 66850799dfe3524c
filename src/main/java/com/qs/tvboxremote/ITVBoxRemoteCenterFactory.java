/*
 * Supplies an ITVBoxRemoteCenter without naming its implementing class.
 */
package com.qs.tvboxremote;

public interface ITVBoxRemoteCenterFactory {
	public ITVBoxRemoteCenter getTVBoxRemoteCenter();
}
