package com.telravan.rollclass.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows an image from the net or from a local file in a view, through the app's ImageLoader.
 */
public class ImageLoaderUtil
{

	/**
	 * A path without a scheme is a local file. The listener may be null. With no address the view
	 * keeps the placeholder it shows.
	 */
	public static void display( String uri, ImageView view, ImageLoadingListener listener )
	{
		if( StringUtils.isEmpty( uri ) )
		{
			return;
		}
		if( uri.startsWith( "/" ) )
		{
			uri = "file://" + uri;
		}
		ImageLoader.getInstance().displayImage( uri, view, listener );
	}
}
