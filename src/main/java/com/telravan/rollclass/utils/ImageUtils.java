package com.telravan.rollclass.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.activities.ImageAlbumShowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera, gallery and crop for avatars and answer photos. Results come back to the activity as
 * request 5001 (camera), 5002 (gallery, data.getData()) and 5003 (crop); the file of a camera shot
 * or crop is at urlString. Photos are kept in the camera folder that the settings clear as cache.
 */
public class ImageUtils
{

	/**
	 * onActivityResult tells the results apart by these numbers, so they must stay distinct.
	 */
	private static final int REQUEST_CODE_CAMERA = 5001;
	private static final int REQUEST_CODE_GALLERY = 5002;
	private static final int REQUEST_CODE_CROP = 5003;

	/** Longest side, in pixels, of the copies getImage makes. */
	private static final int MAX_SIZE = 1000;

	/** The file of the last camera shot or crop. */
	public static String urlString;
	public static Uri imageUriFromCamera;

	public static void openCameraImage( Activity activity )
	{
		Intent intent = ImageUtil.takeBigPicture();
		// The output Uri is read back now, so the photo's path is known before the camera returns.
		imageUriFromCamera = intent.getParcelableExtra( MediaStore.EXTRA_OUTPUT );
		// Static, so only one shot or crop at a time. A later crop replaces this path.
		urlString = imageUriFromCamera.getPath();
		activity.startActivityForResult( intent, REQUEST_CODE_CAMERA );
	}

	public static void openLocalImage( Activity activity )
	{
		activity.startActivityForResult( ImageUtil.choosePicture(), REQUEST_CODE_GALLERY );
	}

	/** Picks several photos through the album screens, which fill PicturesSubject.imgList. */
	public static void multiOpenLocalImages( Activity activity )
	{
		activity.startActivity( new Intent( activity, ImageAlbumShowActivity.class ) );
	}

	/**
	 * Crops the image at uri (picked under requestCode) to a square; the result comes back as
	 * request 5003 with the file at urlString.
	 */
	public static void cropImage( Activity activity, Uri uri, int requestCode )
	{
		File file = ImageUtil.newImageFile( "CROP_" );
		urlString = file.getAbsolutePath();
		Intent intent = new Intent( "com.android.camera.action.CROP" );
		intent.setDataAndType( uri, "image/*" );
		intent.putExtra( "crop", "true" );
		intent.putExtra( "aspectX", 1 );
		intent.putExtra( "aspectY", 1 );
		// 300 by 300 pixels, to match the 1:1 aspect above.
		intent.putExtra( "outputX", 300 );
		intent.putExtra( "outputY", 300 );
		// The crop is written to the EXTRA_OUTPUT file rather than returned as a bitmap in the
		// result.
		intent.putExtra( "return-data", false );
		intent.putExtra( "outputFormat", Bitmap.CompressFormat.JPEG.toString() );
		intent.putExtra( MediaStore.EXTRA_OUTPUT, Uri.fromFile( file ) );
		activity.startActivityForResult( intent, REQUEST_CODE_CROP );
	}

	/**
	 * A JPEG copy of the image, scaled down to at most 1000 pixels a side, for upload and display;
	 * null when there is no image at path. The path is also kept in
	 * ApplicationContext.photographPicUrl.
	 */
	public static String getImage( String path )
	{
		if( path == null || !new File( path ).isFile() )
		{
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the size into outWidth and outHeight, without loading
		// pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile( path, options );
		// A size of zero or less means the file is not an image BitmapFactory can read.
		if( options.outWidth <= 0 || options.outHeight <= 0 )
		{
			return null;
		}
		options.inSampleSize = 1;
		// The sample size doubles until the longest side fits. For 4000x3000: 4000, then 2000,
		// then 1000, so the size is 4 and the result is 1000x750.
		while( Math.max( options.outWidth, options.outHeight ) / options.inSampleSize > MAX_SIZE )
		{
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile( path, options );
		if( bitmap == null )
		{
			return null;
		}
		File file = ImageUtil.newImageFile( "SMALL_" );
		try
		{
			FileOutputStream out = new FileOutputStream( file );
			try
			{
				// JPEG at quality 80.
				bitmap.compress( Bitmap.CompressFormat.JPEG, 80, out );
			}
			finally
			{
				out.close();
			}
		}
		catch( IOException e )
		{
			e.printStackTrace();
			return null;
		}
		// Set only when the copy was written.
		ApplicationContext.photographPicUrl = file.getAbsolutePath();
		return ApplicationContext.photographPicUrl;
	}

	/** The file path of a file or media Uri, or null when it has none. */
	public static String getPath( Context context, Uri uri )
	{
		return ImageUtil.getPath( context, uri );
	}
}
