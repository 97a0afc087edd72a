package com.telravan.rollclass.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.telravan.rollclass.ApplicationContext;

/**
 * The app's own package information.
 */
public class PackageUtils
{

	/** The version name (e.g. "1.0"), which the server's version is compared with. */
	public static String getVersionCode()
	{
		try
		{
			PackageInfo info = ApplicationContext.mContext.getPackageManager()
					.getPackageInfo( ApplicationContext.mContext.getPackageName(), 0 );
			// This returns versionName, not the numeric version code.
			return info.versionName;
		}
		catch( PackageManager.NameNotFoundException e )
		{
			// The app's own package is always installed, so "" is not expected here.
			return "";
		}
	}

	/** The app's label. */
	public static String getApplicationName()
	{
		// loadLabel falls back to the package name when no label is set.
		return ApplicationContext.mContext.getApplicationInfo()
				.loadLabel( ApplicationContext.mContext.getPackageManager() ).toString();
	}
}
