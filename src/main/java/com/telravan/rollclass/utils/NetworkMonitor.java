package com.telravan.rollclass.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.telravan.rollclass.ApplicationContext;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The state of the device's network, read through the application context.
 */
public class NetworkMonitor
{

	private static NetworkInfo getActiveNetworkInfo()
	{
		// ApplicationContext.mContext must be set before any method here is called.
		ConnectivityManager manager = (ConnectivityManager) ApplicationContext.mContext
				.getSystemService( Context.CONNECTIVITY_SERVICE );
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	/** Whether any network is available. */
	public static boolean checkNetworkInfo()
	{
		NetworkInfo info = getActiveNetworkInfo();
		// Available only; the network may not be connected yet.
		return info != null && info.isAvailable();
	}

	/** Whether a network is connected and can carry data. */
	public static boolean effectivityConnect()
	{
		NetworkInfo info = getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Whether the connected network is Wi-Fi. */
	public static boolean wifiConnect()
	{
		NetworkInfo info = getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * Whether a download may start: on Wi-Fi always, on another network only when the setting
	 * local_config/network_type is not 0 (0 means Wi-Fi only).
	 */
	public static boolean canDownload()
	{
		if( wifiConnect() )
		{
			return true;
		}
		// With the setting never stored, the default 0 means Wi-Fi only, so mobile downloads wait.
		return SharedPreferencesUtils.getIntPreferences( "local_config", "network_type", 0 ) != 0
				&& effectivityConnect();
	}

	public static String getMacAddress()
	{
		WifiManager wifi = (WifiManager) ApplicationContext.mContext.getSystemService( Context.WIFI_SERVICE );
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		String mac = info == null ? null : info.getMacAddress();
		// "" when there is no Wi-Fi service, no connection info or no address.
		return mac == null ? "" : mac;
	}

	/** The first IPv4 address of the device that is not the loopback, or "" when there is none. */
	public static String getLocalIpAddress()
	{
		try
		{
			// Interfaces are taken in the order the system lists them, and the first IPv4 address
			// found wins.
			for( NetworkInterface face : Collections.list( NetworkInterface.getNetworkInterfaces() ) )
			{
				for( InetAddress address : Collections.list( face.getInetAddresses() ) )
				{
					if( !address.isLoopbackAddress() && address instanceof Inet4Address )
					{
						return address.getHostAddress();
					}
				}
			}
		}
		catch( SocketException e )
		{
			e.printStackTrace();
		}
		return "";
	}

	/** "wifi", "2G", "3G" or "4G", or "" with no connection. */
	public static String getNetworkType()
	{
		NetworkInfo info = getActiveNetworkInfo();
		if( info == null || !info.isConnected() )
		{
			return "";
		}
		if( info.getType() == ConnectivityManager.TYPE_WIFI )
		{
			return "wifi";
		}
		// Only the listed subtypes read as 2G and only LTE reads as 4G. Every other subtype,
		// including unknown ones, reads as 3G.
		switch( info.getSubtype() )
		{
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return "2G";
			case TelephonyManager.NETWORK_TYPE_LTE:
				return "4G";
			default:
				return "3G";
		}
	}
}
