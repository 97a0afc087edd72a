/*
 * Reads the device's photos from MediaStore and groups them by bucket, holding the result in one
 * shared instance. init must be called before the first build, since both queries go through the
 * resolver it stores. The build maps image ids to thumbnail paths first, then walks the images
 * newest first and adds each to its bucket, so each bucket's list keeps newest-first order.
 */
package com.telravan.rollclass.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the device's photos from MediaStore, grouped into albums (buckets).
 */
public class AlbumHelper
{

	private static AlbumHelper instance;

	/**
	 * Null until init runs.
	 */
	private ContentResolver resolver;
	private List<ImageBucket> bucketList;

	private AlbumHelper()
	{
	}

	public static AlbumHelper getHelper()
	{
		if( instance == null )
		{
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init( Context context )
	{
		resolver = context.getContentResolver();
	}

	/** The albums, read again when refresh is set or on the first call. */
	public List<ImageBucket> getImagesBucketList( boolean refresh )
	{
		// Later calls without refresh return the same list object, so changes made to its items
		// stay until a refresh.
		if( refresh || bucketList == null )
		{
			bucketList = buildImagesBucketList();
		}
		return bucketList;
	}

	private List<ImageBucket> buildImagesBucketList()
	{
		HashMap<String, String> thumbnails = new HashMap<String, String>();
		Cursor cursor = resolver.query( MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, new String[] {
				MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA }, null, null, null );
		if( cursor != null )
		{
			while( cursor.moveToNext() )
			{
				// If an image id has several thumbnail rows, the last one read wins.
				thumbnails.put( cursor.getString( 0 ), cursor.getString( 1 ) );
			}
			cursor.close();
		}

		// Insertion order puts first the album whose newest photo is the most recent.
		LinkedHashMap<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		cursor = resolver.query( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID,
				MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA },
				null, null, MediaStore.Images.Media.DATE_ADDED + " DESC" );
		if( cursor != null )
		{
			while( cursor.moveToNext() )
			{
				ImageBucket bucket = buckets.get( cursor.getString( 1 ) );
				if( bucket == null )
				{
					bucket = new ImageBucket();
					bucket.bucketName = cursor.getString( 2 );
					bucket.imageList = new ArrayList<ImageItem>();
					buckets.put( cursor.getString( 1 ), bucket );
				}
				ImageItem item = new ImageItem();
				item.imageId = cursor.getString( 0 );
				item.imagePath = cursor.getString( 3 );
				// Null for an image with no thumbnail row.
				item.thumbnailPath = thumbnails.get( item.imageId );
				bucket.imageList.add( item );
				bucket.count++;
			}
			cursor.close();
		}
		return new ArrayList<ImageBucket>( buckets.values() );
	}
}
