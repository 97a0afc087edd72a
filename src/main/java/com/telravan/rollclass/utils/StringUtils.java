package com.telravan.rollclass.utils;

import com.telravan.rollclass.view.RichTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String checks shared by the screens.
 */
public class StringUtils
{

	/**
	 * Whole string only: 11 digits, "1" then one of 3, 4, 5, 7, 8. "13812345678" matches; a "+86"
	 * prefix or spaces do not.
	 */
	private static final Pattern PHONE = Pattern.compile( "[1][34578]\\d{9}" );
	private static final Pattern EMAIL = Pattern.compile( "[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+" );
	private static final Pattern CHINESE = Pattern.compile( "[\\u4e00-\\u9fa5]" );
	private static final Pattern ENGLISH = Pattern.compile( "[a-zA-Z]+" );

	public static boolean isEmpty( String str )
	{
		// Text that trims to "null" counts as empty, like null itself.
		return str == null || str.trim().length() == 0 || "null".equals( str.trim() );
	}

	/** Any value counts as empty when it is null or its text is empty or "null". */
	public static boolean isEmpty( Object obj )
	{
		return obj == null || isEmpty( obj.toString() );
	}

	/** True when the text holds a character outside the Basic Multilingual Plane or a symbol of the emoji blocks. */
	public static boolean containsEmoji( String str )
	{
		for( int i = 0; i < str.length(); i++ )
		{
			char c = str.charAt( i );
			// Any surrogate half marks a character outside the BMP; 0x2600 to 0x27BF covers
			// Miscellaneous Symbols and Dingbats.
			if( Character.isSurrogate( c ) || ( c >= 0x2600 && c <= 0x27BF ) )
			{
				return true;
			}
		}
		return false;
	}

	/** The part of a scanned text after the prefix, or null when the prefix is not in it. */
	public static String getNumber( String str, String prefix )
	{
		// Uses the first place the prefix occurs.
		int index = str.indexOf( prefix );
		if( index < 0 )
		{
			return null;
		}
		return str.substring( index + prefix.length() );
	}

	public static boolean isContainChinese( String str )
	{
		// One character anywhere is enough; only the base CJK Unified Ideographs range is checked.
		return CHINESE.matcher( str ).find();
	}

	public static boolean isEmail( String str )
	{
		return EMAIL.matcher( str ).matches();
	}

	public static boolean isPhoneNumber( String str )
	{
		return PHONE.matcher( str ).matches();
	}

	/** Each run of English letters with its start in the text. */
	public static List<RichTextView.EnglishInfo> matchEnglish( String str )
	{
		List<RichTextView.EnglishInfo> list = new ArrayList<RichTextView.EnglishInfo>();
		Matcher matcher = ENGLISH.matcher( str );
		while( matcher.find() )
		{
			RichTextView.EnglishInfo info = new RichTextView.EnglishInfo();
			// A char offset into str, where the run starts.
			info.index = matcher.start();
			info.text = matcher.group();
			list.add( info );
		}
		return list;
	}
}
