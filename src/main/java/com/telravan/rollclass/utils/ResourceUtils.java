package com.telravan.rollclass.utils;

import com.telravan.rollclass.ApplicationContext;

/**
 * Looks resources up by name.
 */
public class ResourceUtils
{

	/** The id of the drawable with this name, or 0 when there is none. */
	public static int getDrawableIdByName( String name )
	{
		// The name is looked up at run time, so a renamed or missing drawable gives 0 rather than
		// a build error.
		return ApplicationContext.mContext.getResources().getIdentifier( name, "drawable",
				ApplicationContext.mContext.getPackageName() );
	}
}
