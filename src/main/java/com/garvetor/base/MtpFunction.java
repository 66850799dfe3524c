package com.garvetor.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

/**
 * Address look-ups of this device for the MTP core. Each returns "" when there is none.
 */
public final class MtpFunction
{
	/**
	 * @return the IPv4 address of the first interface that is up and not loopback, while a network
	 *         is connected, e.g. "192.168.1.5"
	 */
	public static String getLocalIPAddress(Context context)
	{
		// With no active network, or one not connected, the answer is "" and no interface is
		// scanned.
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connMgr.getActiveNetworkInfo();
		if (info == null || !info.isConnected())
		{
			return "";
		}
		InterfaceAddress address = firstAddressForV4(false);
		return address == null ? "" : address.getAddress().getHostAddress();
	}

	/**
	 * @return the IPv4 address of the first interface that is up, not loopback and has a broadcast
	 *         address, and that broadcast address, e.g. "192.168.1.5,192.168.1.255"
	 */
	public static String getLocalAndBroadcastAddressForV4()
	{
		InterfaceAddress address = firstAddressForV4(true);
		if (address == null)
		{
			return "";
		}
		// Never null here: with true, firstAddressForV4 returns only addresses that have a
		// broadcast.
		return address.getAddress().getHostAddress() + "," + address.getBroadcast().getHostAddress();
	}

	private static InterfaceAddress firstAddressForV4(boolean withBroadcast)
	{
		try
		{
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			// A null enumeration is walked as an empty list.
			for (NetworkInterface ni : interfaces == null ? new ArrayList<NetworkInterface>() : Collections.list(interfaces))
			{
				// Down and loopback interfaces never count; the rest are tried in the order the
				// system lists them.
				if (!ni.isUp() || ni.isLoopback())
				{
					continue;
				}
				for (InterfaceAddress address : ni.getInterfaceAddresses())
				{
					// IPv6 addresses are skipped; the first IPv4 address of the first fitting
					// interface wins.
					if (address.getAddress() instanceof Inet4Address && (!withBroadcast || address.getBroadcast() != null))
					{
						return address;
					}
				}
			}
		}
		catch (SocketException e)
		{
		}
		// Also reached when listing the interfaces throws SocketException.
		return null;
	}
}
