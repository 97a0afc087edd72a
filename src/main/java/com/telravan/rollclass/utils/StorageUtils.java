package com.telravan.rollclass.utils;

import android.os.Environment;

import com.telravan.rollclass.ApplicationContext;

import java.io.File;

/**
 * The storage root that the app's "SaoSaoXue/..." folders live under: the external storage
 * when it is mounted, the app's own files folder when it is not.
 */
public class StorageUtils
{

	public static File getStorageFile()
	{
		// Only MEDIA_MOUNTED counts; read-only or removed storage falls back to internal files.
		// Files written under one root are not found under the other when the state changes.
		if( Environment.MEDIA_MOUNTED.equals( Environment.getExternalStorageState() ) )
		{
			return Environment.getExternalStorageDirectory();
		}
		return ApplicationContext.mContext.getFilesDir();
	}

	public static File getStorageDirectory()
	{
		// Same root as getStorageFile.
		return getStorageFile();
	}
}
