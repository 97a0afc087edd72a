package com.telravan.rollclass.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Picture intents for a page's file input: pick from the gallery or take a photo, then the path
 * of the chosen file.
 */
public class ImageUtil
{

	public static Intent choosePicture()
	{
		Intent intent = new Intent( Intent.ACTION_PICK );
		intent.setDataAndType( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*" );
		return intent;
	}

	/** A new file in the camera folder, which the settings clear as cache. */
	static File newImageFile( String prefix )
	{
		// The folder is created on every call, so the camera and crop screens can write into it.
		File folder = new File( StorageUtils.getStorageDirectory(), "fanzhuanketang/Camera" );
		FileUtils.createFolder( folder );
		// Names are unique per millisecond only. Two calls with the same prefix in one millisecond
		// get one file.
		return new File( folder, prefix + System.currentTimeMillis() + ".jpg" );
	}

	/** A camera intent that writes the full-size photo to a new file in the camera folder. */
	public static Intent takeBigPicture()
	{
		Intent intent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE );
		intent.putExtra( MediaStore.EXTRA_OUTPUT, Uri.fromFile( newImageFile( "IMG_" ) ) );
		return intent;
	}

	/**
	 * The path of the picked picture (dataIntent's Uri), or of the photo the camera wrote to
	 * sourceIntent's output when it returns no Uri.
	 */
	public static String retrievePath( Context context, Intent sourceIntent, Intent dataIntent )
	{
		if( dataIntent != null && dataIntent.getData() != null )
		{
			return getPath( context, dataIntent.getData() );
		}
		// When EXTRA_OUTPUT is given, the camera may return no Uri, so the path comes from the
		// request itself.
		Uri output = sourceIntent.getParcelableExtra( MediaStore.EXTRA_OUTPUT );
		return output == null ? null : output.getPath();
	}

	static String getPath( Context context, Uri uri )
	{
		// A file Uri carries its path. A content Uri is looked up by its DATA column.
		if( "file".equals( uri.getScheme() ) )
		{
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query( uri, new String[] { MediaStore.Images.Media.DATA }, null, null,
				null );
		if( cursor == null )
		{
			return null;
		}
		try
		{
			// null when the provider has no row for the Uri.
			return cursor.moveToFirst() ? cursor.getString( 0 ) : null;
		}
		finally
		{
			cursor.close();
		}
	}
}
