package com.telravan.rollclass.utils;

import com.telravan.rollclass.ApplicationContext;

/**
 * Screen size in pixels, read from the application's display metrics.
 */
public class WindowUtils
{

	public static int getWidth()
	{
		// Read on each call, not cached; the values are pixels, not dp.
		return ApplicationContext.mContext.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getHeight()
	{
		return ApplicationContext.mContext.getResources().getDisplayMetrics().heightPixels;
	}
}
