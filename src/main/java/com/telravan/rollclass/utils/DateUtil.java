package com.telravan.rollclass.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text in and out of a pattern such as "yyyy-MM-dd".
 */
public class DateUtil
{

	public static String getCurrentDate( String pattern )
	{
		return formatDate( new Date(), pattern );
	}

	/** The date the text starts with, or null when it does not fit the pattern. */
	public static Date getFormatDate( String date, String pattern )
	{
		try
		{
			// A new formatter each call, since a SimpleDateFormat keeps state while it works. Text
			// after the matched part is ignored.
			return new SimpleDateFormat( pattern, Locale.CHINA ).parse( date );
		}
		catch( ParseException e )
		{
			return null;
		}
	}

	public static String formatDate( Date date, String pattern )
	{
		return new SimpleDateFormat( pattern, Locale.CHINA ).format( date );
	}
}
