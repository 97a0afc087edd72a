package com.telravan.rollclass.utils;

import com.telravan.rollclass.constants.AppConfig;

import java.io.File;
import java.io.IOException;

/**
 * File helpers for the app's folders under {@link StorageUtils#getStorageFile()}.
 */
public class FileUtils
{

	/**
	 * The unpacked file of a goods resource: downloads are named MD5(url) + "_" + ver inside the
	 * goods folder, as download.Task names them.
	 */
	public static File getGoodsFilePath( String goodsId, String path, String ver )
	{
		return new File( StorageUtils.getStorageFile(), AppConfig.FILE_SAVE_DIRECTORY + "/goods_" + goodsId + "/"
				+ MD5Utils.getMD5Str( path ) + "_" + ver );
	}

	/**
	 * The download name of a PDF, relative to the storage root; callers keep the finished file
	 * under the MD5 of this name + "_finish".
	 */
	public static File getPdfDownloadCacheName( String url, String ver )
	{
		// The path is relative and is not placed under the storage root here.
		return new File( AppConfig.TEMP_PDF_DOWNLOAD_DIRECTORY + "/" + MD5Utils.getMD5Str( url ) + "_" + ver );
	}

	public static void createFolder( File folder )
	{
		// The result is not checked. A folder that already exists is left as it is.
		folder.mkdirs();
	}

	public static void createFolder( String folder )
	{
		createFolder( new File( folder ) );
	}

	public static void createFile( File file )
	{
		// The parent folder is made first, since createNewFile cannot create folders. An existing
		// file is kept.
		createFolder( file.getParentFile() );
		try
		{
			file.createNewFile();
		}
		catch( IOException e )
		{
			e.printStackTrace();
		}
	}

	public static void deleteFile( File file )
	{
		file.delete();
	}

	public static void deleteFile( String path )
	{
		deleteFile( new File( path ) );
	}

	/** Deletes the folder with everything in it. */
	public static void deleteFolder( File folder )
	{
		File[] children = folder.listFiles();
		if( children != null )
		{
			for( File child : children )
			{
				// A plain file has no listing, so the recursive call just deletes it.
				deleteFolder( child );
			}
		}
		folder.delete();
	}

	/** Moves the contents of src into dst (merging into what dst holds), then removes src. */
	public static void moveFolder( File src, File dst )
	{
		File[] children = src.listFiles();
		// src is not a folder or cannot be listed: nothing moves and src stays.
		if( children == null )
		{
			return;
		}
		createFolder( dst );
		for( File child : children )
		{
			File target = new File( dst, child.getName() );
			if( child.isDirectory() )
			{
				moveFolder( child, target );
			}
			else
			{
				// Clears the target first, because renameTo may not replace an existing file.
				target.delete();
				child.renameTo( target );
			}
		}
		// A folder is removed only when empty, so a file that failed to move keeps src in place.
		src.delete();
	}

	/** Total size in bytes of a file, or of everything under a folder. */
	public static long getFileSizes( File file )
	{
		File[] children = file.listFiles();
		if( children == null )
		{
			// A plain file or an unlistable folder gives its own length. An empty folder gives 0.
			return file.length();
		}
		long size = 0;
		for( File child : children )
		{
			size += getFileSizes( child );
		}
		return size;
	}

	/** The key a URL is kept under: trimmed, with forward slashes. */
	public static String formatUrl( String url )
	{
		// " a\b/c " becomes "a/b/c".
		return url.trim().replace( '\\', '/' );
	}
}
